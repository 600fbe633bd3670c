/*
 * Collects string auth params for one login in a HashMap; adding a key again replaces its value,
 * and getAuthParam returns null for keys never added.
 */
package com.xd.sdk.login;

import com.xd.sdk.SDKType;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录结果，authParams交给游戏服务器验证
 */
public class SDKLoginResult {

    private final SDKType type;
    private final Map<String, String> authParams = new HashMap<>();

    public SDKLoginResult(SDKType type) {
        this.type = type;
    }

    public void addAuthParam(String key, String value) {
        authParams.put(key, value);
    }

    public String getAuthParam(String key) {
        return authParams.get(key);
    }
}
