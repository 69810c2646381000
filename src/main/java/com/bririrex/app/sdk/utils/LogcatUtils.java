/*
 * getThreadTrace and printStack report stacks without throwing. saveLogcat2File runs the logcat
 * tool once into a timestamped file, and cleanLogcatFile prunes those files. Both file methods
 * recognize their files only by the logcat_ prefix, so other files in the folder are never
 * deleted.
 */
package com.bririrex.app.sdk.utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stack traces in the log, and the phone's logcat saved beside the app's log files.
 */
public class LogcatUtils {
    private static final String TAG = "LogcatUtils";
    private static final String LOGCAT_PREFIX = "logcat_";

    /** The thread's current stack, one frame a line. */
    public static String getThreadTrace(Thread thread) {
        StringBuilder sb = new StringBuilder();
        if (thread != null) {
            for (StackTraceElement e : thread.getStackTrace()) {
                // Each frame is written as in a printed exception, a tab and "at" first; a null
                // thread gives an empty string.
                sb.append("\tat ").append(e).append('\n');
            }
        }
        return sb.toString();
    }

    /** Logs where the caller is, with a message. */
    public static void printStack(String tag, Object msg) {
        // The Throwable is created, not thrown, only so that the log carries the stack at this
        // call.
        VLog.v(tag, String.valueOf(msg), new Throwable("stack"));
    }

    /**
     * Writes this process's logcat to a new file in folder; returns it, null when it failed.
     */
    public static File saveLogcat2File(String folder) {
        if (folder == null) {
            return null;
        }
        File dir = new File(folder);
        dir.mkdirs();
        File out = new File(dir, LOGCAT_PREFIX + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date()) + ".txt");
        try {
            // -d dumps the buffer and exits instead of following it, -v time stamps each line and
            // -f names the output file; waitFor blocks the calling thread until logcat ends.
            Process p = new ProcessBuilder("logcat", "-d", "-v", "time", "-f", out.getAbsolutePath()).redirectErrorStream(true).start();
            p.waitFor();
            return out.exists() ? out : null;
        } catch (IOException | InterruptedException e) {
            VLog.e(TAG, "saveLogcat2File", e);
            return null;
        }
    }

    /**
     * Keeps the newest keep logcat files of folder and deletes the others.
     */
    public static void cleanLogcatFile(String folder, int keep) {
        if (folder == null) {
            return;
        }
        File[] files = new File(folder).listFiles((d, name) -> name.startsWith(LOGCAT_PREFIX));
        if (files == null || files.length <= keep) {
            return;
        }
        // Sorted newest first by modification time, so the indexes from keep on are the oldest:
        // five files with keep 3 lose the two oldest, and a keep of 0 or less deletes them all.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (int i = Math.max(keep, 0); i < files.length; i++) {
            files[i].delete();
        }
    }
}
