/*
 * Connects the BaseSDK login, pay and lifecycle interfaces to a Dorrevik instance. subInit loads
 * merchant and app keys from xdDangle.properties and reports init success once a configured
 * instance exists. login opens the Dorrevik login dialog and passes umid and token on. pay either
 * asks the caller for a server sign or opens the payment dialog with one, and uploadData forwards
 * role create, login and level-up reports. The state these methods share is the dorrevik field,
 * the stored login info and listener, and gameData, from which pay fills role fields its params
 * leave empty.
 */
package com.sdk.dangle;

import android.content.Intent;
import android.util.Log;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;
import com.dorrevik.LoginInfo;
import com.dorrevik.LogoutListener;
import com.dorrevik.ResultListener;
import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.XAndroidUtils;
import com.xd.properties.PropertiesUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.DataType;
import com.xd.sdk.GameData;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.sdk.login.ILoginSDK;
import com.xd.sdk.login.SDKExitListener;
import com.xd.sdk.login.SDKLoginListener;
import com.xd.sdk.login.SDKLoginResult;
import com.xd.sdk.pay.IPaySDK;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.sdk.pay.SDKPaySignParams;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Properties;

/**
 * Adapts Dorrevik login, payment, role data and lifecycle calls to the BaseSDK login and pay
 * interfaces. The branches below treat Dorrevik callback code 2000 as success, 2001 as failure and
 * 2002 as cancel.
 */
public class XDangleSDK extends BaseSDK implements ILoginSDK, IPaySDK {

    /**
     * Null until initDorrevik configures an instance and again after subDestroy; login, exitSDK,
     * pay, uploadData and the lifecycle methods each check it and return without any callback
     * while it is null.
     */
    private Dorrevik dorrevik;
    /**
     * Holds the zone and role fields last recorded by pay and uploadData; pay reads them back when
     * its own params are empty.
     */
    private GameData gameData;

    public XDangleSDK(SDKType type) {
        super(type);
    }

    /**
     * Set on a successful login callback; pay takes its umid as the player id and makes no payment
     * call while this is null.
     */
    private LoginInfo mLoginInfo; //蛋卷登录返回的用户信息
    @Override
    protected void subInit() {
        // Created before initDorrevik so pay and uploadData always have stored role data to read.
        gameData = new GameData();
        initDorrevik();
    }

    private void initDorrevik() {
        Properties properties = PropertiesUtils.loadProperties(getActivity(), "xdDangle.properties");
        // Without xdDangle.properties, init fails after an error dialog. Missing keys are not
        // checked and reach Dorrevik as null.
        if (properties == null) {
            XAndroidUtils.showErrorDialog(getActivity(), "缺乏dangele配置!");
            initFail(ErrorMsg.fromCode(SDKResultCode.INIT_FAIL));
            return;
        }
        // Read here as MERCHANT_ID, APP_ID, APP_KEY, SERVER_SEQ_NUM, but Dorrevik.initDorrevik
        // takes serverSeqNum before appKey.
        String merchantId = properties.getProperty("MERCHANT_ID");
        String appId = properties.getProperty("APP_ID");
        String appKey = properties.getProperty("APP_KEY");
        String serverSeqNum = properties.getProperty("SERVER_SEQ_NUM");

        // An existing instance is reused and configured synchronously in the else branch below.
        dorrevik = Dorrevik.getInstance();

        // With no existing instance, init runs asynchronously and the instance is configured in
        // onInitComplete, which then reports success.
        if(dorrevik == null){
            Log.e("ngsdkDemo", "initDorrevik");

            Dorrevik.initDorrevik(getActivity(), merchantId, appId, serverSeqNum, appKey, new InitListener() {
                @Override
                public void onInitComplete() {
                    dorrevik = Dorrevik.getInstance();
                    dorrevik.showDorrevikIconAfterLogined(true);
                    dorrevik.setInitLocation(1);
                    dorrevik.setLogoutListener(mLogoutListener);
                    initSucceed();
                }
            });
        }
        else {
            // The same three settings as in onInitComplete, so both paths leave the instance
            // configured identically before initSucceed.
            dorrevik.showDorrevikIconAfterLogined(true);
            dorrevik.setInitLocation(1);
            dorrevik.setLogoutListener(mLogoutListener);
            initSucceed();
        }
    }

    /**
     * Forwards logouts started inside Dorrevik. They are dropped when no login listener is set,
     * such as before login or after destroy.
     */
    private LogoutListener mLogoutListener = new LogoutListener() {

        @Override
        public void onLogoutSuccess() {
            log("注销成功回调->注销成功");
            if(loginListener == null){
                log("loginListener == null!! skip loginListener.onLogout");
                return;
            }
            loginListener.onLogout();
        }

        @Override
        public void onLogoutError(String error) {
            log("注销失败回调->" + error);
        }
    };

    @Override
    protected void subDestroy() {
        // Cleared first so callbacks arriving after destroy are dropped. Nulling dorrevik stops
        // lifecycle forwarding.
        loginListener = null;
        if (dorrevik != null) {
            dorrevik.destroy();
            dorrevik = null;
        }
    }

