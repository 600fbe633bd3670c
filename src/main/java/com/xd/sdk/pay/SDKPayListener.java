/*
 * Payment callbacks: success, failure with an ErrorMsg, or a request for a server signature.
 */
package com.xd.sdk.pay;

import com.xd.result.ErrorMsg;

public interface SDKPayListener {
    void onSucceed();

    void onFail(ErrorMsg msg);

    /**
     * 需要游戏服务器对signParams签名，再带上签名重新调用pay
     */
    void needGetPaySign(SDKPaySignParams signParams);
}
