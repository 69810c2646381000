/*
 * Runs doInBackground on a pool and then onPostExecute on a Handler for a subclass of
 * AbsNetworkConnectListener, skipping every step once cancel or a newer start moves the run flag.
 * Its hooks take and return plain Object, the stored result is cast to Result, and onPreExecute
 * gets no argument. Named groups in a static map let destroyTaskGroup cancel many tasks at once. A
 * shared pool is built lazily for tasks given no executor.
 */
package com.bririrex.app.sdk.utils.bean;

import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 特点: 新的start执行时,上一次还没执行完,则取消执行; destroyTaskGroup取消同组所有任务
 * 
 */
public abstract class VNetTask<Params, Result> extends AbsNetworkConnectListener {
	private static final HashMap<String, HashSet<VNetTask>> taskGroupMap = new HashMap<String, HashSet<VNetTask>>();
	private static ThreadPoolExecutor commExecutor;
	private static final Handler dftHandler = new Handler(Looper.getMainLooper());

	/**
	 * Each instance counts its own flags, so flags of different tasks may be equal; a runnable is
	 * only ever compared with its own task's flag.
	 */
	private final AtomicInteger taskFlagUtil = new AtomicInteger(1);
	private int currentTaskRunFlag;
	private ThreadPoolExecutor executor;
	private Handler handler;
	private String groupName;
	private HashSet<VNetTask> groupTask;
	private VNetTask<Params, Result>.MyRunnable runnable;
	private Result result;
	private Params params;

	private class MyRunnable implements Runnable {
		private static final int STATUS_NEW = 0;
		private static final int STATUS_BG_ING = 1;
		private static final int STATUS_BG_OK = 2;
		private static final int STATUS_POST_ING = 3;
		private static final int STATUS_IDLE = 4;
		private int status = STATUS_IDLE;
		int runFlag;
		Object param;
		Object result;

		private MyRunnable(int runFlag, Params param) {
			this.runFlag = runFlag;
			this.param = param;
		}

		private void start() {
			status = STATUS_NEW;
			executor.submit(runnable);
		}

		public void run() {
			// The check runs at every step, including the post step on the handler, so a cancel
			// between the background and post steps still skips onPostExecute.
			if (this.runFlag != currentTaskRunFlag)
				return;

			switch (status) {
			case STATUS_NEW:
				status = STATUS_BG_ING;
				try {
					// The cast to Result is unchecked under erasure, so a wrong type from
					// doInBackground only fails where a caller later uses getResult as a Result.
					result = VNetTask.this.result = (Result) doInBackground(param);
				} catch (Exception e) {
					VLog.e("VNetTask", e);
				}
				status = STATUS_BG_OK;
				this.run();// 动态调用,主要是为了增加runFlag判断
				break;
			case STATUS_BG_OK:
				status = STATUS_POST_ING;
				handler.post(this);
				break;
			case STATUS_POST_ING:
				onPostExecute(result);
				status = STATUS_IDLE; // complete
				break;
			}
		}
	}

	protected abstract Object doInBackground(Object args);

	protected abstract void onPostExecute(Object result);

	protected void onPreExecute() {

	}

	public Params getParams() {
		return this.params;
	}

	public Result getResult() {
		return this.result;
	}

	public final static String obtainGroupName() {
		return StringUtils.getRandomString(7);
	}

	public void cancel() {
		currentTaskRunFlag = taskFlagUtil.getAndIncrement();
	}

	/**
	 * These bodies are empty, so nothing happens unless a subclass overrides startInternet or
	 * startDevice.
	 */
	public void startInternet() {

	};

	public void startDevice() {

	};

	public void start(Params param) {
		// cancel comes first, so any runnable from an earlier start fails its flag check before
		// the new one is submitted.
		cancel();
		this.params = param;
		this.result = null;
		runnable = new MyRunnable(currentTaskRunFlag, param);
		onPreExecute();
		runnable.start();
	}

	public VNetTask(String groupName) {
		this(null, null, groupName);
	}

	public VNetTask(ThreadPoolExecutor executor, Handler handler, String groupName) {
		// The task takes flag 1 here; the first start then cancels to 2 and stamps its runnable
		// with 2.
		this.currentTaskRunFlag = taskFlagUtil.getAndIncrement();
		this.executor = executor;
		this.handler = handler;
		this.groupName = groupName;
		if (executor == null)
			this.executor = getCommExecutor();
		if (handler == null)
			this.handler = dftHandler;

		createAndBindGroup(groupName, this);
	}

	private static void createAndBindGroup(String groupName, VNetTask task) {
		if (groupName == null || task == null)
			return;

		synchronized (taskGroupMap) {
			HashSet<VNetTask> set = taskGroupMap.get(groupName);
			if (set == null) {
				set = new HashSet<VNetTask>();
				taskGroupMap.put(groupName, set);
			}
			set.add(task);
		}
	}

	public static void destroyTaskGroup(String groupName) {
		synchronized (taskGroupMap) {
			// The set is removed before its tasks are cancelled, so later tasks built with this
			// name start a fresh set.
			HashSet<VNetTask> set = taskGroupMap.remove(groupName);
			if (set == null)
				return;

			for (VNetTask task : set) {
				task.cancel();
			}
		}
	}

	private static ThreadPoolExecutor getCommExecutor() {
		if (commExecutor == null) {
			synchronized (VNetTask.class) {
				if (commExecutor == null) {
					int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
					BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

					ThreadFactory mThreadFactory = new ThreadFactory() {
						private final AtomicInteger mCount = new AtomicInteger(1);

						public Thread newThread(Runnable r) {
							// Threads of this pool carry the same name prefix as the VItemTask
							// pool.
							return new Thread(r, "VItemTask #" + mCount.getAndIncrement());
						}
					};
					commExecutor = new ThreadPoolExecutor(NUMBER_OF_CORES + 1, NUMBER_OF_CORES * 2 + 1, 1, TimeUnit.SECONDS, poolWorkQueue,
							mThreadFactory);
					// When the 128-slot queue is full and the pool is at its maximum, the oldest
					// waiting run is dropped to admit the new one.
					commExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
				}
			}
		}
		return commExecutor;
	}

}
