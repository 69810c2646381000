/*
 * Records one user operation on a device, such as a cloud delete, a bind authority or a record
 * save, selected by operateType. It also tracks whether the record has been synced to the server
 * and when it happened. Equality and hashing use only the user id, device uuid and operation type,
 * and sorting uses only optTime.
 */
package com.bririrex.app.sdk.bz.vod.model;

public class LocalSaveUserOptBean implements Comparable<LocalSaveUserOptBean>{

    /**
     * The id field, the sync flag and optTime take no part in equals or hashCode, so records that
     * differ only in these fields count as the same operation.
     */
    public int id;
    public long userServerId;
    public String devUuid;
    public int operateType;
    public boolean isAlreadySyncServer;
    public long optTime;

    /**
     * These are the values expected in operateType.
     */
    public static final int OPERATE_TYPE_CLOUD_DEVICE_DELETE = 0;
    public static final int OPERATE_TYPE_DEVNET_BIND_AUTHORITY = 1;
    public static final int OPERATE_TYPE_CLOUD_DEIVCE_SAVE_RECORD = 2;

    public LocalSaveUserOptBean(){}
    public LocalSaveUserOptBean(long userServerId, String devUuid, int operateType,boolean isAlreadySyncServer,long optTime){
        this.userServerId = userServerId;
        this.devUuid = devUuid;
        this.operateType = operateType;
        this.isAlreadySyncServer = isAlreadySyncServer;
        this.optTime = optTime;
    }

    /**
     * devUuid must be non-null on the receiver, because equals calls devUuid.equals and hashCode
     * calls devUuid.hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalSaveUserOptBean that = (LocalSaveUserOptBean) o;

        if (userServerId != that.userServerId) return false;
        if (operateType != that.operateType) return false;
        return devUuid.equals(that.devUuid);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, then mixes in the
        // uuid and type with the usual factor of 31.
        int result = (int) (userServerId ^ (userServerId >>> 32));
        result = 31 * result + devUuid.hashCode();
        result = 31 * result + operateType;
        return result;
    }

    @Override
    public String toString() {
        return "LocalSaveUserOptBean{" +
                "id=" + id +
                ", userServerId=" + userServerId +
                ", devUuid='" + devUuid + '\'' +
                ", operateType=" + operateType +
                ", isAlreadySyncServer=" + isAlreadySyncServer +
                ", optTime=" + optTime +
                '}';
    }

    @Override
    public int compareTo(LocalSaveUserOptBean another) {
        if(this.optTime > another.optTime){
            return 1;
        }else if(this.optTime < another.optTime){
            return -1;
        }else {
            return 0;
        }
    }
}
