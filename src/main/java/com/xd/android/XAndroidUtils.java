/*
 * Thin Android helpers: loadProperties forwards to PropertiesUtils and gives null for a missing or
 * unreadable asset, and showErrorDialog shows a titled alert whose one button only dismisses it.
 */
package com.xd.android;

import android.app.AlertDialog;
import android.content.Context;

import com.xd.properties.PropertiesUtils;

import java.util.Properties;

public class XAndroidUtils {

    public static Properties loadProperties(Context context, String name) {
        return PropertiesUtils.loadProperties(context, name);
    }

    public static void showErrorDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setTitle("错误").setMessage(msg)
                .setPositiveButton("确定", null).show();
    }
}
