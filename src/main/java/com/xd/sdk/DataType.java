/*
 * Each constant is passed to BaseSDK.getExtraValue to read one configured value.
 */
package com.xd.sdk;

/**
 * xdConfig.properties中的扩展配置，键为枚举名
 */
public enum DataType {
    CALLBACK_URL
}
