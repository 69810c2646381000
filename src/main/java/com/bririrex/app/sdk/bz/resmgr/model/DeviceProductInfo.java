package com.bririrex.app.sdk.bz.resmgr.model;

import java.util.List;

/**
 * 设备商品信息
 *
 */
public class DeviceProductInfo {
	public String series;//系列名称
	public int weight;//权重
	/**
	 * Each series groups several products; both levels carry their own weight.
	 */
	public List<Info> products;//包含的产品列表
	
	public static final class Info {
		public long id;//产品ID
		/**
		 * Repeats the series name so an item stands alone when ungrouped.
		 */
		public String series;
		public String model;
		public String name;//产品名称
		public String devicePublicName;//设备通用名称，如：蓝镜V2
		public String icon;//产品图标的url
		public String link;//商品url
		public int weight;//权重
	}
}
