/*
 * Hands AsyncTask instances, with or without execution parameters, to the platform's shared
 * AsyncTask pool. A static block first makes that pool discard its oldest queued task when it
 * rejects a new one.
 */
package com.bririrex.app.sdk.utils.async;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint("NewApi")
public class AsyncUtils {
	public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

	static {
		// The policy is set only when the pool is a ThreadPoolExecutor; any other executor keeps
		// its own rejection behaviour.
		if(executor instanceof ThreadPoolExecutor){
			// 丟弃抛弃掉最老的,使较新的任务能够插入队列
			((ThreadPoolExecutor)executor).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
		}
	}

	private static HashMap<String, String> cache = new HashMap<String, String>();

	@SuppressLint("NewApi")
	public static void asyncTaskExec(@SuppressWarnings("rawtypes") AsyncTask asyncTask){
		asyncTask.executeOnExecutor(executor);
	}

	@SuppressLint("NewApi")
	public static void asyncTaskExecParam(@SuppressWarnings("rawtypes") AsyncTask asyncTask, Object... param){
		asyncTask.executeOnExecutor(executor, param);
	}

}
