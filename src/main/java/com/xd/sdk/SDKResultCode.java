/*
 * Failure and cancel outcomes, each with the text that ErrorMsg.fromCode copies into its message.
 */
package com.xd.sdk;

public enum SDKResultCode {
    INIT_FAIL("初始化失败"),
    LOGIN_FAIL("登录失败"),
    LOGIN_CANCEL("取消登录"),
    PAY_FAIL("支付失败"),
    CANCEL_PAY("取消支付");

    private final String msg;

    SDKResultCode(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
