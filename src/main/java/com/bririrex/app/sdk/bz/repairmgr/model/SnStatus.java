/*
 * Plain bean for a device's serial-number check record, read and written through RepairDao and
 * exchanged with the server by RepairService. It holds the device uuid, sn, model, province code,
 * check status, data source, a device name and a first-use time in milliseconds. isNeedMatch
 * decides whether the record still has to go through the server check in
 * RepairService.handleSnMatch.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

public class SnStatus {
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getUseDateMs() {
        return useDateMs;
    }

    public void setUseDateMs(long useDateMs) {
        this.useDateMs = useDateMs;
    }

    /**
     * 是否需要校验SN码
     */
    public boolean isNeedMatch() {
        // True only when checkStatus is 1 or 2 and source is 1; for example status 2 with source 1
        // gives true, while status 4 with source 1 or status 1 with source 0 gives false.
        return (checkStatus == 1 || checkStatus == 2) && source == 1;
    }

    @Override
    public String toString() {
        return "SnStatus{" +
                "uuid='" + uuid + '\'' +
                ", sn='" + sn + '\'' +
                ", model='" + model + '\'' +
                ", proCode='" + proCode + '\'' +
                ", checkStatus=" + checkStatus +
                ", source=" + source +
                ", deviceName='" + deviceName + '\'' +
                ", useDateMs=" + useDateMs +
                '}';
    }

    private String uuid;
    private String sn;
    private String model;
    private String proCode;//省份编码
    /**
     * Both this and source start at 0 for a new record, which isNeedMatch treats as not needing a
     * check.
     */
    private int checkStatus;//校验状态
    private int source;//数据来源
    private String deviceName;//用于弹框提示校验失败的设备名
    /**
     * Set from the user manager's server time when RepairService creates a record or resets it
     * after an sn match.
     */
    private long useDateMs;//产品首次使用时间
}
