/*
 * Serializable entry in the list that RepairService.queryRepairs returns: device uuid, name and
 * model, an int guarantee state, a nested Quality record, a check status, a data source and a
 * warranty time.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import java.io.Serializable;

public class Repair implements Serializable {

    private static final long serialVersionUID = -4685674240669839661L;

     public String uuid;
     public String name;
     public String model;
     public int isGuaranteed;//保修状态
     public Quality quality;
     public int checkStatus;//校验状态
     public int source;//数据来源
    public long warrantyTime;

     /**
      * A plain boolean that starts false on every new instance; toString prints it but leaves out
      * warrantyTime.
      */
     public boolean isSelected;//是否被选中

    @Override
    public String toString() {
        return "Repair{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", isGuaranteed=" + isGuaranteed +
                ", quality=" + quality +
                ", checkStatus=" + checkStatus +
                ", source=" + source +
                ", isSelected=" + isSelected +
                '}';
    }

}
