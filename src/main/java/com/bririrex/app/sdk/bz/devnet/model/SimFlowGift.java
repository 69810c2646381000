package com.bririrex.app.sdk.bz.devnet.model;

/**
 * sim卡流量赠送
 */
public class SimFlowGift {
    //赠送流量单位为月
    public static int RATE_PLAN_TYPE_MONTHS=9;
    //赠送流量单位为天
    public static int RATE_PLAN_TYPE_DAYS=4;

    //赠送流量
    public double freeRatePlan;
    //赠送流量计费类型:9-月 4-天
    public int ratePlanType;
    //赠送月数
    public int freeMonths;
    //赠送天数
    public int freeDays;
}
