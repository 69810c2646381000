/*
 * Runs onStep repeatedly on one worker, either a pool thread or a thread of its own, sleeping
 * timeOut ms between steps. A pause that runs out uninterrupted ends the loop and marks the
 * runnable stopped. resume() starts a stopped runnable, or else interrupts the worker while it
 * pauses or once a step has run past forceInterruptPeriod since resetStepTime, so another step
 * follows. The thread field names the one valid worker: run on any other thread returns at once,
 * and destroy clears the field and sets stopped.
 */
package com.bririrex.app.sdk.utils;

import android.util.Log;

import java.util.concurrent.ExecutorService;

public abstract class VStepRunnable implements Runnable {
	
	private ExecutorService executor;
	private Thread thread;
	private String name;
	private boolean stopped = true;
	private boolean interruptible = true;
	private long timeOut = 10 * 1000;
	private long lastStepTime;
	private long forceInterruptPeriod = 5 * 1000;

	// 标记本次run()是由线程池提交执行的
	private boolean runningInPool = false;

	public VStepRunnable(String threadName) {
		this.name = "VStepRunnable_" + threadName;
	}

	/**
	 * 静默timeOut毫秒，未被打断时返回true
	 */
	private boolean pauseBetweenSteps() {
		// step可能调用setExcutor接口改变线程池，如果出现异常，就说明本线程已经废弃。
		if (stopped || !Thread.currentThread().equals(thread)) {
			return true;
		}
		try {
			interruptible = true;
			Thread.sleep(timeOut);
		} catch (Exception e) {
			return false;
		} finally {
			interruptible = false;
		}
		return true;
	}

	public void destroy() {
		stopped = true;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public Thread getExcutorThread() {
		if (stopped == true) {
			return null;
		} else {
			return thread;
		}
	}

	public abstract void onStep();

	public void resetStepTime() {
		lastStepTime = System.currentTimeMillis();
	}

	public void resume() {
		if (stopped) {
			synchronized (name) {
				if (stopped) {
					stopped = false;
					interruptible = false;
					ExecutorService executor = this.executor;
					if(executor != null && !executor.isShutdown()){
						// 提交失败时改用新线程执行
						try{
							// Set before submit so that run, once on the pool thread, adopts that
							// thread as the worker. If submit throws, a dedicated thread is used
							// instead.
							runningInPool = true;
							executor.submit(this);
						}catch (Exception e){
							runningInPool = false;
							thread = new Thread(this, name);
							thread.start();
						}
					}else{
						runningInPool = false;
						thread = new Thread(this, name);
						thread.start();
					}
				}
			}
		} else if (thread != null) {
			// 如果现在是可被打断的方法内
			if (interruptible
					|| (System.currentTimeMillis() - lastStepTime) > forceInterruptPeriod) {
				// Interrupting a sleeping worker makes pauseBetweenSteps return false, so the loop
				// runs another step. With the default 5000 ms, a step that has not reset its time
				// for 6 s is interrupted too, and the pending flag makes its next sleep end at
				// once.
				thread.interrupt();
			}
		}
	}

	@Override
	public final void run() {
		if (runningInPool) {
			runningInPool = false;
			thread = Thread.currentThread();
		}

		// step可能调用setExcutor接口改变线程池，如果出现异常，就说明本线程已经废弃。
		if (!Thread.currentThread().equals(thread)) {
			return;
		}
		VLog.println(Log.VERBOSE, name, "runnable is start...");

		try {
			while (!stopped) {

				resetStepTime();
				onStep();

				// 静默期间未被打断则结束，被打断则继续下一步
				if (pauseBetweenSteps()) {
					break;
				}
			}
		} catch (Exception e) {
			VLog.println(Log.ERROR, name, "runnable is Exception " + e.getMessage() + "\n"+ VLog.getStackTraceString(e));
		}
		VLog.println(Log.VERBOSE, name, "runnable is end...");
		if (Thread.currentThread().equals(thread)) {
			stopped = true;
		}
	}
	/**
	 * 置换外部执行的Executor
	 */
	public void setExecutor(ExecutorService executors) {
		executor = executors;
	}

	/**
	 * 设置线程等待时间
	 */
	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
		if (this.timeOut <= 0)
			this.timeOut = 1000 * 10;
	}

	/**
	 * 设置执行任务重置时间
	 */
	public void setforceInterruptPeriod(long forceInterruptPeriod) {
		this.forceInterruptPeriod = forceInterruptPeriod;
		if (this.forceInterruptPeriod <= 0)
			this.forceInterruptPeriod = 5000;
	}

}
