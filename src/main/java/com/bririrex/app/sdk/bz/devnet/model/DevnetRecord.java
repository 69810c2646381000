/*
 * Describes one device event by a type code and a time, and can sort a list of events newest
 * first. setEventType folds an on/off mode into the stored code, and isPark then compares against
 * that code.
 */
package com.bririrex.app.sdk.bz.devnet.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DevnetRecord {
    public static final int DEVICE_EVENT_STATUS_TYPE = 1; //运行状态类型
    public static final int DEVICE_EVENT_EVENT_TYPE = 2; //运行事件类型

    public static final int DEVICE_EVENT_ON_MODE = 1;
    public static final int DEVICE_EVENT_OFF_MODE = 2;
    
    public static final int DEVICE_EVENT_COLLISION_MODE = 7; // 停车事件碰撞
    public static final int DEVCIE_EVENT_PARKING_COLLISION_MODE = 9; // 停车事件碰撞
    public static final int DEVICE_EVENT_STATUS_REMOTE_LINK = 10; // 远程连接
    public static final int DEVICE_EVENT_STATUS_REMOTE_OPT_PARKING = 11; // 进入待机
    public static final int DEVICE_EVENT_STATUS_REMOTE_OPT_STANDBY = 12; // 解除待机
    public static final int DEVICE_EVENT_STATUS_REMOTE_HIGH_TEMPERATURE = 13; // 温度过高
    public static final int DEVICE_EVENT_STATUS_LOW_BATTERY = 16; // 电量过低打开车机
    
    public static List<DevnetRecord> sort(List<DevnetRecord> list){
        // Null and single-element lists come back unchanged; longer lists are sorted in place and
        // the same list is returned.
        if(list == null || list.size() < 2){
            return list;
        }
        
        Collections.sort(list, new Comparator<DevnetRecord>() {
            @Override
            public int compare(DevnetRecord lhs, DevnetRecord rhs) {
                // The larger time sorts first, so times 300, 100, 200 come out as 300, 200, 100.
                if (lhs.time > rhs.time)
                    return -1;
                else if (lhs.time < rhs.time)
                    return 1;
                else
                    return 0;
            }
        });
        
        return list;
    }

    public int eventType;
    public long time;

    public boolean isPark(){
        return eventType == DEVICE_EVENT_EVENT_TYPE;
    }
    
    public void setEventType(int type, int mode){
        // ON mode stores the type as given and any other mode adds 4. For example, type 2 with OFF
        // mode gives 6, and isPark then returns false.
        if(mode == DEVICE_EVENT_ON_MODE){
            this.eventType = type;
        }else {
            this.eventType = type + 4;
        }
    }
}
