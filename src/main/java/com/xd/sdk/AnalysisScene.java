/*
 * Role events that can be reported; getKey gives the string stored in AnalysisData's key.
 */
package com.xd.sdk;

public enum AnalysisScene {
    ROLE_REGIST("roleRegist"),
    ROLE_LOGIN("roleLogin"),
    ROLE_LEVEL_UP("roleLevelUp");

    private final String key;

    AnalysisScene(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
