/*
 * Holds a device's reported state, its last and video coordinates, and its binding owner, and
 * answers questions about them. The coordinate getters pick a valid point and convert it to Baidu
 * coordinates when the app is not using Google maps. They write the converted point back into its
 * field, so later calls skip the conversion. Binding checks compare bindUsername with the
 * logged-in user from AppLib and treat a status not built from server data as unknown.
 */
package com.bririrex.app.sdk.bz.devnet.model;

import com.bririrex.app.sdk.bz.map.modle.GpsType;
import com.baidu.mapapi.model.LatLng;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;

public class DevnetStatus {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_STANDBY = 2;
    public static final int STATUS_PARKING = 3;
    public static final int STATUS_OFFLINE = 4;

    public static final int MQTT_OFFLINE = 0;
    public static final int MQTT_ONLINE = 1;


    /**
     * Set once by the constructor; false makes isBindedUnknown true and makes isBindedNone and
     * isBindedOther false.
     */
    public final boolean isFromServer;//是否为服务器返回信息
    public int status = STATUS_UNKNOWN;
    public int mqtt = MQTT_OFFLINE;

    public VLatLng  lastLatlng;//最后状态下经纬度
    public VLatLng  imageLatlng;//视频经纬度
    public String imagePath;//视频地址
    public long imageTime;//视频时间

    public String bindUsername;
    public String bindNickname;

    public long    lastTime;
    public boolean isSuportSmsWaken = false;
    public boolean isSuportMqttWaken = false;

    public DevnetStatus() {
        this(true);
    }
    
    public DevnetStatus(boolean isFromServer){
        this.isFromServer = isFromServer;
    }

    // 1 marks Baidu coordinates
    private VLatLng getTransLatLng(VLatLng latlng){
        // A point already tagged BAIDU is returned as the same object, and so is every point when
        // GlobalConfig.IS_GOOGLE_MAP is set.
        if(!GlobalConfig.IS_GOOGLE_MAP && latlng.gpsType != GpsType.BAIDU){
            LatLng latlngNew = latlng.getBaidu();
            return new VLatLng(latlngNew.latitude, latlngNew.longitude, GpsType.BAIDU);
        }else {
            return latlng;
        }
    }
    
    public VLatLng getCurrLatlng(){
        // Prefers the last-state point and falls back to the video point; getParkLatlng uses the
        // opposite order. Both return null when neither point is valid.
        if (lastLatlng != null && lastLatlng.isValid()){
            lastLatlng = getTransLatLng(lastLatlng);
            return lastLatlng;
        }else if (imageLatlng != null && imageLatlng.isValid()){
            imageLatlng = getTransLatLng(imageLatlng);
            return imageLatlng;
        }else {
            return null;
        }
    }

    public VLatLng getParkLatlng(){
        if (imageLatlng != null && imageLatlng.isValid()){
            imageLatlng = getTransLatLng(imageLatlng);
            return imageLatlng;
        }else if (lastLatlng != null && lastLatlng.isValid()){
            lastLatlng = getTransLatLng(lastLatlng);
            return lastLatlng;
        }else {
            return null;
        }
    }
    
    public boolean isBindNoUser(){
        return StringUtils.isEmpty(bindUsername);
    }
    
    public boolean isBindedMyself(){
        // Returns false when bindUsername is empty or no user is logged in; otherwise compares it
        // with the user's loginName.
        if(StringUtils.isEmpty(bindUsername)){
            return false;
        }

        User user = AppLib.getInstance().userMgr.getUser();
        if(user == null){
            return false;
        }
        
        return bindUsername.equals(user.loginName);
    }
    
    public boolean isBindedNone(){
       return !isBindedUnknown() && StringUtils.isEmpty(bindUsername);
    }
    
    public boolean isBindedOther(){
        // True only for server data whose owner is non-empty and differs from the current user, or
        // for any owner while nobody is logged in.
        return !isBindedNone() && !isBindedMyself()&& !isBindedUnknown();
    }
    
    public boolean isBindedUnknown(){
        return !isFromServer;
    }
    
    public boolean isOnline(){
        // STANDBY and OFFLINE statuses count as not online even when mqtt is MQTT_ONLINE.
        return mqtt == MQTT_ONLINE && (status == STATUS_NORMAL || status == STATUS_PARKING);
    }
    
    public boolean isMoving(){
        return status == STATUS_NORMAL;
    }
    
    public boolean isSuportWaken(){
        return isSuportSmsWaken||isSuportMqttWaken;
    }
    
    @Override
    public String toString() {
        return "DevnetStatus{"
               + "status=" + status
               + ", mqtt=" + mqtt
               + ", lastLatlng=" + lastLatlng
               + ", imageLatlng=" + imageLatlng
               + ", imagePath='" + imagePath + '\''
               + ", imageTime=" + imageTime
               + ", bindUsername='" + bindUsername + '\''
               + ", bindNickname='" + bindNickname + '\''
               + '}';
    }
}
