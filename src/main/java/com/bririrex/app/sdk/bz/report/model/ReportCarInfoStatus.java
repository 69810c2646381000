package com.bririrex.app.sdk.bz.report.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 抈拍车辆信息审核状态
 * 
 */
public class ReportCarInfoStatus {
	
	//车牌号领取状态（0：车牌号待领取  1：车牌号已领取）
	public int status;
  
	//抈拍车辆信息
	public List<ReportCarInfo> rst = new ArrayList<ReportCarInfo>();
	
}
