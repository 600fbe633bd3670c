/*
 * Creates an ISDK; MainActivity uses one implementation to build its SDK.
 */
package com.xd.sdk;

public interface ISDKFactory {
    ISDK createSDK();
}
