/*
 * Alarm passed to AlarmService: a raised or cleared state, raised unless a constructor sets
 * otherwise, plus an optional payload.
 */
package com.bririrex.app.sdk.bz.alarmmgr.model;

/**
 * 警告模型类
 */
public class Alarm {
	/**发生**/
	public static final int STATE_OCCURE = 1;
	/**消除**/
	public static final int STATE_RESUME = 2;
	
	public int state = STATE_OCCURE;
	/**载荷**/
	public Object obj;
	
	public Alarm(Object obj){
		this.obj = obj;
	}
	
	public Alarm(int state){
		this.state = state;
	}
	
	public Alarm(){}
	
	public Alarm(int state, Object obj) {
		this.state = state;
		this.obj = obj;
	}
	
	@Override
	public String toString() {
		return "Alarm [state=" + state + ", obj=" + obj + "]";
	}
	
}
