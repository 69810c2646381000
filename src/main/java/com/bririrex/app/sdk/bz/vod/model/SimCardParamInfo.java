/*
 * Holds the state of a device's SIM card: its type, its life state with a stop reason in
 * assistantflag, traffic totals, alarm thresholds and two lists of bought rate plans. Static
 * helpers format a traffic amount, counted in megabytes with 1024 per gigabyte, as a number with
 * two decimals, or one when precision is true, with or without an "M"/"G" suffix. Instance checks
 * combine lifeState, assistantflag and simCardType to decide what the card UI shows. Rate-plan
 * queries pick out type-1 plans from curMonthPlans and boughtRatePlans.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.bririrex.app.sdk.utils.VLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SimCardParamInfo {
	private static final String TAG = "SimCardParamInfo";

	public static final int MOUDLE_4G_STATUS_IN=1;
	public static final int MOUDLE_4G_STATUS_OUT=0;
	
	/**
	 * Amounts are megabytes, so this is the point at which the display switches to gigabytes.
	 */
	public static final double ONE_GB_FLOW = 1024;
	
	public static final int NOT_SUPPORT_SIMCARD = 0;
	public static final int SUPPORT_SIMCARD = 1;

	public static final int PLAN_STATUS_OVERDUE = 0;
	public static final int PLAN_STATUS_FLOW_FINISH = 1;
	public static final int PLAN_STATUS_FLOW_NORMAL = 2;
	
	public static final int SIM_TYPE_BELTETIX_CUSTOM = 0;
	public static final int SIM_TYPE_UCPAAS_CUSTOM= 1;
	public static final int SIM_TYPE_COMMON = 2;
	public static final int SIM_TYPE_UCPAAS_CUSTOM_NEW= 3;
	public static final int SIM_TYPE_UCPAAS_CUSTOM_ALI = 5;
	
	/**
	 * A new instance counts as a UCPAAS custom card until the type is set.
	 */
	public int simCardType = SIM_TYPE_UCPAAS_CUSTOM;
	
	public double dataUsedThisMonth;
	public int plugstatus = 1;
	public int planStatus = PLAN_STATUS_FLOW_NORMAL;
	public int simSupport;
	public String simCcid;
	public String lifeState;

	public static final String SIM_LIFE_ENABLE_STATE = "ACTIVATED_NAME";
	public static final String SIM_LIFE_STOP_STATE = "DEACTIVATED_NAME";
	public static final String SIM_LIFE_STORAGE_STATE = "INVENTORY_NAME";
	public static final String SIM_LIFE_TEST_STATE = "TEST_READY_NAME";
	public static final String SIM_LIFE_HALF_STOP_NAME = "HALF_DEACTIVATED_NAME";
	public long lastModifyDate;

	public long tempModifyDate;
	public boolean isUserClickSimEnableTip = false;
	
	public int assistantflag;
	
	public int simNetworkState;

	public double dataTotalTraffic;
	public double dataUsedTraffic;
	public double dataRemainTraffic;
	
	
	public double dateAlarmThreashold = -1;
	public double flowAlarmThreshold = 0.1;
	public long expiryDate;
	public String imei;
	
	/**
	 * Only plans whose SimRatePlan is non-null can be used here, because the plan queries below
	 * call getRatePlanType on each entry without a check.
	 */
	public List<BoughtRatePlan> boughtRatePlans = new ArrayList<BoughtRatePlan>();
	public List<BoughtRatePlan> curMonthPlans = new ArrayList<BoughtRatePlan>();
	public static final int SIM_STOP_REASON_NA = 0;
	public static final int SIM_STOP_REASON_TRAFFIC_USEUP = 1;
	public static final int SIM_STOP_REASON_AFTER_REPAIR = 2;
	public static final int SIM_STOP_REASON_USER = 3;
	public static final int SIM_TEMP_STOP_STATE = 4;
	public static final int SIM_NO_FLOW_STOP =5;
	
	public double LimitBuyMaxFlow;

	/**
	 * Zero and negative amounts return a fixed string before any formatting. Values of 1024 or
	 * more are divided by 1024; for example, 1536 gives "1.50" at two decimals or "1.5" at one.
	 * DecimalFormat rounds half-even.
	 */
	public static String getFlowShowStrWithNoUnit(double flow, boolean precision){
		if (flow <= 0) {
			if(precision)
				return "0.0";
			else
				return "0.00";
		}
		
		String flowStr = "";
		if (flow >= ONE_GB_FLOW) {
			if(precision)
				flowStr = new DecimalFormat("#.0").format(flow / ONE_GB_FLOW);
			else
				flowStr = new DecimalFormat("#.00").format(flow / ONE_GB_FLOW);
		}else if (flow < 1) {
			// The "#0" pattern keeps the leading zero below 1, so 0.5 becomes "0.50"; the "#."
			// pattern used elsewhere would print ".50".
			if(precision)
				flowStr = new DecimalFormat("#0.0").format(flow);
			else
				flowStr = new DecimalFormat("#0.00").format(flow);
		}else {
			if(precision)
				flowStr = new DecimalFormat("#.0").format(flow);
			else
				flowStr = new DecimalFormat("#.00").format(flow);
		}
		return flowStr;
	}
	
	/**
	 * Defaults to two decimals.
	 */
	public static String getFlowShowStrWithNoUnit(double flow){
		return getFlowShowStrWithNoUnit(flow, false);
	}
	
	/**
	 * Uses the same thresholds as the no-unit version and adds the suffix: 1536 gives "1.50G", 0.5
	 * gives "0.50M" and 0 gives "0.00M".
	 */
	public static String getFlowShowStr(double flow, boolean precision){
		if (flow <= 0) {
			if(precision)
				return "0.0M";
			else
				return "0.00M";
		}
		
		String flowStr = "";
		if (flow >= ONE_GB_FLOW) {
			if(precision)
				flowStr = new DecimalFormat("#.0").format(flow / ONE_GB_FLOW) + "G";
			else
				flowStr = new DecimalFormat("#.00").format(flow / ONE_GB_FLOW) + "G";
		}else if (flow < 1) {
			if(precision)
				flowStr = new DecimalFormat("#0.0").format(flow) + "M";
			else
				flowStr = new DecimalFormat("#0.00").format(flow) + "M";
		}else {
			if(precision)
				flowStr = new DecimalFormat("#.0").format(flow) + "M";
			else
				flowStr = new DecimalFormat("#.00").format(flow) + "M";
		}
		return flowStr;
	}
	
	/**
	 * Returns the number only, formatted exactly like getFlowShowStrWithNoUnit(flow). Pair it with
	 * getFlowShowUnit, which uses the same 1024 threshold.
	 */
	public static String getFlowShowStr(double flow) {
		if (flow <= 0) {
			return "0.00";
		}
		
		String flowStr = "";
		if (flow >= ONE_GB_FLOW) {
			flowStr = new DecimalFormat("#.00").format(flow / ONE_GB_FLOW);
		}else if (flow < 1) {
			flowStr = new DecimalFormat("#0.00").format(flow);
		}else {
			flowStr = new DecimalFormat("#.00").format(flow);
		}
		return flowStr;
	}
	
	public static String getFlowShowUnit(double flow) {
		if (flow <= 0) {
			return "M";
		}
		
		String flowStr = "";
		if (flow >= ONE_GB_FLOW) {
			flowStr = "G";
		}else {
			flowStr = "M";
		}
		return flowStr;
	}
		
	public boolean isBeltetixCustomSimCard(){
		return simCardType == SIM_TYPE_BELTETIX_CUSTOM;
	}
	/**
	 * UCPAAS covers type values 1, 3 and 5; type 2, the common card, is neither custom kind.
	 */
	public boolean isUcpaasCustomSimCard(){
		return simCardType == SIM_TYPE_UCPAAS_CUSTOM || simCardType == SIM_TYPE_UCPAAS_CUSTOM_NEW || simCardType == SIM_TYPE_UCPAAS_CUSTOM_ALI;
	}
	
	/**
	 * Only custom cards can need the enable tip.
	 */
	public boolean isNeedSimEnableTip(){
		VLog.d(TAG, "lifeState:" + lifeState + ", simCardType = " + simCardType);
		if(isBeltetixCustomSimCard() || isUcpaasCustomSimCard()){
			// && binds tighter than ||, so the repair-stop check applies only to the
			// DEACTIVATED_NAME state. INVENTORY_NAME and TEST_READY_NAME return true whatever
			// assistantflag holds.
			if(SIM_LIFE_STORAGE_STATE.equals(lifeState) || SIM_LIFE_TEST_STATE.equals(lifeState) || SIM_LIFE_STOP_STATE.equals(lifeState)
				   && (assistantflag == SIM_STOP_REASON_AFTER_REPAIR)){
				return true;
			}
			return false;
		}else{
			return false;
		}
	}
	
	/**
	 * A plan of rate-plan type 1 in curMonthPlans is enough; boughtRatePlans is not consulted.
	 */
	public boolean isMainPalnInCurMonth(){
		for (BoughtRatePlan boughtRatePlan : curMonthPlans) {
			if (boughtRatePlan.getSimRatePlan().getRatePlanType() == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gathers the type-1 plans from both lists and returns a calendar set to the latest expiry
	 * among them, or null when there are none. A plan that appears in both lists is harmless,
	 * because only the maximum is kept.
	 */
	public Calendar getLastBoughtRatePlanCal(){
		List<BoughtRatePlan> boughtPlans = new ArrayList<BoughtRatePlan>();
		Calendar lastPlanCal = null;
		for (BoughtRatePlan curPlan : curMonthPlans) {
			if (curPlan.getSimRatePlan().getRatePlanType() == 1) {
				boughtPlans.add(curPlan);
			}
		}

		for (BoughtRatePlan curPlan : boughtRatePlans) {
			if (curPlan.getSimRatePlan().getRatePlanType() == 1) {
				boughtPlans.add(curPlan);
			}
		}
		
		if (boughtPlans.size() == 0) {
			return lastPlanCal;
		}
		
		lastPlanCal = Calendar.getInstance();
		lastPlanCal.setTimeInMillis(boughtPlans.get(0).getExpiryDate());
		
		// The calendar starts at the first plan's expiry and moves forward only when a later one
		// is found.
		for (BoughtRatePlan boughtRatePlan : boughtPlans) {
			long planDate = boughtRatePlan.getExpiryDate();
			if (lastPlanCal.getTimeInMillis() < planDate) {
				lastPlanCal.setTimeInMillis(planDate);
			}
		}
		
		return lastPlanCal;
	}
	
	/**
	 * True for an activated or half-deactivated card, or for a deactivated card whose stop reason
	 * is user, out of traffic, or no flow (3, 1 or 5).
	 */
	public boolean isSimFLowShowNormalState(){
		if(
			SIM_LIFE_ENABLE_STATE.equals(lifeState)
			|| (
				SIM_LIFE_STOP_STATE.equals(lifeState) && (
						assistantflag==SIM_STOP_REASON_USER
						||	assistantflag==SIM_NO_FLOW_STOP
						||	assistantflag==SIM_STOP_REASON_TRAFFIC_USEUP)
			)
			||  SIM_LIFE_HALF_STOP_NAME.equals(lifeState)
			){
			return true;
		}
		
		return false;
	}
	
	/**
	 * True only for a DEACTIVATED_NAME card whose stop reason is SIM_STOP_REASON_USER.
	 */
	public boolean isUserSelfStopSim() {
		boolean isSelfStop = false;
		if (SIM_LIFE_STOP_STATE.equals(lifeState)) {
			if (assistantflag == SIM_STOP_REASON_USER) {
				isSelfStop = true;
			}
		}
		return isSelfStop;
	}
	
	@Override
	public String toString() {
		return "SimCardParamInfo{" +
				"plugstatus=" + plugstatus +
				", planStatus=" + planStatus +
				", dataUsedThisMonth=" + dataUsedThisMonth +
				", simSupport=" + simSupport +
				", simCcid='" + simCcid + '\'' +
				", lifeState='" + lifeState + '\'' +
				", lastModifyDate=" + lastModifyDate +
				", tempModifyDate=" + tempModifyDate +
				", isUserClickSimEnableTip=" + isUserClickSimEnableTip +
				", assistantflag=" + assistantflag +
				", simNetworkState=" + simNetworkState +
				", dataTotalTraffic=" + dataTotalTraffic +
				", dataUsedTraffic=" + dataUsedTraffic +
				", dataRemainTraffic=" + dataRemainTraffic +
				", dateAlarmThreashold=" + dateAlarmThreashold +
				", flowAlarmThreshold=" + flowAlarmThreshold +
				",simCardType=" + simCardType +
				'}';
	}
}
