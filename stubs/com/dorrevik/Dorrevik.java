// Stand-in for the Dorrevik channel SDK, a sign-in and billing service that can't be had here.
// Its dialogs answer with the SDK's codes: 2000 success, 2001 failure, 2002 cancel. Billing answers
// unpaid unless a test's own call to setPaid(true) says otherwise.
package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class Dorrevik {

    private static Dorrevik instance;

    private LogoutListener logoutListener;
    private boolean paid;

    public static Dorrevik getInstance() {
        return instance;
    }

    /** Creates the instance and reports onInitComplete later on the main thread. */
    public static void initDorrevik(Activity activity, String merchantId, String appId, String serverSeqNum,
                                    String appKey, final InitListener listener) {
        log("initDorrevik merchantId=" + merchantId + " appId=" + appId + " serverSeqNum=" + serverSeqNum);
        instance = new Dorrevik();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitComplete();
            }
        });
    }

    private static void log(String msg) {
        Log.i("Dorrevik", msg);
    }

    public void showDorrevikIconAfterLogined(boolean show) {
        log("showDorrevikIconAfterLogined " + show);
    }

    public void setInitLocation(int location) {
        log("setInitLocation " + location);
    }

    public void setLogoutListener(LogoutListener listener) {
        this.logoutListener = listener;
    }

    /** A logout started from Dorrevik's own menu. */
    public void logoutFromMenu() {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
        final EditText userName = new EditText(activity);
        userName.setHint("用户名");
        new AlertDialog.Builder(activity).setTitle("登录").setView(userName).setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = userName.getText().toString().trim();
                    if (name.isEmpty()) {
                        listener.callback(2001, new LoginInfo(null, null, null, "用户名为空"));
                    } else {
                        listener.callback(2000, new LoginInfo("umid_" + name, name, UUID.randomUUID().toString(), null));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> listener.callback(2002, null))
                .show();
    }

    public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.callback(2000, "exit"))
                .setNegativeButton("取消", (dialog, which) -> listener.callback(2002, "cancel"))
                .show();
    }

    public void openPaymentDialog(Activity activity, float money, String productId, String productName,
                                  String productDesc, final String cpOrder, String ext, String serverCode,
                                  String serverName, String roleId, String roleName, String sign,
                                  final CallbackListener<String> listener) {
        log("openPaymentDialog cpOrder=" + cpOrder + " money=" + money + " roleId=" + roleId + " sign=" + sign);
        new AlertDialog.Builder(activity).setTitle(productName).setMessage("¥" + money).setCancelable(false)
                .setPositiveButton("支付", (dialog, which) -> {
                    if (paid) {
                        listener.callback(2000, cpOrder);
                    } else {
                        listener.callback(2001, "未支付");
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> listener.callback(2002, cpOrder))
                .show();
    }

    public void submitGameRoleData(String serverCode, String serverName, String roleId, String roleName,
                                   long createRoleTime, long logTime, String roleLevel, int dataType,
                                   ResultListener listener) {
        log("submitGameRoleData dataType=" + dataType + " roleId=" + roleId + " serverCode=" + serverCode);
        listener.onResult("true");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void resume(Activity activity) {
        log("resume");
    }

    public void pause() {
        log("pause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode);
    }

    public void destroy() {
        log("destroy");
        logoutListener = null;
        instance = null;
    }
}
