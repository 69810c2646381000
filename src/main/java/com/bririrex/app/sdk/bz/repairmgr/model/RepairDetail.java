/*
 * Serializable entry in the paged list that RepairService.queryRepairDetails returns, holding an
 * id, an int status, the apply time, the application code and refusal reason, shipping company and
 * code, a solve type, and the fault description with its images and model.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;
import java.util.List;

public class RepairDetail implements Serializable {

    private static final long serialVersionUID = 40826435582193585L;

    public long id;
    public int status;
    public long applyTime;
    public String code;//申请单号
    public String reason;//拒绝原因

    public String logisticsCode;
    public String logisticsCompany;
    public String solveType;
    public String faultDes;
    /**
     * Holds Img objects, the same {"img": path} shape that RepairDevice.getImages builds for
     * upload.
     */
    public List<Img> faultImg;
    public String model;

    @Override
    public String toString() {
        return "RepairDetail{" +
                "id=" + id +
                ", status=" + status +
                ", applyTime=" + applyTime +
                ", code='" + code + '\'' +
                ", reason='" + reason + '\'' +
                ", logisticsCode='" + logisticsCode + '\'' +
                ", logisticsCompany='" + logisticsCompany + '\'' +
                ", solveType='" + solveType + '\'' +
                ", faultDes='" + faultDes + '\'' +
                ", faultImg=" + faultImg +
                ", model='" + model + '\'' +
                '}';
    }
}
