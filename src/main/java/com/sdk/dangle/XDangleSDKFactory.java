/*
 * Each createSDK call returns a new XDangleSDK of type SDKType.DANGLE.
 */
package com.sdk.dangle;

import com.xd.sdk.ISDK;
import com.xd.sdk.ISDKFactory;
import com.xd.sdk.SDKType;

public class XDangleSDKFactory implements ISDKFactory {
    @Override
    public ISDK createSDK() {
        return new XDangleSDK(SDKType.DANGLE);
    }
}
