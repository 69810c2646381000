/*
 * Battery snapshot of raw level, scale and charge status, with a derived percent and checks for
 * charging and low charge. equals and hashCode compare all three fields.
 */
package com.bririrex.app.sdk.bz.phone.model;

import android.os.BatteryManager;

/**
 * 电池模型
 * 
 */
public class VPatteryInfo {
	public int level;//电池电量
	public int scale;//总电量
	public int status = BatteryManager.BATTERY_STATUS_UNKNOWN;//充电状态

	public VPatteryInfo(int level, int scale, int status) {
		this.level = level;
		this.scale = scale;
		this.status = status;
	}
	
	/**
	 * Leaves level and scale at 0 and status unknown, so getPercent returns 0 and isPatteryLow
	 * reports true.
	 */
	public VPatteryInfo() {
		
	}
	
	public int getPercent() {
		int p = 0;
		if (scale == 0)
			return p;

		// Integer division truncates: level 57 of scale 200 gives 28.
		p = level * 100 / scale;
		return p;
	}
	
	/**判断是否充电中*/
	public boolean isCharging() {
		return status == BatteryManager.BATTERY_STATUS_CHARGING;
	}
	
	/**判断是否电量低*/
	public boolean isPatteryLow() {
	    // Charging lowers the threshold: the battery is low below 10% while charging and at 15% or
	    // less otherwise. For example, 12% counts as low unless charging.
	    if ((isCharging() && (getPercent() >= 10)) || (getPercent() > 15)) {
	        return false;
	    }
	    return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		result = prime * result + level;
		result = prime * result + scale;
		result = prime * result + status;
		return result;
	}



	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		VPatteryInfo other = (VPatteryInfo) obj;
		if (level != other.level) {
			return false;
		}
		if (scale != other.scale) {
			return false;
		}
		if (status != other.status) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "VPatteryInfo [level=" + level + ", scale=" + scale + ", status=" + status + "]";
	}
	
}
