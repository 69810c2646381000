/*
 * Summarises one traffic event for the map and list; `ReportNao.queryNearTraEventPointbyLocs`
 * returns a list of these. Its status predicates follow the instance ones in `TrafficEvent`.
 * Equality and hashing use only `id`, so two summaries with the same id count as equal even if
 * their other fields differ.
 */
package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class VTraEventLocation implements Serializable{
	
	private static final long serialVersionUID = -1030772099068543136L;
	public long id=-1;
	public String serialNum;
	public String coverImg;
	public int carType=0;
	/**
	 * The default status is submitted (2), while `TrafficEvent` defaults to initial (1).
	 */
	public int status=TrafficEvent.TRAFFIC_EVT_SUBMIITED;
	public int wgType=ReportTypeCode.OTHER;
	public long commitDate;
	public int areaCode;
	public String location;
	public double latitude;
	public double longitude;
	public int gpsType=0;
	public String plate;
	public String wzdes;//上报举报描述
	/**
	 * 
	 * <p>Description:是否处理状态</p> 
	 */
	@JsonIgnore
	public boolean isHandleStatus(){
	  if(status == TrafficEvent.TRAFFIC_EVT_ACCEPTED 
	      || status == TrafficEvent.TRAFFIC_EVT_VIOLATION 
	      || status == TrafficEvent.TRAFFIC_EVT_VIOLATION_HANDLE){
	    return true;
	  }
	  return false;
	}
	/**
	 * 
	 * <p>Description: 地图是否支持显示</p> 
	 */
	@JsonIgnore
	public boolean isStatusSupportShow(){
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
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VTraEventLocation other = (VTraEventLocation) obj;
		// Only `id` is compared, which keeps `equals` consistent with `hashCode`.
		if (id != other.id)
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// XOR-ing the high and low halves folds the 64-bit id into an int. For id 5: 31 * 1 + 5 =
		// 36.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}
}
