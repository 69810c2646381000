/*
 * Holds the delivery type, recipient name, phone, address and login name for an order.
 */
package com.bririrex.app.sdk.bz.devnet.model;

/**
 * sim卡地址信息
 */
public class SimOrderAddrInfo {
    /**
     * 配送方式-1-自提2-快递
     */
    public int type;
    public String realName;
    public String phoneNo;
    public String addr;
    public String loginName;
}
