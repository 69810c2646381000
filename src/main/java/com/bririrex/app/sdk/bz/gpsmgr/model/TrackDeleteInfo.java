/*
 * Holds what one track deletion needs to keep: the device bssid, whether and when the deletion
 * happened, and a local and a cache directory path for both the track and its sport group. It has
 * only field accessors and toString, so it runs no checks of its own.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

/**
 * 删除轨迹的时候需要先删除本地轨迹的数据库，删除轨迹目录，所以需要缓存这些信息
 */
public class TrackDeleteInfo {

    /**设备bssid*/
    private String bssid;
    /**是否删除了轨迹*/
    private boolean isDelete;
    /**删除时间*/
    private long deleteTime;
    /**本地删除的轨迹目录*/
    private String localTrackDirPath;
    /**缓存的轨迹目录*/
    private String cacheTrackDirPath;

    /**本地删除的运动分组目录*/
    private String localSportDirPath;
    /**缓存的运动分组目录*/
    private String cacheSportDirPath;


    /**
     * Accessors read and write fields unchanged: paths stay null and deleteTime 0 until set, and
     * nothing checks that a local path has a matching cache path.
     */
    public String getBssid() {
        return bssid;
    }

    public String getCacheSportDirPath() {
        return cacheSportDirPath;
    }

    public String getCacheTrackDirPath() {
        return cacheTrackDirPath;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public String getLocalSportDirPath() {
        return localSportDirPath;
    }

    public String getLocalTrackDirPath() {
        return localTrackDirPath;
    }

    /**
     * The flag uses the isDelete and setDelete pair rather than get-prefixed names.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCacheSportDirPath(String cacheSportDirPath) {
        this.cacheSportDirPath = cacheSportDirPath;
    }

    public void setCacheTrackDirPath(String cacheTrackDirPath) {
        this.cacheTrackDirPath = cacheTrackDirPath;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setLocalSportDirPath(String localSportDirPath) {
        this.localSportDirPath = localSportDirPath;
    }

    public void setLocalTrackDirPath(String localTrackDirPath) {
        this.localTrackDirPath = localTrackDirPath;
    }

    /**
     * Prints every field, paths included, for log output.
     */
    @Override public String toString() {
        return "TrackDeleteInfo{" +
                "bssid='" + bssid + '\'' +
                ", isDelete=" + isDelete +
                ", deleteTime=" + deleteTime +
                ", localTrackDirPath='" + localTrackDirPath + '\'' +
                ", cacheTrackDirPath='" + cacheTrackDirPath + '\'' +
                ", localSportDirPath='" + localSportDirPath + '\'' +
                ", cacheSportDirPath='" + cacheSportDirPath + '\'' +
                '}';
    }
}
