/*
 * Holds one purchased SIM rate plan: the plan, the card info and four millisecond timestamps. It
 * formats its effective-to-expiry range and the current 27th-to-26th billing window.
 * isCurMonthPlan and toExpiryDays check the stored dates against the current clock. Instances sort
 * by expiry date, and ties are broken by plan type.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.bean.VTime;

import java.io.Serializable;
import java.util.Calendar;

public class BoughtRatePlan implements Serializable,Comparable<BoughtRatePlan>{
	private static final long serialVersionUID = 1L;
	private static final String TAG = "BoughtRatePlan";
	private SimRatePlan simRatePlan;
	private SimCardParamInfo simInfo;
	private long buyDate;
	private long changeDate;
	private long effectiveDate;
	private long expiryDate;
	public BoughtRatePlan() {
		
	}
	
	/**
	 * Formats the calendar's instant with TimeUtils, passing the same true flag that
	 * getDurationStr uses.
	 */
	private String getData(Calendar calendar){
		return TimeUtils.formatDate(calendar.getTimeInMillis(), true);
	}
	
	// The billing month runs from the 27th to the 26th of the following month.
	public String getCurMonDurationStr(){
		Calendar calBegin = Calendar.getInstance();
		int day = calBegin.get(Calendar.DAY_OF_MONTH);
		
		String beginDay = "";
		String endDay = "";
		Calendar calEnd = Calendar.getInstance();
		// On the 28th of March, the window begins on 27 March at 00:00:00 and ends on 26 April at
		// 23:59:59. The add of one month rolls December into January of the next year.
		if (day >= 27) {
			calBegin.set(calBegin.get(Calendar.YEAR), calBegin.get(Calendar.MONTH), 27, 0, 0, 0);
			
			beginDay = getData(calBegin);

			calEnd.add(Calendar.MONTH, 1);
			calEnd.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),26, 23, 59, 59);
			
			endDay = getData(calEnd);
		}else {
			// On 10 March, the window begins on 27 February and ends on 26 March. The month is
			// moved back before day 27 is set, so short months cannot push the date forward.
			calBegin.add(Calendar.MONTH, -1);
			calBegin.set(calBegin.get(Calendar.YEAR), calBegin.get(Calendar.MONTH), 27, 0, 0, 0);
			beginDay = getData(calBegin);

			calEnd.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),26, 23, 59, 59);
			endDay = getData(calEnd);
		}
		return beginDay+"-"+endDay;
	}
	
	/**
	 * Returns the 1-based month number of the current billing window, which moves forward by one
	 * from day 27 on. For example, 27 December gives "1".
	 */
	public String getCurMonthStr(){
		Calendar calNow = Calendar.getInstance();
		int day = calNow.get(Calendar.DAY_OF_MONTH);
		if (day >= 27) {
			calNow.add(Calendar.MONTH, 1);
		}
		int nowMonth = calNow.get(Calendar.MONTH)+1;
		return String.valueOf(nowMonth);
	}
	
	/**
	 * Unlike getCurMonDurationStr, this uses the stored effective and expiry timestamps rather
	 * than the clock.
	 */
	public String getDurationStr() {
		String beginDay = TimeUtils.formatDate(effectiveDate, true);
		String endDay = TimeUtils.formatDate(expiryDate, true);	
		return beginDay+"-"+endDay;
	}
	
	public long getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public SimRatePlan getSimRatePlan() {
		return simRatePlan;
	}
	public void setSimRatePlan(SimRatePlan simRatePlan) {
		this.simRatePlan = simRatePlan;
	}
	public Long getBuyDate() {
		return buyDate;
	}
	/**
	 * The parameter is a boxed Long stored into a primitive field, so passing null throws
	 * NullPointerException while unboxing.
	 */
	public void setBuyDate(Long buyDate) {
		this.buyDate = buyDate;
	}
	public long getChangeDate() {
		return changeDate;
	}
	public void setChangeDate(long changeDate) {
		this.changeDate = changeDate;
	}
	public long getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(long expiryDate) {
		this.expiryDate = expiryDate;
	}
	
	public String getMonthStr() {
		VTime time = new VTime(expiryDate);
		int month = time.month;
		return String.valueOf(month);
	}
	
	public SimCardParamInfo getSimInfo() {
		return simInfo;
	}

	public void setSimInfo(SimCardParamInfo simInfo) {
		this.simInfo = simInfo;
	}
	
	public boolean isCurMonthPlan() {
		long curTime = System.currentTimeMillis();
		// The interval is half-open: a plan is current from effectiveDate inclusive up to, but not
		// including, expiryDate.
		if (effectiveDate <= curTime  && curTime < expiryDate) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 for any plan that is not current. Otherwise it counts the days to the next 27th,
	 * which is where the billing window turns over.
	 */
	public long toExpiryDays(){
		if (!isCurMonthPlan()) {
			return 0;
		}
		
		long expiryDays = 0;
		Calendar curCalendar = Calendar.getInstance();
		int curYear = curCalendar.get(Calendar.YEAR);
		int curMonth = curCalendar.get(Calendar.MONTH);
		int day = curCalendar.get(Calendar.DAY_OF_MONTH);
		
		Calendar expireCalendar = Calendar.getInstance();
		if (day <= 26) {
			// Day 20 gives 27 - 20 = 7, with no time-of-day part.
			expiryDays = 27 - day;
		}else{
			// From the 27th onward, the target is the 27th of the next month at midnight. The
			// millisecond gap is turned into days by TimeUtils.getTimeDay.
			expireCalendar.set(curYear, curMonth, 27, 0, 0, 0);
			expireCalendar.add(Calendar.MONTH, 1);
			
			expiryDays = TimeUtils.getTimeDay(expireCalendar.getTimeInMillis() - curCalendar.getTimeInMillis());
		}
		return expiryDays;
	}
	
	@Override
	public int compareTo(BoughtRatePlan another) {
		if (this.expiryDate > another.expiryDate) {
			return 1;
		} else if (this.expiryDate < another.expiryDate) {
			return -1;
		} else {
			if (this.simRatePlan.getRatePlanType() == 1) {
				return 1;
			}
			else if (this.simRatePlan.getRatePlanType() == 2 && another.simRatePlan.getRatePlanType() != 1) {
				return 1;
			}
			else if (this.simRatePlan.getRatePlanType() == 3 && (another.simRatePlan.getRatePlanType() != 1 && another.simRatePlan.getRatePlanType() != 2)) {
				return 1;
			}
			else if (this.simRatePlan.getRatePlanType() == 0 && (another.simRatePlan.getRatePlanType() != 1 && another.simRatePlan.getRatePlanType() != 2 && another.simRatePlan.getRatePlanType() != 3)) {
				return 1;
			}else {
				return -1;
			}
		}
	}
	
	@Override
	public String toString() {
		return "BoughtRatePlan{" +
				"simRatePlan=" + simRatePlan +
				", buyDate=" + buyDate +
				", changeDate=" + changeDate +
				", effectiveDate=" + effectiveDate +
				", expiryDate=" + expiryDate +
				'}';
	}
}
