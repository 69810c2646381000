/*
 * Holds device product data as series-grouped listed products plus a flat list of delisted
 * products.
 */
package com.bririrex.app.sdk.bz.resmgr.model;

import java.util.List;

/**
 * 设备商品
 *
 */
public class DeviceProduct {
	
	/**
	 * Each element wraps its products under one series, with weight.
	 */
	public List<DeviceProductInfo> putaway;//已上架，会得到数据json array串，串里面是list，存在多个系列list，每个系列list存在多个产品
	/**
	 * Uses the nested Info type directly, with no series wrapper.
	 */
	public List<DeviceProductInfo.Info> soldOut;//以下架，只会得到数据json array串，串里面是多个产品

}
