/*
 * Runs doInBackground on a thread pool and then onPostExecute on a Handler, and lets a newer start
 * or a group cancel make an earlier run stop quietly. Each start builds a MyRunnable stamped with
 * the task's current run flag. Every step compares that stamp with the flag and returns on a
 * mismatch, so cancel only has to move the flag. Tasks given a group name are kept in a static map
 * until destroyTaskGroup cancels them together.
 */
package com.bririrex.app.sdk.utils.bean;

import android.os.Handler;
import android.os.Looper;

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
public abstract class VItemTask<Params, Result> {
	/**
	 * Maps a group name to its tasks and is guarded by synchronizing on the map itself; a task
	 * stays in its set until its group is destroyed.
	 */
	private static final HashMap<String, HashSet<VItemTask>> taskGroupMap = new HashMap<String, HashSet<VItemTask>>();
	private static ThreadPoolExecutor commExecutor;
	private static final Handler dftHandler = new Handler(Looper.getMainLooper());

	/**
	 * Per-instance counter for run flags; getAndIncrement hands out 1, 2, 3 and so on, so
	 * successive runs of this task get increasing flags.
	 */
	private final AtomicInteger taskFlagUtil = new AtomicInteger(1);
	private int currentTaskRunFlag;
	private ThreadPoolExecutor executor;
	private Handler handler;
	private String groupName;
	private HashSet<VItemTask> groupTask;
	private VItemTask<Params, Result>.MyRunnable runnable;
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
		Params param;
		Result result;

		private MyRunnable(int runFlag, Params param) {
			this.runFlag = runFlag;
			this.param = param;
		}

		private void start() {
			status = STATUS_NEW;
			executor.submit(runnable);
		}

		public void run() {
			// A stale run drops whatever step it is on. Example: the constructor takes flag 1,
			// start cancels to 2 and stamps its runnable with 2, a second start moves the flag to
			// 3, and the first runnable now returns here.
			if (this.runFlag != currentTaskRunFlag)
				return;

			switch (status) {
			case STATUS_NEW:
				status = STATUS_BG_ING;
				try {
					// If doInBackground throws, the exception is only logged and both result
					// fields keep the null set by start, so onPostExecute still runs with null.
					result = VItemTask.this.result = doInBackground(param);
				} catch (Exception e) {
					VLog.e("VItemTask", e);
				}
				status = STATUS_BG_OK;
				this.run();// 动态调用,主要是为了增加runFlag判断
				break;
			case STATUS_BG_OK:
				status = STATUS_POST_ING;
				// The same runnable goes to the handler, so onPostExecute runs on that handler's
				// thread after one more flag check.
				handler.post(this);
				break;
			case STATUS_POST_ING:
				onPostExecute(result);
				status = STATUS_IDLE; // complete
				break;
			}
		}
	}

	protected abstract Result doInBackground(Params args);

	protected abstract void onPostExecute(Result result);

	protected void onPreExecute(Params param) {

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

	public void start(Params param) {
		cancel();
		this.params = param;
		this.result = null;
		runnable = new MyRunnable(currentTaskRunFlag, param);
		onPreExecute(param);
		runnable.start();
	}
	
	public VItemTask(String groupName) {
		this(null, null, groupName);
	}

	public VItemTask(ThreadPoolExecutor executor, Handler handler, String groupName) {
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

	private static void createAndBindGroup(String groupName, VItemTask task) {
		if (groupName == null || task == null)
			return;

		synchronized (taskGroupMap) {
			HashSet<VItemTask> set = taskGroupMap.get(groupName);
			if (set == null) {
				set = new HashSet<VItemTask>();
				taskGroupMap.put(groupName, set);
			}
			set.add(task);
		}
	}

	public static void destroyTaskGroup(String groupName) {
		synchronized (taskGroupMap) {
			HashSet<VItemTask> set = taskGroupMap.remove(groupName);
			if (set == null)
				return;

			for (VItemTask task : set) {
				task.cancel();
			}
		}
	}

	private static ThreadPoolExecutor getCommExecutor() {
		if (commExecutor == null) {
			synchronized (VItemTask.class) {
				if (commExecutor == null) {
					int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
					BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

					ThreadFactory mThreadFactory = new ThreadFactory() {
						private final AtomicInteger mCount = new AtomicInteger(1);

						public Thread newThread(Runnable r) {
							return new Thread(r, "VItemTask #" + mCount.getAndIncrement());
						}
					};
					// With 4 cores this gives 5 core threads, at most 9 threads, 1 second of idle
					// time for the extra threads and a 128-slot queue. Threads beyond the core 5
					// are only added once the queue is full. When 9 threads are busy and 128 runs
					// are queued, the oldest queued run is discarded.
					commExecutor = new ThreadPoolExecutor(NUMBER_OF_CORES + 1, NUMBER_OF_CORES * 2 + 1, 1, TimeUnit.SECONDS, poolWorkQueue,
							mThreadFactory);
					commExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
				}
			}
		}
		return commExecutor;
	}

}
