/*
 * Describes one purchasable flow package: region and plan-type codes, flow, prices, discounts and
 * ordering values, all as public fields. Packages sort by flow through compareTo.
 */
package com.bririrex.app.sdk.bz.devnet.model;

/**
 * sim卡流量套餐类
 */
public class SimFlowPackage implements Comparable<SimFlowPackage>{

    /**
     * 套餐区域
     */
    public static final int REGION_COUNTRY = 0;
    public static final int REGION_PROVINCE = 1;
    public static final int REGION_WORLD = 2;
    /**
     * 套餐类型
     */
    public static final int PLAN_TYPE_FREE_RATE = 0;
    public static final int PLAN_TYPE_MONTHLY_RATE = 1;
    public static final int PLAN_TYPE_INCREMENT_RATE = 2;
    public static final int PLAN_TYPE_ACTIVITY_RATE=3;
    public static final int PLAN_TYPE_UCPAAS_RATE = 4;

    public boolean isNewPackage;
    public String ratePlanCode;
    public String packageName;
    public long id;
    public int category;
    public double flow;
    public double price;
    public double originPrice;
    public double discountPrice;
    public int duration;
    public int priority;
    public double discount;
    public int mode;
    public double ratePlanDiscount;
    public int region;
    public int mergeFlow;
    public int effectType;

    @Override
    public int compareTo(SimFlowPackage another) {
        // Orders packages by flow alone, smallest first. Two packages with equal flow compare as 0
        // even when their price, region or priority differ.
        if(flow < another.flow) return -1;
        else if(flow > another.flow) return 1;
        else return 0;
    }
}
