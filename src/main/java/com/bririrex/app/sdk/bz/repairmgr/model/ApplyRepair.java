/*
 * Serializable request body for a repair application, holding contact details, a buy code,
 * shipping company and tracking code, and the devices to repair. RepairService.saveRepair hands it
 * to mRepairNao.saveRepair and returns only the fault number.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;
import java.util.List;

public class ApplyRepair implements Serializable {

    private static final long serialVersionUID = -3386560012924523462L;

    public long devSource;
    public int applySource;
    public String realname;//联系人名字
    public String username;//联系人userName
    public String phone;
    public String buyCode;
    public String logisticsCompany;
    public String logisticsCode;

    /**
     * Each RepairDevice builds its own upload JSON through encoding(), while toString here prints
     * the list through each element's toString.
     */
    public List<RepairDevice> qualityDevices;

    @Override
    public String toString() {
        return "ApplyRepair{" +
                "devSource=" + devSource +
                ", applySource=" + applySource +
                ", realname='" + realname + '\'' +
                ", username='" + username + '\'' +
                ", phone='" + phone + '\'' +
                ", buyCode='" + buyCode + '\'' +
                ", logisticsCompany='" + logisticsCompany + '\'' +
                ", logisticsCode='" + logisticsCode + '\'' +
                ", qualityDevices=" + qualityDevices +
                '}';
    }
}
