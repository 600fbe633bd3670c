/*
 * Keeps the latest zone and role seen in pay params or role reports. Both overloads share update,
 * so the values merge field by field across the two sources.
 */
package com.xd.sdk;

import com.xd.XUtils;
import com.xd.sdk.pay.SDKPayParams;

/**
 * 最近的区服和角色，空值不覆盖已有的值
 */
public class GameData {

    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;

    public void updateGameData(SDKPayParams params) {
        update(params.getZoneId(), params.getZoneName(), params.getRoleId(), params.getRoleName());
    }

    public void updateGameData(AnalysisData data) {
        update(data.getZoneId(), data.getZoneName(), data.getRoleId(), data.getRoleName());
    }

    /**
     * Each field is checked separately: a report with roleId 10001 and an empty roleName replaces
     * the id but keeps the earlier name, and fields stay null until first set.
     */
    private void update(String zoneId, String zoneName, String roleId, String roleName) {
        if (!XUtils.isEmpty(zoneId)) {
            this.zoneId = zoneId;
        }
        if (!XUtils.isEmpty(zoneName)) {
            this.zoneName = zoneName;
        }
        if (!XUtils.isEmpty(roleId)) {
            this.roleId = roleId;
        }
        if (!XUtils.isEmpty(roleName)) {
            this.roleName = roleName;
        }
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
}
