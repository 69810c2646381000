/*
 * Holds one user-reported traffic event: Jackson fills it from server JSON, and it moves between
 * Android components as a `Parcelable` (it is also `Serializable`). The integer status codes 1–5,
 * 7 and 8 drive two predicates: whether the event counts as handled, and whether it may be shown
 * on the map and list. Each predicate comes as an instance method and as a static method taking a
 * raw status. `getShowAdress` cuts a compound location string down to a display part.
 * `writeToParcel` and `CREATOR` must keep the same field order.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.io.Serializable;

/**
 * 
 * 用户交通事件对象
 * 
 */
public class TrafficEvent implements Parcelable, Serializable {
  
  private static final long serialVersionUID = -5192452075298595690L;

  /**
   * 交通事件处于初始状态
   */
  public final static int TRAFFIC_EVT_INITED = 1;
  /**
   * 交通事件已被送审过
   */
  public final static int TRAFFIC_EVT_SUBMIITED = 2;
  /**
   * 交通事件已被接受了
   */
  public final static int TRAFFIC_EVT_ACCEPTED = 3;
  /**
   * 交通事件已被拒绝了
   */
  public final static int TRAFFIC_EVT_REJECTED = 4;
  /**
   * 主动曝光：上报后的违章状态为主动曝光不曝光，
   * 被动曝光：上报后的违章状态为被动曝光不曝光。
   */
  public final static int TRAFFIC_EVT_EXPOSURE = 5;
	/**
	 * 违章记录，比如超速，闯红灯
	 */
  public final static int TRAFFIC_EVT_VIOLATION = 7;
	/**
	 * 违章已处理状态
	 */
  public final static int TRAFFIC_EVT_VIOLATION_HANDLE = 8;

  /**
   * These initial values stay in place when the JSON has no matching key or when the object is
   * built locally.
   */
  public long id = -1;
  public String serialNum;
  public int status = TRAFFIC_EVT_INITED;
  public int type = ReportTypeCode.OTHER;
  public User submitUser;
  public long commitDate;
  public String location;// 地址
  public int areaCode = -1;
  public Resfrag story;
  public CarInfo carInfo;
  public String contactPhone;
  public double latitude = 999;
  public double longitude = 999;
  public int gpsType;
  public String userName;
  public String wzdes;// 上报举报描述
  /**
   * 是否高速事件
   */
  public boolean highway;
  /**
   * 是否处理状态
   */
  @JsonIgnore
  public boolean isHandleStatus(){
    // Handled means accepted (3), violation (7) or violation handled (8). Statuses 1, 2, 4 and 5
    // are not handled.
    if(status == TRAFFIC_EVT_ACCEPTED 
        || status == TRAFFIC_EVT_VIOLATION 
        || status == TRAFFIC_EVT_VIOLATION_HANDLE){
      return true;
    }
    return false;
  }
  /**
   * 
   * <p>Description: 是否支持地图和列表显示</p> 
   */
  @JsonIgnore
  public boolean isStatusSupportShow(){
    // Unknown codes, such as 6, return false. This instance form includes exposure (5).
    switch (status) {
      case TrafficEvent.TRAFFIC_EVT_INITED:
      case TrafficEvent.TRAFFIC_EVT_SUBMIITED:
      case TrafficEvent.TRAFFIC_EVT_ACCEPTED:
      case TrafficEvent.TRAFFIC_EVT_REJECTED:
      case TrafficEvent.TRAFFIC_EVT_VIOLATION:
      case TrafficEvent.TRAFFIC_EVT_VIOLATION_HANDLE:
      case TrafficEvent.TRAFFIC_EVT_EXPOSURE:
        return true;
      default:
        return false;
    }
  }
  /**
   * 
   * <p>Description: 是否处理状态</p> 
   * @param status
   */
  public static boolean isHandleStatus(int status){
    // Same rule as the instance method, applied to a status given as a parameter.
    if(status == TRAFFIC_EVT_ACCEPTED 
        || status == TRAFFIC_EVT_VIOLATION 
        || status == TRAFFIC_EVT_VIOLATION_HANDLE){
      return true;
    }
    return false;
  }
  /**
   * 
   * <p>Description: 是否支持地图和列表显示</p> 
   * @param status
   */
  public static boolean isStatusSupportShow(int status){
    // This static form has no case for exposure (5), so status 5 returns false here but true from
    // the instance method.
    switch (status) {
      case TrafficEvent.TRAFFIC_EVT_INITED:
      case TrafficEvent.TRAFFIC_EVT_SUBMIITED:
      case TrafficEvent.TRAFFIC_EVT_ACCEPTED:
      case TrafficEvent.TRAFFIC_EVT_REJECTED:
      case TrafficEvent.TRAFFIC_EVT_VIOLATION:
      case TrafficEvent.TRAFFIC_EVT_VIOLATION_HANDLE:
        return true;
      default:
        return false;
    }
  }
  
