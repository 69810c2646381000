/*
 * Holds one UUID record, with status codes shared with UuidDao: 1 unused, 2 used but unbound, 3
 * bound, 4 invalid, and 5 standing for all statuses in count queries.
 */
package com.bririrex.app.sdk.bz.factest.mode;

public class UuidInfo {
	public static final int NUKNOWN_ID = -1000;
	/**该uuid无效*/
	public static final int UUID_INVALID = 4;
	/**该uuid未使用*/
	public static final int UUID_UNUSED = 1;
	/**该uuid已使用未绑定*/
	public static final int UUID_UNBIND = 2;
	/**该uuid已使用已绑定*/
	public static final int UUID_BINDED = 3;
	/**所有uuid*/
	public static final int UUID_ALL = 5;
	 /**
	 * uuid字串
	 */
	public String uuid = "";
	public int id  = NUKNOWN_ID;
	public String mac = "";
	/**
	 * 0x01 未使用<br>
	 * 0x02 已使用未绑定<br>
	 * 0x03 已使用已绑定<br>
	*/
	public int status = UUID_UNUSED;
	
	public UuidInfo() {
	}
	
	public UuidInfo(String uuid) {
		this.uuid = uuid;
	}
}
