/*
 * Shows a consent dialog on the first run and remembers agreement in the private xd_privacy
 * preferences, so later runs call TurntoMainActivity straight away. Subclasses decide where
 * TurntoMainActivity goes.
 */
package com.sdk.xd_privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.xd.android.XAndroidManager;

/**
 * 隐私协议启动页：首次启动弹出隐私协议，同意后记录并进入游戏，不同意则关闭。
 */
public abstract class XdPrivacySplashActivity extends Activity {

    private static final String KEY_AGREED = "xd_privacy_agreed";

    public abstract void TurntoMainActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sp = getSharedPreferences("xd_privacy", MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            TurntoMainActivity();
            return;
        }
        // The dialog can't be cancelled, so back or an outside tap leaves it open and one of the
        // buttons must be chosen.
        new AlertDialog.Builder(XAndroidManager.getIns().getCurrActivity())
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply writes to disk asynchronously but updates the in-memory value at once.
                    sp.edit().putBoolean(KEY_AGREED, true).apply();
                    TurntoMainActivity();
                })
                .setNegativeButton("不同意", (dialog, which) -> finish())
                .show();
    }
}
