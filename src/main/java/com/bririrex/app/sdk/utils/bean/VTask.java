/*
 * Runs doBackground on VThreadPool and then doPost on the main looper through one VRunnable whose
 * status picks the step. Two of the constructors start the task at once, the no-argument one with
 * null params. Errors reported through VRunnable reset status and reach the onError hook.
 */
package com.bririrex.app.sdk.utils.bean;

import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

/**
 * 任务通过start启动,然后通过doBackground底层执行,
 * 最终doPost返回主线程执行.中间过程的result以result参数形式中转
 * 
 */
public abstract class VTask<Params, Result> {
    /**
     * Shared by all instances and bound to the main looper, so doPost runs on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final int STATUS_NEW = 0;
    private static final int STATUS_BG_ING = 1;
    private static final int STATUS_BG_OK = 2;
    private static final int STATUS_POST_ING = 3;
    private static final int STATUS_IDLE = 4;
    private Params params;
    private Result result;
    private int status = STATUS_IDLE;
    private VRunnable runnable = new VRunnable("VTask runnable") {
        @Override
        protected void onError(Exception ex) {
            super.onError(ex);
            // Resetting to idle lets start run again after a failure instead of throwing.
            status = STATUS_IDLE;
            VTask.this.onError(ex);
        }

        @Override
        public void vrun() {
            switch (status) {
                case STATUS_NEW:
                    status = STATUS_BG_ING; // bkg
                    // An exception here goes to onError through VRunnable, which returns
                    // status to idle.
                    result = doBackground(params);
                    status = STATUS_BG_OK; // bkg ok
                    // The same runnable is posted to the main looper, where the STATUS_BG_OK
                    // branch calls doPost.
                    handler.post(this);
                    break;
                case STATUS_BG_OK:
                    status = STATUS_POST_ING; // post
                    doPost(result);
                    status = STATUS_IDLE; // complete
                    break;
            }
        }
    };

    /**
     * Starting here means onPreExecute and the submit happen before any subclass field initializer
     * or constructor body runs.
     */
    public VTask() {
        start(null);
    }

    protected void onError(Exception ex) {

    }

    protected abstract Result doBackground(Params args);

    protected abstract void doPost(Result result);

    public Params getParams() {
        return this.params;
    }

    public Result getResult() {
        return this.result;
    }

    protected void onPreExecute() {

    }

    public void start(Params param) {
        // Overlapping starts throw; status returns to idle after doPost completes or a step fails.
        if (status != STATUS_IDLE) {
            throw new RuntimeException("last task is running, can not restart");
        }

        this.status = STATUS_NEW;
        // Overwritten on every start, even with null.
        this.params = param;
        onPreExecute();
        VThreadPool.start(runnable);
    }

    public VTask(Params params) {
        start(params);
    }

    public VTask(boolean autoStart, Params params) {
        // With autoStart false, nothing runs until start is called.
        if (autoStart) {
            start(params);
        }
    }

}
