/*
 * Holds one SIM card's identity, status string, category code, flow amounts, plan and stop-reason
 * codes, dates and extra packages as public fields that other code fills in. Its methods turn
 * those fields into display text and decision flags. Status strings decide whether a card is
 * halted or new, and the category code decides which cards may need activation. remainFlow is
 * compared with a fixed threshold, and expiryDate is compared with System.currentTimeMillis for
 * remaining days and expiry alarms. Some checks build on others: isNeedActivate calls isCaustom
 * and isNewCard, and isFlowAlarm calls isNewCard.
 */
package com.bririrex.app.sdk.bz.devnet.model;

import com.bririrex.app.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * sim卡基本信息实体类
 */
public class SimBaseinfo {

    /**
     * Threshold for the low-flow checks, used through FLOW_ALARM: a remainFlow of exactly 300
     * counts as low, but 300.5 does not.
     */
    public static final double FLOW_ALARM_300=300;
    public static final int CATEGORY_UNICOM=0;
    /**由ucpaas提供cmi的sim卡*/
    public static final int CATEGORY_UCPASS_1 = 1;
    /**未知*/
    public static final int CATEGORY_unknown = 2;
    /**由ucpaas提供cmihk的sim卡*/
    public static final int CATEGORY_UCPASS_2 = 3;

    /**阿里的sim卡*/
    public static final int CATEGORY_ALI = 5;

    /** sim临时停卡状态*/
    public static final int SIM_TEMP_STOP_STATE = 4;

    /** sim单独停机原因不可以获取 */
    public static final int SIM_STOP_REASON_NA = 0;
    /** sim单独停机原因流量用完*/
    public static final int SIM_STOP_REASON_TRAFFIC_USEUP = 1;
    /** sim单独停机原因续费后停机*/
    public static final int SIM_STOP_REASON_AFTER_REPAIR = 2;
    /** sim单独停机原因用户自己停机*/
    public static final int SIM_STOP_REASON_USER = 3;
    /** sim单独停机不可重连 */
    public static final int SIM_NO_FLOW_STOP = 5;

    /**
     * These values are matched against status with equals, so a null or unlisted status matches
     * none of them and every status-based check returns false.
     */
    public static final String STATUS_TEST = "TEST_READY_NAME";
    public static final String STATUS_INVENTORY = "INVENTORY_NAME";
    public static final String STATUS_ACTIVATED = "ACTIVATED_NAME";
    public static final String STATUS_HALT_HALF ="HALF_DEACTIVATED_NAME";
    public static final String STATUS_HALT = "DEACTIVATED_NAME";
    public static final String STATUS_FE_FIX = "RETIRED_NAME";

    public static final double FLOW_ALARM = FLOW_ALARM_300;

    public String iccid;
    public String status;
    /**
     * Defaults to CATEGORY_UCPASS_1, so a card whose category is never set is treated as a UCPASS
     * card, which isNeedActivate never flags.
     */
    public int category=CATEGORY_UCPASS_1;
    //剩余流量
    public double remainFlow;
    //当日使用流量
    public double usedFlow;
    //当月使用流量
    public double usedMonth;
    //激活流量
    public double totalFlow;
    //过期时间
    public long expiryDate;
    //充值方案类型0无套餐，1月租套餐，2免费套餐
    public int planStatus;
    //停机原因，见SIM_STOP_REASON_*
    public int flag;
    //激活日期
    public long activated_date;
    //停用日期
    public long deactivated_date;
    //半停日期
    public long half_deactivated_date;

    //折扣
    public double discount;
    public String desc;
    public String daySpace;
    /**
     * Starts as an empty list rather than null.
     */
    public List<Package> extend =new ArrayList<>();
    public static class Package{
        public String packageName;
        public String order;
        public String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    public String packageName;
    public int expiryProtectDate;
    //点击按钮的功能描述，自定义错误码
    //30-激活充值
    //40-续费充值
    //50-去充值
    public int btnDesc;

    public double totalPackageFlow;
    /**
     * 剩余天数
     */
    public String getRemainDay(){
        // A card whose expiryDate equals the current time still shows a day count; only a strictly
        // later current time gives the expired text, which matches isFlowSimHasExpired.
        long currentTime=System.currentTimeMillis();
        String remainDay;
        if (currentTime<=expiryDate){
            int day=TimeUtils.getDaySpace(expiryDate);
            remainDay=day+"天";
        }else {
            remainDay="已过期";
        }

        return remainDay;
    }

