/*
 * Serializable status record nested inside Repair, with an id, an int status, a long time, a code,
 * a reason and a description, plus a shipping tracking code and company, all printed by toString.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;

public class Quality implements Serializable {
    public int id;
    public int status;
    public long time;
    public String code;
    public String reason;
    public String des;

    public String logisticsCode;
    public String logisticsCompany;

    private static final long serialVersionUID = 3145511693199702897L;

    @Override
    public String toString() {
        return "Quality{" +
                "id=" + id +
                ", status=" + status +
                ", time=" + time +
                ", code='" + code + '\'' +
                ", reason='" + reason + '\'' +
                ", des='" + des + '\'' +
                ", logisticsCode='" + logisticsCode + '\'' +
                ", logisticsCompany='" + logisticsCompany + '\'' +
                '}';
    }
}
