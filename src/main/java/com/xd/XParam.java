/*
 * A fixed key and value, passed in a list to ILoginSDK.login.
 */
package com.xd;

/**
 * 登录参数，一个键值对
 */
public class XParam {

    private final String key;
    private final String value;

    public XParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
