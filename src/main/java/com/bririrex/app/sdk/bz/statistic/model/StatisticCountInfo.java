/*
 * Carries one counted event. Its constructors copy name, code and configType from a
 * STATISTIC_COUNT_INFO constant into fields inherited from AbsStatisticInfo, stamp the date
 * through TimeUtils, and set count to 1 unless a count is given.
 */
package com.bririrex.app.sdk.bz.statistic.model;

import com.bririrex.app.sdk.utils.TimeUtils;

/**
 * @desc 统计的项目次数
 */
public class StatisticCountInfo extends AbsStatisticInfo {
    public int count;
	public String uuid;
	public String model;
    public long date;

    @Override
    public String toString() {
        return "StatisticCountInfo{" +
                "name=" + name +
				", count=" + count +
				", date=" + date +
				"} ";
    }
    
    public StatisticCountInfo(){
    	
    }

    /**次数为1，日期取当天
     */
    public StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO bizstatus) {
        // Reads the name field, not Enum.name(), so a name changed by setStatisticName is picked
        // up here.
        name = bizstatus.name;
        code = bizstatus.code;
        configType = bizstatus.configType;
        count = 1;
        date = TimeUtils.getCurTimeByMillisToday();
    }

    public StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO bizstatus, int count) {
        this.name = bizstatus.name;
        this.code = bizstatus.code;
        this.configType = bizstatus.configType;
        this.count = count;
        this.date = TimeUtils.getCurTimeByMillisToday();
    }
}
