/*
 * Launch screen that, once TurntoMainActivity is invoked, reads xdConfig.properties and after a
 * 300 ms delay opens WebActivity when the type key is "h5" and MainActivity otherwise, then
 * finishes itself.
 */
package com;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.sdk.demo.MainActivity;
import com.sdk.demo.WebActivity;
import com.sdk.xd_privacy.XdPrivacySplashActivity;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;

import java.util.Properties;

/**
 * 启动页
 */

public class SplashActivity extends XdPrivacySplashActivity {

    private Handler mHandler = new Handler();
    private boolean isH5 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("SplashActivity", "onCreate!");
        XAndroidManager.getIns().setCurrActivity(this);
        super.onCreate(savedInstanceState);
        // An instance that is not the root of its task finishes right away instead of showing the
        // splash again.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    public void TurntoMainActivity() {
        Log.e("SplashActivity", "TurntoMainActivity!");
        goon();
    }

    private void goon() {
        try {
            //读取配置。
            Properties properties = XAndroidUtils.loadProperties(this, "xdConfig.properties");
            if (properties != null) {
                // A missing type key makes getProperty return null and equals throw; the catch
                // below swallows that, so isH5 stays false and MainActivity opens.
                if (properties.getProperty("type").equals("h5")) {
                    //加载网页
                    Log.e("SplashActivity", "goon! isH5 true!");
                    isH5 = true;
                }
            }
        } catch (Exception ex) {
            //skip it
        }

        // isH5 is read only when the runnable fires, after the config has been parsed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doTurntoMainActivity();
            }
        }, 300);// 0.3秒后关闭启动窗口
    }

    private void doTurntoMainActivity() {
        Intent intent = new Intent();
        if (isH5) {
            Log.e("SplashActivity", "go WebViewActivity!");
            intent.setClass(getApplicationContext(), WebActivity.class);
        } else {
            Log.e("SplashActivity", "go MainActivity!");
            intent.setClass(getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }
}
