package com.xd.sdk;

import com.xd.XUtils;
import com.xd.sdk.pay.SDKPayParams;

/**
 * 最近的区服和角色，空值不覆盖已有的值
 */
public class GameData {

    private String zoneId;
    private String roleId;

    public void updateGameData(SDKPayParams params) {
        update(params.getZoneId(), params.getRoleId());
    }

    public void updateGameData(AnalysisData data) {
        update(data.getZoneId(), data.getRoleId());
    }

    private void update(String zoneId, String roleId) {
        if (!XUtils.isEmpty(zoneId)) {
            this.zoneId = zoneId;
        }
        if (!XUtils.isEmpty(roleId)) {
            this.roleId = roleId;
        }
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getRoleId() {
        return roleId;
    }
}
