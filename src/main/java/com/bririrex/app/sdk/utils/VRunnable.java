/*
 * Base for named tasks started on VThreadPool. run logs start and end at verbose level, calls
 * vrun, and passes any Exception to the error log and onError. It then calls onFinish2 whether
 * vrun returned or threw an Exception.
 */
package com.bririrex.app.sdk.utils;

import java.io.IOException;

public abstract class VRunnable implements Runnable {	
    private String name;	
	
	public VRunnable(String threadName) {
        name = threadName;
	}
	
	public abstract void vrun() throws IOException;
	
	protected void onError(Exception e) {}

	/**
	 * runnable结束后执行
	 */
	protected void onFinish2() {}

	public String getName() {
		return "" + name;
	}

	@Override
	public void run() {
        VLog.v(name, "runnable  is start.");
		try{
		   vrun();
		}catch(Exception e){
		    VLog.e(name, e);
		    onError(e);
		}
		onFinish2();
        VLog.v(name, "runnable  is end.");
	}

	public void start() {
        VThreadPool.start(this);
    }

}