    /** 是否是新sim卡*/
    public boolean isNewCard(){
        boolean isHalt = false;
        // True only when the category is not CATEGORY_unknown and the status is test-ready or
        // inventory.
        if(isCaustom() && (SimBaseinfo.STATUS_TEST.equals(status) || SimBaseinfo.STATUS_INVENTORY.equals(status))) isHalt = true;
        return isHalt;
    }

    public boolean isCaustom(){
        // Every category except CATEGORY_unknown counts, including codes that have no constant
        // here.
        return  (category!=CATEGORY_unknown) ? true : false;
    }

    /** sim卡是否停机*/
    public boolean isSimHalt(){
        boolean isHalt = false;
        if(SimBaseinfo.STATUS_HALT.equals(status) || SimBaseinfo.STATUS_HALT_HALF.equals(status) || SimBaseinfo.STATUS_FE_FIX.equals(status)) isHalt = true;
        return isHalt;
    }

    /** 是否需要激活*/
    public boolean isNeedActivate(){
        boolean isActivate = false;
        // Order matters: Ali and both UCPASS categories are never flagged, and only then are other
        // known categories checked. For example, category 0 with the deactivated status and flag 2
        // needs activation, while the same card with flag 3 does not.
        if(category==CATEGORY_ALI){
            isActivate=false;
        }
        else if(isCaustomUCPass()){
            isActivate = false;
        }else if(isCaustom()){
            if(isNewCard()){
                isActivate = true;
            }else if(SimBaseinfo.STATUS_HALT.equals(status) && flag==SIM_STOP_REASON_AFTER_REPAIR){
                isActivate =true;
            }
        }
        return isActivate;
    }

    public boolean isCaustomUCPass(){
        return (category == CATEGORY_UCPASS_1 || category == CATEGORY_UCPASS_2);
    }

    public boolean isCaustomUnicom(){
        return (category == CATEGORY_UNICOM);
    }

    public boolean isFlowLack(){
        boolean isAlarm = false;
        isAlarm = remainFlow <= FLOW_ALARM;
        return isAlarm;
    }

    public boolean isFlowAlarm(){
        boolean isAlarm = false;
        // Same test as isFlowLack, but never raises an alarm for a new card.
        if(isNewCard()) return false;
        isAlarm = remainFlow <= FLOW_ALARM;
        return isAlarm;
    }

    public boolean isFlowExpiredAlarm(){
        // True when expiry lies between now and 432000000 ms (five days) ahead; an already expired
        // card gives a negative difference and returns false.
        return (expiryDate-System.currentTimeMillis()<=432000000 && expiryDate-System.currentTimeMillis()>=0);
    }

    public boolean isFlowOverdue(){
        return (planStatus == 0);
    }

    public boolean isFlowOk(){
        // Only planStatus 2 counts, so a monthly plan (1) is neither overdue nor ok.
        return (planStatus == 2);
    }

    public boolean isFlowSimHasExpired(){
        return (System.currentTimeMillis() - expiryDate)>0;
    }

    public boolean isFlowNormal(){
        boolean isNormal = false;
        if(STATUS_ACTIVATED.equals(status) || SimBaseinfo.STATUS_HALT_HALF.equals(status)) return true;
        // Flag values 1, 3 and 5 equal SIM_STOP_REASON_TRAFFIC_USEUP, SIM_STOP_REASON_USER and
        // SIM_NO_FLOW_STOP. A fully halted card with flag 2 is not normal; that is the case
        // isNeedActivate picks up.
        if(STATUS_HALT.equals(status) && (flag == 1 || flag == 3 || flag == 5)) return true;//自己停卡:重连,用户停卡:立即续费和恢复,不可重连
        return isNormal;
    }

    @Override
    public String toString() {
        // Leaves out discount, desc, daySpace, extend, expiryProtectDate and btnDesc.
        return "SimBaseinfo{" +
                "iccid='" + iccid + '\'' +
                ", status='" + status + '\'' +
                ", category=" + category +
                ", remainFlow=" + remainFlow +
                ", usedFlow=" + usedFlow +
                ", usedMonth=" + usedMonth +
                ", totalFlow=" + totalFlow +
                ", expiryDate=" + expiryDate +
                ", planStatus=" + planStatus +
                ", flag=" + flag +
                ", activated_date=" + activated_date +
                ", deactivated_date=" + deactivated_date +
                ", half_deactivated_date=" + half_deactivated_date +
                ", packageName='" + packageName + '\'' +
                ", totalPackageFlow=" + totalPackageFlow +
                '}';
    }
}
