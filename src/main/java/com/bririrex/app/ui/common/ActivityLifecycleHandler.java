/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped, and records each switch in the static state field. Only the start and stop callbacks do
 * any work.
 */
package com.bririrex.app.ui.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bririrex.app.sdk.utils.VLog;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    
    public final static int STATE_BACK_TO_FRONT = 0x0000;
    public final static int STATE_FRONT_TO_BACK = 0x0001;
    /**
     * Static so other code can read it without this instance; before any activity starts it holds
     * 0, the same value as STATE_BACK_TO_FRONT.
     */
    public static int state;
    private static final String TAG = "ActivityLifecycleHandle";
    private long lastExitFrontTime;
    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++activityCount;
        // Only the step from 0 to 1 counts as coming to the front; moving between activities keeps
        // the count above zero because the next activity starts before the previous one stops.
        if(activityCount == 1){
          state = STATE_BACK_TO_FRONT;
          VLog.d(TAG, "应用进入前台");
        } 
    }

    @Override
    public void onActivityResumed(Activity activity) {
        
    }

    @Override
    public void onActivityPaused(Activity activity) {
        
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --activityCount;
        // A count of 0 means no activity is visible; that moment is kept in lastExitFrontTime.
        if(activityCount == 0){
            lastExitFrontTime = System.currentTimeMillis();
            state = STATE_FRONT_TO_BACK;
            VLog.d(TAG, "应用进入后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        
    }
}
