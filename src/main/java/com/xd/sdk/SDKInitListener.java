/*
 * Told the init outcome; initFail carries an ErrorMsg with the reason.
 */
package com.xd.sdk;

import com.xd.result.ErrorMsg;

public interface SDKInitListener {
    void initSucceed();

    void initFail(ErrorMsg msg);
}
