/*
 * Pairs an SDKResultCode with a message. fromCode is the only way to build one and copies the
 * code's own text, so msg always equals code.getMsg().
 */
package com.xd.result;

import com.xd.sdk.SDKResultCode;

public class ErrorMsg {

    private final SDKResultCode code;
    private final String msg;

    private ErrorMsg(SDKResultCode code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static ErrorMsg fromCode(SDKResultCode code) {
        return new ErrorMsg(code, code.getMsg());
    }

    public SDKResultCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
