/*
 * Common base for a channel SDK. init stores the listener and calls the subclass's subInit, which
 * later reports through initSucceed or initFail, while destroy calls subDestroy. The lifecycle
 * hooks are empty, so subclasses override only what they need.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.result.ErrorMsg;

import java.util.Properties;

/**
 * 渠道SDK的基类：init调用subInit，destroy调用subDestroy，初始化结果通过initSucceed和initFail通知。
 */
public abstract class BaseSDK implements ISDK {

    private final SDKType type;
    /**
     * Set by init; before that, initSucceed and initFail do nothing because of their null checks.
     */
    private SDKInitListener initListener;

    public BaseSDK(SDKType type) {
        this.type = type;
    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    @Override
    public void init(SDKInitListener listener) {
        // Stored before subInit, so a subclass that reports synchronously inside subInit still
        // reaches this listener.
        this.initListener = listener;
        subInit();
    }

    @Override
    public void destroy() {
        subDestroy();
    }

    protected void initSucceed() {
        if (initListener != null) {
            initListener.initSucceed();
        }
    }

    protected void initFail(ErrorMsg msg) {
        if (initListener != null) {
            initListener.initFail(msg);
        }
    }

    public Activity getActivity() {
        return XAndroidManager.getIns().getCurrActivity();
    }

    public void log(String msg) {
        Log.e("XDSDK", type + ": " + msg);
    }

    @Override
    public SDKType getType() {
        return type;
    }

    /**
     * 读取xdConfig.properties中的扩展配置
     */
    public String getExtraValue(DataType dataType) {
        // Reloads the asset on every call; a missing file, a missing key or no registered activity
        // all give null.
        Properties properties = XAndroidUtils.loadProperties(getActivity(), "xdConfig.properties");
        return properties == null ? null : properties.getProperty(dataType.name());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
