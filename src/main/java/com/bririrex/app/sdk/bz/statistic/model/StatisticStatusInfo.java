/*
 * A status record that can be built empty or from a STATISTIC_STATUS_INFO constant plus a device
 * uuid and a value.
 */
package com.bririrex.app.sdk.bz.statistic.model;

/** The current value of a setting (status) of the app or of a device (uuid). */
public class StatisticStatusInfo extends AbsStatisticInfo {

    public String uuid;
    /** The value's type: int, string or json. */
    public int type;
    public String configValue;

    public StatisticStatusInfo() {
    }

    /**
     * Copies name, code, configType and type from the constant, so all records of one status share
     * them; id stays 0 and isNeedUpload stays true.
     */
    public StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO status, String uuid, String configValue) {
        this.name = status.name;
        this.code = status.code;
        this.configType = status.configType;
        this.type = status.type;
        this.uuid = uuid;
        this.configValue = configValue;
    }

    @Override
    public String toString() {
        return "StatisticStatusInfo{name=" + name + ", code=" + code + ", uuid=" + uuid + ", configValue="
                + configValue + "}";
    }
}
