/*
 * Key-value pairs for the game server to sign; getSignParams returns the live map itself, not a
 * copy.
 */
package com.xd.sdk.pay;

import java.util.HashMap;
import java.util.Map;

public class SDKPaySignParams {

    private final Map<String, String> signParams = new HashMap<>();

    public void addSignParam(String key, String value) {
        signParams.put(key, value);
    }

    public Map<String, String> getSignParams() {
        return signParams;
    }
}
