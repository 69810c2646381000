/*
 * Wraps a VTask so that its background result reaches onPostResult only while the weakly held
 * context is still reachable. Start requests made while a run is in progress are merged into at
 * most one follow-up run.
 */
package com.bririrex.app.ui.util.widget;

import com.bririrex.app.sdk.utils.bean.VTask;

import java.lang.ref.WeakReference;

public abstract class WeakVTask<T, Params, Result> {
    protected WeakReference<T> weakContext;
    
    /**
     * Counts non-rerun start requests, with 0 meaning idle. For example, three calls during a run
     * raise it to 4; doPost drops it to 3, which is still above 0, so it resets it to 0 and starts
     * one rerun.
     */
    private int flag = 0;

    public WeakVTask(T ctx) {
        weakContext = new WeakReference<T>(ctx);
    }

    // 后台执行，在子线程中
    protected abstract Result doBackgroundWork(Params params);

    // 执行后
    protected abstract void onPostResult(Result result);
    
    public final void startVTask() {
        startVTask(false);
    }

    public final void startVTask(final boolean rerun) {
        if (!rerun) {
            if (flag != 0) {
                flag++;
                return;
            } else {
                flag++;
            }
        }
        new VTask<Params, Result>() {
            @Override
            protected Object doBackground(Object params) {
                return doBackgroundWork((Params) params);
            }

            @Override
            protected void doPost(Object result) {
                Object cxt = weakContext.get();
                if (cxt != null) {
                    onPostResult((Result) result);
                }
                if (!rerun) {
                    flag--;
                    if(flag > 0) {
                        flag = 0;
                        startVTask(true);
                    }
                }
            }
        };
    }
}
