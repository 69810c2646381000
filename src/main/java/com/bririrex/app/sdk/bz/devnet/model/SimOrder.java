/*
 * Carries an order's trade id, title, fee, amount and sign string.
 */
package com.bririrex.app.sdk.bz.devnet.model;

/**
 * sim卡微信订单
 */
public class SimOrder {
    public String tradeId;
    public String title;
    public double totalFee;
    public int amount;
    public String sign;
}
