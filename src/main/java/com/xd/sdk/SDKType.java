/*
 * Identifies the channel; BaseSDK returns it from getType and prefixes its logs with it.
 */
package com.xd.sdk;

public enum SDKType {
    DANGLE
}
