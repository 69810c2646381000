/*
 * Lazily created singleton around a ThreadPoolExecutor that runs VRunnable tasks. The pool's
 * beforeExecute and afterExecute keep the set of running tasks. Its rejection handler throws a
 * RejectedExecutionException listing their names, which getName finds by reflection. start()
 * catches that rejection, builds a new pool with the current sizes, hands it to VLog's log
 * runnable and resubmits the task there. The old pool is not shut down, and a task on the new pool
 * waits up to ten minutes for it to terminate.
 */
package com.bririrex.app.sdk.utils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class VThreadPool {
	static String TAG="VThreadPool";
	static VThreadPool instance;
	
	static int coreSize = 15;
	static int maxSize = 45;     //Maximum thread number 
	/**
	 * Once the 15 core threads are busy, the next task takes this one-slot queue. Further tasks
	 * add threads up to 45, and with 45 busy and the slot taken, the next submit is rejected. Idle
	 * extra threads end after one second.
	 */
	static int queueCapacity = 1;  //Queue capacity
	private static int errorCount;
	private ThreadPoolExecutor threadPool;
	private HashSet<Runnable> runningTasks = new HashSet<Runnable>();
	
	private VThreadPool() {
		createThreadPool();
		
	}

	public static VThreadPool getInstance() {
		if (instance == null) {	
		    synchronized (VThreadPool.class) {
		        if(instance == null) {
		        	instance  = new VThreadPool();
					errorCount=0;
				}	
            }
		   
		}
	    return instance; 
	}

	/**
	 * 获取FutureTask中VRunnable的名称
	 */
	public static String getName(Runnable futureTask){
		String ret = null;
		try {
			if(futureTask == null){
				ret = "*unknown*_" + "futureTask_null";
				return ret;
			}

			// Reaches the VRunnable inside a submitted FutureTask through the private callable
			// field and then the adapter's task field. Any null along the way, a task that is not
			// a VRunnable, or a reflection failure gives a *unknown*_ marker instead of throwing.
			Field callableField = futureTask.getClass().getDeclaredField("callable");
			callableField.setAccessible(true);
			Object runnableAdapter = callableField.get(futureTask);
			if(runnableAdapter == null){
				ret = "*unknown*_" + "runnableAdapter_null";
				return ret;
			}

			Field taskField = runnableAdapter.getClass().getDeclaredField("task");
			taskField.setAccessible(true);
			Object vRunnable = taskField.get(runnableAdapter);
			if(vRunnable == null){
				ret = "*unknown*_" + "vRunnable_null";
				return ret;
			};

			if(vRunnable instanceof  VRunnable){
				VRunnable run = (VRunnable)vRunnable;
				ret = run.getName();
			}else{
				ret = "*unknown*_" + "vRunnable_notFound";
			}
			return ret;
		}catch (Exception e){
			return "*unknown*_" + "getname_exception";
		}
	}

	/**
	 * Sizes are read whenever a pool is built. They shape the first pool only if set before any
	 * getInstance call, and they also shape every pool rebuilt later by start or reset.
	 */
	public static void init(int coreSize, int maxSize, int queueCapacity) {
		VThreadPool.coreSize = coreSize;
		VThreadPool.maxSize = maxSize;
		VThreadPool.queueCapacity = queueCapacity;
		getInstance();
	}

	public static synchronized  void start(VRunnable run) {
		try {
			ThreadPoolExecutor threadPool = getInstance().threadPool;
			threadPool.submit(run);
		} catch (java.util.concurrent.RejectedExecutionException rejectException){
			errorCount++;
			VLog.i(TAG,"errorTime:"+ errorCount);
			// errorCount returns to 0 only when a new instance is created. The third rejection
			// since then is rethrown to the caller instead of recovered.
			if(errorCount>2){
				throw rejectException;
			}
			final ThreadPoolExecutor oldthreadPool = getInstance().threadPool;
			VThreadPool.getInstance().createThreadPool();
			VLog.setExecutor(VThreadPool.getInstance().getThreadPool());
			VThreadPool.getInstance().threadPool.submit(run);
			//等待旧线程池结束
			VThreadPool.getInstance().threadPool.submit(new VRunnable( "Stop oldthreadPool") {
				@Override
				public void vrun() {
					try {
						oldthreadPool.awaitTermination(10, TimeUnit.MINUTES);
					}catch (Exception e){
						VLog.e(TAG, e);
					}
				}
			});
		}
	}
	
	@Deprecated
	public ThreadPoolExecutor getThreadPool() {
		return threadPool;
	}
	
	/**
	 * Returns a copy taken under the set's lock, so callers can iterate it while tasks start and
	 * finish.
	 */
	public HashSet<Runnable> getWorkers() {
		synchronized (runningTasks) {
			return new HashSet<Runnable>(runningTasks);
		}
	}
	
	/**
	 * 关闭当前线程池并重建实例
	 */
	public void reset() {
		// shutdown lets queued and running tasks finish but refuses new ones. The new instance
		// built below also resets errorCount.
		if(threadPool != null && !threadPool.isShutdown()){
			threadPool.shutdown();
		}
		instance = null;
		getInstance();
	}
	
	@SuppressWarnings("restriction")
	private void createThreadPool() {
		threadPool = new ThreadPoolExecutor(coreSize, maxSize, 1L, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(queueCapacity)) {

			@Override
			protected void beforeExecute(Thread t, Runnable r) {
				synchronized (runningTasks) {
					runningTasks.add(r);
				}
				super.beforeExecute(t, r);
			}

			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				synchronized (runningTasks) {
					runningTasks.remove(r);
				}
				super.afterExecute(r, t);
			}

		};
		threadPool.setRejectedExecutionHandler(new RejectedTaskHandler());
	}
	
	class RejectedTaskHandler implements RejectedExecutionHandler {
		
		@Override
		public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
			StringBuilder threadNameList = new StringBuilder("\n");
			try {
				synchronized (runningTasks) {
					for (Runnable worker : runningTasks) {
						threadNameList.append(getName(worker));
						threadNameList.append("\n");
					}
				}
			}catch (Exception e){
				// 名称收集失败时忽略
			}

			throw new RejectedExecutionException(threadNameList + "Task " + runnable.toString() +
                                                  " rejected from " + executor.toString()+",errorTime:"+errorCount);
		}
	}

}
