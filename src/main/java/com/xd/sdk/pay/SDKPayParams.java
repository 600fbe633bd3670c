/*
 * Holds one payment's order, product and role data, all fixed at construction, plus paySign, the
 * only mutable field, which stays null until setPaySign is called.
 */
package com.xd.sdk.pay;

/**
 * 支付参数，money单位为分；区服和角色为空时使用最近上报的数据
 */
public class SDKPayParams {

    private final String orderId;
    /**
     * In fen, as the class comment states, so the demo's 650 means 6.50.
     */
    private final int money;
    private final String productId;
    private final String productName;
    private final String productDesc;
    /**
     * May be empty; GameData ignores empty values when it merges pay params.
     */
    private final String zoneId;
    private final String zoneName;
    private final String roleId;
    private final String roleName;
    /**
     * Set after creation because the signature is only available once the SDK has asked for it
     * through needGetPaySign, and the same instance then goes back into pay.
     */
    private String paySign;

    public SDKPayParams(String orderId, int money, String productId, String productName, String productDesc,
                        String zoneId, String zoneName, String roleId, String roleName) {
        this.orderId = orderId;
        this.money = money;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getMoney() {
        return money;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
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

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
