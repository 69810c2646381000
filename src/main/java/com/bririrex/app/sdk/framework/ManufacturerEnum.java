/*
 * Lists known manufacturer and model pairs with their API type code, and resolves a reported
 * manufacturer and model to one of these entries.
 */
package com.bririrex.app.sdk.framework;

/***
 * Manufacturer信息表<br/>
 * 扩展新类型的接口，需要增加此表的设备信息
 * 
 * 
 */
public enum  ManufacturerEnum {
    //默认网络设备
	VYOU_WIFI_NOR("vYou Technology", "BelteTix M5", 0), 
	//nvt设备
	NVT_WIFI_NOR("nvt", "", 1),
	//npd设备
	NPD_WIFI_NOR("npd", "BelteTix S601", 2),
	//dod设备
	DOD_WIFI_NOR("dod", "", 1),
	DOD_WIFI_HUM("dod", "humae", 1),

	
	//未知设备
	Unknown("unknown","unknown", 0);
	
	public String mfgr;
	public String model;
	public int apitType;
	
	ManufacturerEnum(String mfgr,String model, int apitType){
		this.mfgr = mfgr;
		this.model = model;
		this.apitType = apitType;
	}
	
	/**
	 * Scans entries in declaration order. A case-insensitive match on both manufacturer and model
	 * returns at once. Otherwise the last entry with a matching manufacturer wins, or
	 * VYOU_WIFI_NOR when no manufacturer matches. For example, ("dod", "x") passes DOD_WIFI_NOR
	 * and then DOD_WIFI_HUM, and returns DOD_WIFI_HUM; a null mfgr matches nothing.
	 */
	public static ManufacturerEnum getInfo(String mfgr,String model) {
        ManufacturerEnum[] mes = ManufacturerEnum.values();
        ManufacturerEnum me = ManufacturerEnum.VYOU_WIFI_NOR;
        for (int i = 0; i < mes.length; i++) {
            if (mes[i].mfgr.equalsIgnoreCase(mfgr)) {
                me = mes[i];
                if(me.model.equalsIgnoreCase(model)){
                	return mes[i];
                }
            }
        }
        return me;
    }
	
}
