/*
 * Process-wide singleton holding one Activity reference that screens set in onCreate and SDK code
 * reads; each set replaces the previous one.
 */
package com.xd.android;

import android.app.Activity;

/**
 * 保存当前的Activity，各个界面在onCreate中设置。
 */
public class XAndroidManager {

    private static final XAndroidManager ins = new XAndroidManager();

    private Activity currActivity;

    public static XAndroidManager getIns() {
        return ins;
    }

    public Activity getCurrActivity() {
        return currActivity;
    }

    public void setCurrActivity(Activity activity) {
        this.currActivity = activity;
    }
}
