/*
 * Immutable role report passed to ILoginSDK.uploadData. GameData.updateGameData copies its zone
 * and role fields and skips empty ones; key and level are not copied there.
 */
package com.xd.sdk;

/**
 * 上报的角色数据，key为AnalysisScene的key
 */
public class AnalysisData {

    /**
     * Meant to hold an AnalysisScene key such as roleLogin, which is how MainActivity builds it
     * with getKey.
     */
    private final String key;
    private final String zoneId;
    private final String zoneName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;

    public AnalysisData(String key, String zoneId, String zoneName, String roleId, String roleName, int roleLevel) {
        this.key = key;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getKey() {
        return key;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
