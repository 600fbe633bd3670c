/*
 * Reads a Properties file from the app's assets.
 */
package com.xd.properties;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

    /**
     * 读取assets下的配置文件，文件不存在或读取失败返回null
     */
    public static Properties loadProperties(Context context, String name) {
        // try-with-resources closes the asset stream on every path, and catching Exception turns
        // any open, read or parse failure into null.
        try (InputStream in = context.getAssets().open(name)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (Exception e) {
            return null;
        }
    }
}
