/*
 * Holds one device state report as private fields with plain getters and setters: status values
 * such as wifi, gps, rec and bat, plus sensor, card and format-reminder flags. Values are stored
 * as given, with no range checks or conversion. The only derived result is isTipsFormat, which
 * combines the internal and external format-reminder flags. Trip status codes are kept as
 * constants, and toString prints the fields from wifi through time.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

public class StateReport {
    private int wifi;
    private int gps;
    private int rec;
    private int ride;
    /**
     * Trip status codes 0, 1 and 2.
     */
    public static final int START_TRIP_STATUS_STOP = 0;
    public static final int START_TRIP_STATUS_START = 1;
    public static final int START_TRIP_STATUS_PAUSE = 2;
    private int type;
    private String res;
    private int shortVideo;
    private int pb;
    private int recMode;
    private float recTime;
    private long handRecTime;
    private int bat;
    private int charging;
    private int formatRemind;
    private int dis;
    private int time;
    /**
     * These five fields start at -1 rather than 0, so a report where they were never set can be
     * told apart from one carrying 0.
     */
    private int radar = -1;
    private int emmc = -1;
    private int tf = -1;
    private int fsensor = -1;
    private int rsensor = -1;
    private int ext_formatRemind;//外置TF卡未格式化


    /**
     * Accessors below neither validate nor convert; whatever range a value has comes from the
     * caller that filled the report.
     */
    public int getBat() {
        return bat;
    }

    public int getCharging() {
        return charging;
    }

    public int getDis() {
        return dis;
    }

    public int getEmmc() {
        return emmc;
    }

    public int getExt_formatRemind() {
        return ext_formatRemind;
    }

    public int getFormatRemind() {
        return formatRemind;
    }

    public int getFsensor() {
        return fsensor;
    }

    public int getGps() {
        return gps;
    }

    public long getHandRecTime() {
        return handRecTime;
    }

    public int getPb() {
        return pb;
    }

    public int getRadar() {
        return radar;
    }

    public int getRec() {
        return rec;
    }

    public int getRecMode() {
        return recMode;
    }

    public float getRecTime() {
        return recTime;
    }

    public String getRes() {
        return res;
    }

    public int getRide() {
        return ride;
    }

    public int getRsensor() {
        return rsensor;
    }

    public int getShortVideo() {
        return shortVideo;
    }

    public int getTf() {
        return tf;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getWifi() {
        return wifi;
    }

    public boolean isTipsFormat(){
        // Only the exact value 1 in either flag counts: formatRemind 0 with ext_formatRemind 1
        // gives true, while 2 in both gives false.
        return formatRemind==1||ext_formatRemind==1;
    }
    public void setBat(int bat) {
        this.bat = bat;
    }

    public void setCharging(int charging) {
        this.charging = charging;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }

    public void setEmmc(int emmc) {
        this.emmc = emmc;
    }

    public void setExt_formatRemind(int ext_formatRemind) {
        this.ext_formatRemind = ext_formatRemind;
    }

    public void setFormatRemind(int formatRemind) {
        this.formatRemind = formatRemind;
    }

    public void setFsensor(int fsensor) {
        this.fsensor = fsensor;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public void setHandRecTime(long handRecTime) {
        this.handRecTime = handRecTime;
    }

    public void setPb(int pb) {
        this.pb = pb;
    }

    public void setRadar(int radar) {
        // No check here; a radar value set to 0 becomes indistinguishable from a reported 0, and
        // -1 can be restored by passing it.
        this.radar = radar;
    }

    public void setRec(int rec) {
        this.rec = rec;
    }

    public void setRecMode(int recMode) {
        this.recMode = recMode;
    }

    public void setRecTime(float recTime) {
        this.recTime = recTime;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setRide(int ride) {
        this.ride = ride;
    }

    public void setRsensor(int rsensor) {
        this.rsensor = rsensor;
    }

    public void setShortVideo(int shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void setTf(int tf) {
        this.tf = tf;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    @Override
    public String toString() {
        return "StateReport{" + "wifi=" + wifi + ", gps=" + gps + ", rec=" + rec + ", ride=" + ride
                + ", type=" + type + ", res='" + res + '\'' + ", shortVideo=" + shortVideo + ", pb="
                + pb + ", recMode=" + recMode + ", recTime=" + recTime + ", handRecTime="
                + handRecTime + ", bat=" + bat + ", charging=" + charging + ", dis=" + dis
                + ", time=" + time + '}';
    }
}
