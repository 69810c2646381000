/*
 * Runs doInBackground on VThreadPool and then onPostExecute on the main looper, using one reusable
 * VRunnable and a status number that picks the next step. start throws on a second launch until
 * status is back at 4.
 */
package com.bririrex.app.sdk.utils.async;

import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

public abstract class VTask<Params, Result> {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private Params params = null;
	private Result result =null;
	/**
	 * 4 means idle or complete; start accepts only this value, so a new task can be started at
	 * once.
	 */
	private int status = 4; 
	private VRunnable runnable = new VRunnable("VTask runnable") {
		
		@Override
		public void vrun() {
			switch (status) {
			case 0:
				status = 1; // bkg
				result = doInBackground(params);
				status = 2; // bkg ok
				// The same runnable is posted to the main looper, where the status-2 branch calls
				// onPostExecute.
				mainHandler.post(this);
				break;
			case 2:
				status = 3; // post
				onPostExecute(result);
				status = 4;	//complete
				break;
			}
		}
	};
	
	protected void onPreExecute() {
		
	}
	
	protected abstract Result doInBackground(Params args);
	
	protected abstract void onPostExecute(Result result);
	
	public Params getParams(){
		return this.params;
	}
	
	public Result getResult(){
		return this.result;
	}
	
	public void start() {
		start(null);
	}
	
	public void start(Params param) {
		if(this.status!=4) {
			throw new RuntimeException("last task is running, can not restart");
		}
		
		this.status = 0;
		// A null param keeps the earlier params, so start() reuses the value given to the
		// constructor.
		if(param!=null)
			this.params = param;
		onPreExecute();
		VThreadPool.start(runnable);
	}

	public VTask() {
		this(false, null);
	}

	public VTask(Params param) {
		this(false, param);
	}
	
	public VTask(boolean autoStart, Params param) {
		this.params = param;
		if(autoStart) {
			start(param);
		}
	}
}
