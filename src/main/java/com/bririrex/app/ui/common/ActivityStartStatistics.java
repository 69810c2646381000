/*
 * Times how long activities derived from AbsActionbarActivity or AbsDftActivity take to open.
 * Timestamps are taken at create, start and resume, then a StaRunnable is posted to the main
 * looper 50 ms after resume to sample when the screen is up. If the thresholds are exceeded it
 * shows a toast and appends a line to a log file on a background VRunnable. One activity is
 * tracked at a time through currentActivity, and the timing fields are shared instance state.
 */
package com.bririrex.app.ui.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.AbsDftActivity;
import com.bririrex.app.ui.util.VToast;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计算activity启动时间
 */

public class ActivityStartStatistics implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_NAME        = "openSlowActivity.txt";
    private static final String TAG             = "ActivityStartStatistics";
    /**
     * Halved when posted, so the delay after resume is 50 ms.
     */
    private static final int    ACTIVITY_RESUME_TIME = 100;
    private long              timeCreate;
    private long                timeStart;
    private long                timeResume;
    private Activity            currentActivity;

    /**
     * Bound to the main looper, so StaRunnable.run executes on the UI thread.
     */
    Handler                     handler           = new Handler(Looper.getMainLooper());

    static String getFormattedCurTime() {
        return getCurTime();
    }

    private static String getCurTime() {
        // The bracketed time with a trailing space serves as the prefix of each log line.
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd/ HH:mm:ss");
        return "[" + sdf.format(new Date()) + "] ";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only these base classes are timed; other activities leave currentActivity and timeCreate
        // unchanged.
        if (activity instanceof AbsActionbarActivity
                || activity instanceof AbsDftActivity) {
            currentActivity = activity;
            timeCreate = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set for every activity, tracked or not, so it holds the most recent start before the
        // tracked resume.
        timeStart = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        timeResume = System.currentTimeMillis();
        // Untracked activities and later resumes of a tracked one stop here, because
        // currentActivity is cleared after its first resume.
        if (currentActivity != activity) {
            return;
        }
        // Clearing means each tracked creation is reported at most once.
        currentActivity = null;
        // The times are copied into the runnable so later callbacks that overwrite the fields
        // cannot change this report.
        handler.postDelayed(new StaRunnable(activity.getClass().getSimpleName(), timeCreate, timeStart, timeResume), ACTIVITY_RESUME_TIME / 2);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    static class StaRunnable implements Runnable {
        String activityName;
        long timeCreate;
        long timeStart;
        long timeResume;
        long timeScreenShow;
        String timeStamp;

        StaRunnable(String activityName, long timeCreate,long timeStart, long timeResume) {
            this.activityName = activityName;
            this.timeCreate = timeCreate;
            this.timeStart = timeStart;
            this.timeResume = timeResume;
            // The stamp is taken at construction, that is at resume time, not when the file is
            // written.
            timeStamp = getFormattedCurTime();
        }

        @Override
        public void run() {
            timeScreenShow = System.currentTimeMillis();
            // All three figures count from create; for example create 1000, start 1200, resume
            // 1250 and screen 1320 give 200, 250 and 320.
            StringBuilder sb = new StringBuilder(activityName).append(" open too slow(ms)")
                    .append("\nonCreate:").append(timeStart - timeCreate)//
                    .append("\nonResume: ").append(timeResume - timeCreate)//
                    .append("\nscreenShow: ").append(timeScreenShow - timeCreate);

            // Skips only when both hold: start within 300 ms of create and screen within 500 ms;
            // the example above (200 and 320) is skipped, while a screen time of 600 is reported.
            if (timeStart - timeCreate < 300 && (timeScreenShow - timeCreate) < 500) {
                return;
            }
            VToast.makeLong(sb.toString());
            // The file write runs off the UI thread.
            new VRunnable("profile_activity_open_time") {

                @Override
                public void vrun() {
                    writeLowActivityInfo2File(timeScreenShow - timeCreate, activityName);
                }
            }.start();
        }
        private void writeLowActivityInfo2File(long duration, String activityName) {
            Writer mWriter = null;
            try {
                File file = new File(StorageMgr.CACHE_PATH_LOG + LOG_NAME);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append mode, so each slow open adds one line after the earlier ones.
                mWriter = new FileWriter(file, true);
                mWriter.append(timeStamp).append(String.valueOf(duration)).append("(ms)")
                        .append(activityName).append("\n");
                mWriter.flush();
            } catch (Exception e) {
                VLog.e(TAG, e);
            } finally {
                // Runs on success and on failure; mWriter is still null if the file could not be
                // created or opened.
                IoUtils.closeSilently(mWriter);
            }
        }
    }
}
