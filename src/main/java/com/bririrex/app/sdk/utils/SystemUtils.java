/*
 * Stand-alone helpers with no shared state: running tasks, checking the thread and screen,
 * clearing views, and turning byte sizes and file names into text.
 */
package com.bririrex.app.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import java.net.URLConnection;
import java.util.Locale;

/**
 * Threads, screens and sizes of the phone.
 */
public class SystemUtils {

    /**
     * Runs the task on the shared pool, so tasks run side by side rather than one after another.
     */
    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> asyncTaskExec(AsyncTask<P, G, R> task, P... params) {
        // executeOnExecutor returns the same task; a task runs only once, so passing one that has
        // already started throws.
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static boolean isInMainThread() {
        // A thread without a looper has a null myLooper and counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isTablet(Context context) {
        // The size classes are ordered, so large and xlarge screens both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void removeAllChilds(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }

    /**
     * A size in bytes as KB, or MB from 1024 KB on, with one decimal.
     */
    public static String storageSize2Kb(long size) {
        // 1536 bytes gives 1.5KB; 2621440 bytes are 2560 KB and give 2.5MB.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        return String.format(Locale.US, "%.1fMB", kb / 1024.0);
    }

    /**
     * The MIME type that a file name's extension stands for, application/octet-stream when unknown.
     */
    public static String getContentType(String name) {
        String type = null;
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                // Photo.JPG is looked up as jpg; a name without a dot skips this step and relies
                // on URLConnection's table alone.
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
            }
            if (type == null) {
                type = URLConnection.guessContentTypeFromName(name);
            }
        }
        return type == null ? "application/octet-stream" : type;
    }
}
