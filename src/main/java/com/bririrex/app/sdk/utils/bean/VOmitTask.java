/*
 * Runs tasks one at a time in three steps while callers may start new ones at any rate.
 * onPreExecute runs on the calling main thread or through globalHandler, doInBackground runs on
 * VThreadPool, and onPostExecute runs through globalHandler. Pending starts wait in a small list
 * whose oldest entry is dropped when it is full, so bursts collapse to the newest calls. isTasking
 * marks a running task, and checkExeTask pulls the next one when that task ends.
 */
package com.bririrex.app.sdk.utils.bean;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

import java.util.ArrayList;

/**
 * 随意任务,由start开始执行一个任务,在doInBackground后回调onPostExecute,
 * 并对回调过程时间做等待重排处理,因为过程中任务可能会不断更新直至最后可能只剩下最新一次的调用
 * 
 */
public abstract class VOmitTask<Params, Result> {
    private static final String TAG = "VOmitTask";
    private ArrayList<MyRunnable> queue = new ArrayList<MyRunnable>();
    private int queueSize = 1; // >1则等待处理
    private boolean isTasking;
    private boolean isDestroy;

    private class MyRunnable extends VRunnable {
        private static final int STATUS_NEW = 0;
        private static final int STATUS_PRE = 1;
        private static final int STATUS_BG_ING = 2;
        private static final int STATUS_POST_ING = 4;
        private static final int STATUS_FINISH = 4;
        private int status = STATUS_NEW;
        Params param;
        Result result;

        private MyRunnable(Params param) {
            super("VOmitTask");
            this.param = param;
        }

        private MyRunnable execute() {
            this.status = STATUS_PRE;

            // On the main thread the pre step runs at once, still inside the queue lock held by
            // start or checkExeTask.
            if (SystemUtils.isInMainThread()) {
                this.run();
            }
            else {
                AppLib.getInstance().globalHandler.post(this);
            }
            return this;
        }

        public void run() {
            if (isDestroy)
                return;

            // Read before runX changes status: only a pass that runs the post step, or one that
            // throws, ends the task and frees the queue.
            boolean done = status == STATUS_POST_ING;
            try {
                this.runX();
            }
            catch (Throwable e) {
                VLog.e(TAG, e);
                done = true;
            }
            finally {
                // isTasking clears only after the post phase, or when a phase fails, so the next
                // queued task starts only once this one has ended.
                if (done) {
                    isTasking = false;
                    checkExeTask();
                }
            }
        }

        private void runX() {
            switch (status) {
                case STATUS_PRE:
                    onPreExecute(param);
                    status = STATUS_BG_ING;
                    VThreadPool.start(this);
                    break;
                case STATUS_BG_ING:
                    result = doInBackground(param);
                    status = STATUS_POST_ING;
                    AppLib.getInstance().globalHandler.post(this);
                    break;
                case STATUS_POST_ING:
                    onPostExecute(result);
                    status = STATUS_FINISH; // complete
                    break;
            }
        }

        @Override
        public void vrun() {
        }
    }

    protected abstract Result doInBackground(Params args);

    protected abstract void onPostExecute(Result result);

    protected void onPreExecute(Params param) {

    }

    public void destroy() {
        // A running task returns at its next step, so its onPostExecute does not run, and waiting
        // starts are discarded.
        isDestroy = true;
        synchronized (queue) {
            queue.clear();
        }
    }

    /**
     * 
     * @param param
     *            传入的参数
     */
    public void start(Params param) {
        synchronized (queue) {
            if (isDestroy)
                return;

            // With queueSize 1 and a task running, the first start leaves 1 waiting and the second
            // leaves 2. The third drops the oldest and keeps 2, so up to queueSize + 1 can wait.
            if (queue.size() > queueSize) {
                queue.remove(0);
            }
            queue.add(new MyRunnable(param));
            checkExeTask();
        }
    }

    private void checkExeTask() {
        synchronized (queue) {
            if (isDestroy)
                return;
            if (queue.isEmpty())
                return;
            if (isTasking)
                return;

            // Set before execute, because execute may run the pre step synchronously and must not
            // start a second task.
            isTasking = true;
            queue.remove(0).execute();
        }

    }

    public VOmitTask(int queueSize) {
        // Values of 1 or below keep the default of 1.
        if (queueSize > 1) {
            this.queueSize = queueSize;
        }
    }

}
