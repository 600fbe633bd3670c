/*
 * Drives a channel SDK from a demo screen. onCreate registers the activity with XAndroidManager,
 * wires five buttons to onClick, creates the SDK through XDangleSDKFactory and starts init, whose
 * outcome is shown in the text view. Each button casts the same ISDK to ILoginSDK or IPaySDK, so
 * the created object must implement both or the cast throws. Every lifecycle callback is forwarded
 * to the SDK.
 */
package com.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sdk.dangle.XDangleSDKFactory;
import com.xd.XParam;
import com.xd.android.XAndroidManager;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKInitListener;
import com.xd.sdk.login.ILoginSDK;
import com.xd.sdk.login.SDKExitListener;
import com.xd.sdk.login.SDKLoginListener;
import com.xd.sdk.login.SDKLoginResult;
import com.xd.sdk.pay.IPaySDK;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.sdk.pay.SDKPaySignParams;

import java.util.ArrayList;

/**
 * Demo主界面：初始化渠道SDK，每个按钮调用一个SDK功能，结果显示在界面上。
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private ISDK sdk;
    private TextView resultView;
    /**
     * Kept in a field because needGetPaySign sets the signature on this same object and pays with
     * it again; each pay press replaces it, and its 650 is in fen, so 6.50.
     */
    private SDKPayParams payParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that code reading XAndroidManager's current activity sees this
        // screen once init starts.
        XAndroidManager.getIns().setCurrActivity(this);
        setContentView(R.layout.activity_main);
        resultView = findViewById(R.id.tv_result);
        for (int id : new int[]{R.id.btn_login, R.id.btn_upload_role, R.id.btn_pay, R.id.btn_logout, R.id.btn_exit}) {
            findViewById(id).setOnClickListener(this);
        }

        // sdk is assigned only here; Android runs onCreate before the other lifecycle callbacks,
        // so the forwards below find it set.
        sdk = new XDangleSDKFactory().createSDK();
        sdk.init(new SDKInitListener() {
            @Override
            public void initSucceed() {
                showResult("初始化成功");
            }

            @Override
            public void initFail(ErrorMsg msg) {
                showResult("初始化失败:" + msg.getMsg());
            }
        });
    }

    private void showResult(String result) {
        resultView.setText(result);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            ((ILoginSDK) sdk).login(loginListener, new ArrayList<XParam>());
        } else if (id == R.id.btn_upload_role) {
            ((ILoginSDK) sdk).uploadData(new AnalysisData(AnalysisScene.ROLE_LOGIN.getKey(), "1", "一区", "10001", "测试角色", 1));
            // The text is shown straight after the call without confirmation, since uploadData
            // takes no callback.
            showResult("已上传角色:10001");
        } else if (id == R.id.btn_pay) {
            // 区服和角色留空，由SDK使用最近上报的角色数据
            payParams = new SDKPayParams("order" + System.currentTimeMillis(), 650, "p1", "60钻石", "", "", "", "", "");
            ((IPaySDK) sdk).pay(payParams, payListener);
        } else if (id == R.id.btn_logout) {
            ((ILoginSDK) sdk).logout();
        } else if (id == R.id.btn_exit) {
            ((ILoginSDK) sdk).exitSDK(new SDKExitListener() {
                @Override
                public void onGameExit() {
                    // The activity finishes only when the SDK reports that the game may exit, not
                    // when the button is pressed.
                    finish();
                }
            });
        }
    }

    private final SDKLoginListener loginListener = new SDKLoginListener() {
        @Override
        public void loginSucceed(SDKLoginResult result) {
            // umid and token are read as auth params; a key the SDK didn't add prints as null.
            showResult("登录成功 umid:" + result.getAuthParam("umid") + " token:" + result.getAuthParam("token"));
        }

        @Override
        public void loginFail(ErrorMsg msg) {
            showResult("登录失败:" + msg.getMsg());
        }

        @Override
        public void onLogout() {
            showResult("已注销");
        }
    };

    private final SDKPayListener payListener = new SDKPayListener() {
        @Override
        public void onSucceed() {
            showResult("支付成功");
        }

        @Override
        public void onFail(ErrorMsg msg) {
            showResult("支付失败:" + msg.getMsg());
        }

        // The second pay call passes this listener again, so the signed payment's success or
        // failure arrives in the same onSucceed and onFail.
        @Override
        public void needGetPaySign(SDKPaySignParams signParams) {
            // 由游戏服务器签名后再次支付
            payParams.setPaySign(GameServer.sign(signParams));
            ((IPaySDK) sdk).pay(payParams, this);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other forwards, the SDK is torn down before super.onDestroy.
        sdk.destroy();
        super.onDestroy();
    }
}