    /**
     * Kept from the latest login call and cleared by subDestroy; every login result and logout
     * report goes through it and is skipped while it is null.
     */
    private SDKLoginListener loginListener;

    @Override
    public void login(SDKLoginListener listener, List<XParam> params) {
        // The params list is not read; each call replaces any earlier listener, so only the latest
        // caller is notified.
        this.loginListener = listener;
        dorrevikLogin();
    }

    private void dorrevikLogin() {
        if(dorrevik == null){
            return;
        }
        dorrevik.openLoginDialog(getActivity(), new CallbackListener<LoginInfo>() {
            @Override
            public void callback(int code, LoginInfo loginInfo) {
                // A 2001 without loginInfo, or any code other than the three handled, is ignored
                // and the listener gets no result.
                if (code == 2000 && loginInfo != null) {
                    mLoginInfo = loginInfo;
                    String umid = loginInfo.getUmid();
                    String token = loginInfo.getToken();

                    log("登录成功回调->" + loginInfo.toString());

                    if (loginListener == null) {
                        log("loginListener == null!! skip loginListener.loginSucceed");
                        return;
                    }

                    // Only umid and token are passed on; the rest of LoginInfo stays in
                    // mLoginInfo.
                    SDKLoginResult authResult = new SDKLoginResult(getType());
                    authResult.addAuthParam("umid", umid);
                    authResult.addAuthParam("token", token);
                    loginListener.loginSucceed(authResult);
                } else if (code == 2001 && loginInfo != null) {
                    log("登录失败回调->" + loginInfo.getMsg());

                    if (loginListener == null) {
                        log("loginListener == null!! skip loginListener.loginFail");
                        return;
                    }
                    loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
                } else if (code == 2002) {
                    log("登录取消回调");

                    if (loginListener == null) {
                        log("loginListener == null!! skip loginListener.loginFail");
                        return;
                    }
                    loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_CANCEL));
                }
            }
        });
    }

    @Override
    public void logout() {
        // Only notifies the listener; Dorrevik itself is not asked to log out.
        log("开始注销登录");
        if (loginListener == null) {
            log("loginListener == null!! skip loginListener.onLogout");
            return;
        }
        loginListener.onLogout();
    }

    @Override
    public void exitSDK(final SDKExitListener listener) {
        // Before init completes or after destroy, no dialog is shown and the listener is not called.
        if(dorrevik == null){
            return;
        }
        dorrevik.openExitDialog(getActivity(), new CallbackListener<String>() {
            @Override
            public void callback(int code, String msg) {
                // Only 2000 reaches the listener, as onGameExit; a cancel is only logged and any
                // other code is ignored.
                if (2000 == code) {
                    listener.onGameExit();
                } else if (2002 == code) {
                    log("退出取消回调-> " + msg);
                }
            }
        });
    }

    @Override
    public void pay(final SDKPayParams params, final SDKPayListener listener) {
        log("开始支付");

        // Recorded before the null check below, so even a call that ends early updates the role
        // data that later calls fall back to.
        gameData.updateGameData(params); //更新角色数据

        log("callbackUrl:" + getExtraValue(DataType.CALLBACK_URL));

        final String tradeSn = params.getOrderId();
        // Divides by 100, so 600 becomes 6.0 and is formatted below as "6.00". The payment dialog
        // receives the float, while the sign params receive the formatted string.
        float money = params.getMoney() / 100f;
        // Without dorrevik, the call returns before any listener callback. Without a login
        // (mLoginInfo), it also ends with no callback.
        if(dorrevik == null){
            return;
        }

        String productName = params.getProductName();
        String productDesc = params.getProductDesc();
        // An empty description falls back to the product name; productName itself is not checked.
        if(XUtils.isEmpty(productDesc)){
            log("productDesc is empty, use productName!");
            productDesc = params.getProductName();
        }

        String serverCode = params.getZoneId();
        String serverName = params.getZoneName();
        String roleId = params.getRoleId();
        String roleName = params.getRoleName();

        DecimalFormat formater = new DecimalFormat("0.00");
        String moneyFormat = formater.format(money);

        String productId = params.getProductId();

        String playerId = mLoginInfo != null ? mLoginInfo.getUmid() : null;

        // Each empty zone or role field is replaced with the value gameData currently holds.
        if (XUtils.isEmpty(serverCode)) {
            serverCode = gameData.getZoneId();
            log("zoneId 为空值，通过最近上报数据重新赋值:" + serverCode);
        }

        if (XUtils.isEmpty(serverName)) {
            serverName = gameData.getZoneName();
            log("zoneName 为空值，通过最近上报数据重新赋值:" + serverName);
        }

        if (XUtils.isEmpty(roleId)) {
            roleId = gameData.getRoleId();
            log("roleId 为空值，通过最近上报数据重新赋值:" + roleId);
        }

        if (XUtils.isEmpty(roleName)) {
            roleName = gameData.getRoleName();
            log("roleName 为空值，通过最近上报数据重新赋值:" + roleName);
        }

        if(mLoginInfo != null) {

            String sign = params.getPaySign();

            // Two-step flow: without a sign, the listener receives needGetPaySign with the fields
            // to sign and no dialog opens; a pay call whose params already carry a sign opens the
            // payment dialog.
            if(XUtils.isEmpty(sign)){
                log("需要先获取签名!");

                SDKPaySignParams signParams = new SDKPaySignParams();

                // The order id fills both cpOrder and ext, and money is the two-decimal string,
                // e.g. "6.00".
                signParams.addSignParam("cpOrder", tradeSn);
                signParams.addSignParam("ext", tradeSn);
                signParams.addSignParam("money", moneyFormat);
                signParams.addSignParam("roleId", roleId);
                signParams.addSignParam("umid", playerId);


                listener.needGetPaySign(signParams);
            }else{
                log("已获取签名!");
                // tradeSn goes in two argument positions, just as it fills both cpOrder and ext
                // when signing.
                dorrevik.openPaymentDialog(getActivity(),
                        money, productId, productName, productDesc, tradeSn, tradeSn,
                        serverCode, serverName, roleId, roleName, sign, new CallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        // Cancel maps to CANCEL_PAY and failure to PAY_FAIL; any other code
                        // produces no listener call.
                        if (code == 2000) {
                            log("成功支付回调->订单号：" + msg);
                            listener.onSucceed();
                        } else if (code == 2001) {
                            log("失败支付回调->error:" + msg);
                            listener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                        } else if (code == 2002) {
                            log("取消支付回调->" + msg);
                            listener.onFail(ErrorMsg.fromCode(SDKResultCode.CANCEL_PAY));
                        }
                    }
                });
            }

        }



    }

    @Override
    public void uploadData(AnalysisData data) {
        log("开始上传角色信息：" + data.getKey());

        // Reports without a roleId are dropped before gameData is touched, so they never overwrite
        // the stored role fields.
        if(XUtils.isEmpty(data.getRoleId())){
          log("roleId is null skip!!!!");
          return;
        }

        this.gameData.updateGameData(data);

        String serverCode = data.getZoneId();
        String serverName = data.getZoneName();
        String roleId = data.getRoleId();
        String roleName = data.getRoleName();
        // Both timestamps are the time of this call, for every report type.
        long creatRoleTime = System.currentTimeMillis();
        long logTime = System.currentTimeMillis();
        String roleLevel = data.getRoleLevel() + "";

        // 数据类型：2 创建角色，1 登录，3 升级
        int dataType = 0;
        boolean needupload = false;

        // Only role register, role login and level up are sent, as types 2, 1 and 3; any other key
        // is logged and skipped after gameData has already been updated.
        if (AnalysisScene.ROLE_REGIST.getKey().equals(data.getKey())) {
            needupload = true;
            dataType = 2;
        } else if (AnalysisScene.ROLE_LOGIN.getKey().equals(data.getKey())) {
            dataType = 1;
            needupload = true;
        } else if (AnalysisScene.ROLE_LEVEL_UP.getKey().equals(data.getKey())) {
            dataType = 3;
            needupload = true;
        } else {
            dataType = 0;
            needupload = false;
        }

        if (!needupload) {
            log("跳过上传角色信息：" + data.getKey());
            return;
        }

        if(dorrevik == null){
            return;
        }
        dorrevik.submitGameRoleData(serverCode, serverName, roleId, roleName, creatRoleTime, logTime, roleLevel, dataType, new ResultListener() {
            @Override
            public void onResult(Object result) {
                        // Success is only a result equal to the String "true"; anything else,
                        // including null or a Boolean, is logged as a failure and reported to no
                        // caller.
                        if (!"true".equals(result)) {
                            log("上报角色数据失败");
                        }
            }
        });
    }

    @Override
    public void showRealName() {

    }

    @Override
    public void onStart() {
        // Lifecycle calls are forwarded only while a Dorrevik instance exists.
        if (dorrevik != null) {
            dorrevik.onStart(getActivity());
        }
    }

    @Override
    public void onRestart() {
        if (dorrevik != null) {
            dorrevik.onRestart(getActivity());
        }
    }

    @Override
    public void onResume() {
        if (dorrevik != null) {
            // Resume and pause go to Dorrevik's resume and pause, and pause is called without the
            // activity.
            dorrevik.resume(getActivity());
        }
    }

    @Override
    public void onPause() {
        if (dorrevik != null) {
            dorrevik.pause();
        }
    }

    @Override
    public void onStop() {
        if (dorrevik != null) {
            dorrevik.onStop(getActivity());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (dorrevik != null) {
            dorrevik.onNewIntent(getActivity(), intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BaseSDK handles the result before Dorrevik sees it.
        super.onActivityResult(requestCode, resultCode, data);
        if (dorrevik != null) {
            dorrevik.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

}
