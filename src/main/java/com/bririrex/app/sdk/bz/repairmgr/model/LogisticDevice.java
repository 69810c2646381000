/*
 * Serializable shipping record that RepairService.saveLogistic sends through mRepairNao, carrying
 * an id, the parts list, shipping company and tracking code, and the contact username, phone and
 * address.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;
import java.util.List;

public class LogisticDevice implements Serializable {

    /**
     * orderNumber and model are left out here, so they never show up in printed output.
     */
    @Override
    public String toString() {
        return "LogisticDevice{" +
                "id=" + id +
                ", partInfo=" + partInfo +
                ", logisticsCompany='" + logisticsCompany + '\'' +
                ", logisticsCode='" + logisticsCode + '\'' +
                ", username='" + username + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    private static final long serialVersionUID = -6132144062849844724L;

    public long id;
    /**
     * Each PartInfo prints only its code and num, not its name.
     */
    public List<PartInfo> partInfo;
    public String logisticsCompany;
    public String logisticsCode;
    public String username;
    public String phone;
    public String address;
    public String orderNumber;//订单号
    public String model;
}