  /**
   * `story` stays null in the copy. `submitUser` and `carInfo` are the same object references as
   * in the original, not duplicates.
   */
  public TrafficEvent copyNoStory() {
    TrafficEvent event = new TrafficEvent();
    event.id = id;
    event.serialNum = serialNum;
    event.status = status;
    event.type = type;
    event.submitUser = submitUser;
    event.commitDate = commitDate;
    event.location = location;
    event.areaCode = areaCode;
    event.carInfo = carInfo;
    event.contactPhone = contactPhone;
    event.latitude = latitude;
    event.longitude = longitude;
    event.gpsType = gpsType;
    event.userName = userName;
    event.wzdes = wzdes;
    event.highway = highway;
    return event;
  }
  
  /**
   * 
   * <p>Description:显示地址</p> 
   */
  @JsonIgnore
  public String getShowAdress(){
    // A null or empty location gives "".
    String showLoc = "";
    if (location != null && !location.isEmpty()) {
      if (!location.contains("---")) {
        return location;
      }
      // Only the text after the last "---" is kept. For example, "A---B-BC" keeps "B-BC", and
      // "A---X-Y-Z" keeps "X-Y-Z".
      String[] strs = location.split("---");
      showLoc = strs[strs.length-1];
      if (!showLoc.contains("-")) {
        return showLoc;
      }
      strs = showLoc.split("-");
      // Fewer than two parts occurs when the dash sits only at the end: "X-" splits to ["X"]
      // because `split` drops trailing empty strings, so "X-" is returned unchanged.
      if (strs.length < 2) {
        return showLoc;
      }
      // If the last part starts with the one before it, only the last part is kept: "B-BC" gives
      // "BC". Otherwise the last two parts are joined again: "X-Y-Z" gives "Y-Z".
      if (strs[strs.length - 1].startsWith(strs[strs.length - 2])) {
        showLoc = strs[strs.length - 1];
      }else {
        showLoc = strs[strs.length - 2] + "-" + strs[strs.length - 1];
      }
    }
    return showLoc;
  }
  
  /**
   * 
   * <p>Description:显示地址</p> 
   * @param location
   */
  @JsonIgnore
  public static String getShowAdress(String location){
    // Same algorithm as the instance method, applied to the given string instead of the field.
    String showLoc = "";
    if (location != null && !location.isEmpty()) {
      if (!location.contains("---")) {
        return location;
      }
      String[] strs = location.split("---");
      showLoc = strs[strs.length-1];
      if (!showLoc.contains("-")) {
        return showLoc;
      }
      strs = showLoc.split("-");
      if (strs.length < 2) {
        return showLoc;
      }
      if (strs[strs.length - 1].startsWith(strs[strs.length - 2])) {
        showLoc = strs[strs.length - 1];
      }else {
        showLoc = strs[strs.length - 2] + "-" + strs[strs.length - 1];
      }
    }
    return showLoc;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match `createFromParcel` exactly, or every later read will be
    // shifted. `highway` is written as the int 1 or 0.
    dest.writeLong(id);
    dest.writeString(serialNum);
    dest.writeInt(status);
    dest.writeInt(type);
    dest.writeParcelable(submitUser, 0);
    dest.writeLong(commitDate);
    dest.writeString(location);
    dest.writeInt(areaCode);
    dest.writeParcelable(story, 0);
    dest.writeParcelable(carInfo, 0);
    dest.writeString(contactPhone);
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
    dest.writeInt(gpsType);
    dest.writeString(userName);
    dest.writeString(wzdes);
    dest.writeInt(highway?1:0);
  }

  public static final Creator<TrafficEvent> CREATOR = new Creator<TrafficEvent>() {

    @Override
    public TrafficEvent createFromParcel(Parcel source) {
      // The class loader of this `Creator` is used to rebuild the nested parcelables `User`,
      // `Resfrag` and `CarInfo`.
      ClassLoader loader = this.getClass().getClassLoader();
      TrafficEvent traEvent = new TrafficEvent();
      traEvent.id = source.readLong();
      traEvent.serialNum = source.readString();
      traEvent.status = source.readInt();
      traEvent.type = source.readInt();
      traEvent.submitUser = source.readParcelable(loader);
      traEvent.commitDate = source.readLong();
      traEvent.location = source.readString();
      traEvent.areaCode = source.readInt();
      traEvent.story = source.readParcelable(loader);
      traEvent.carInfo = source.readParcelable(loader);
      traEvent.contactPhone = source.readString();
      traEvent.latitude = source.readDouble();
      traEvent.longitude = source.readDouble();
      traEvent.gpsType = source.readInt();
      traEvent.userName = source.readString();
      traEvent.wzdes = source.readString();
      // Any value other than 1 reads as false.
      traEvent.highway = source.readInt() == 1?true:false;
      return traEvent;
    }

    @Override
    public TrafficEvent[] newArray(int size) {
      return new TrafficEvent[size];
    }
  };
}
