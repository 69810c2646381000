package com.bririrex.app.sdk.bz.report.model;

import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;

import java.util.ArrayList;

/**
 * 
 * 抈拍车辆信息审核状态
 * 
 */
public class CarInfoStatus {
	
	//车牌号领取状态（0：车牌号待领取  1：车牌号已领取）
	public int status;
  
	//车辆信息
	public ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
	
}
