/*
 * Drops log entries below a minimum priority, queues the rest, and lets a background step runnable
 * drain the queue to logcat and to rotating text files under FolderPath. The v/d/i/w/e/wtf methods
 * call shouldLog and then add, which enqueues under the queue lock and wakes logRunnable. onStep
 * formats each entry, and writeToFile appends it to the path from getLogFile. That path moves to a
 * new timestamp-named file once the current one passes FILE_MAX_SIZE, and the oldest files beyond
 * maxFileNum are pruned. getLogZip bundles the folder with the system log, and the static setters
 * change names, sizes and paths for later writes.
 */
package com.bririrex.app.sdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VLog {
    /*
     * 日志低于当前级别未输出时的返回值
     */
    public static final int NO_LOG = -1;
    /**
     * Minimum priority let through by shouldLog, on the Android Log scale from VERBOSE (2) to
     * ASSERT (7). With the default INFO (4), d() carries DEBUG (3), which is below 4, so it
     * returns NO_LOG without queueing. updateLevel only switches between VERBOSE and INFO.
     */
    private static int level = Log.INFO;
    /**
     * 日志名称 () progressName 区分日志是哪个进程产出
     */
    public static String progressName = "[UI]";
    public static String FolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bririrex.vcameraclient/log/";
    /**
     * rotateLogFile counts only plain files whose names start with this prefix as rotated logs;
     * setLogName appends the underscore.
     */
    public static String LogName = "vlog_";

    /**
     * 日志文件扩展名称
     */
    private static String logSuffix = ".txt";
    public static String SYS_LOG_PATH = FolderPath + "vyou_sys.txt";

    private static String currentLogName;

    /**
     * Default is 524288 bytes. getLogFile and rotateLogFile compare the current file's length
     * against it to decide when to start a new file.
     */
    public static long FILE_MAX_SIZE = 1024 * 512; // 只对FolderPath + LogName开头文件有效
    public static long ZIP_FILE_MAX_SIZE = 1024 * 512; // 对压缩文件有效

    public static final String LINE_SPLIT = System.getProperty("line.seperator", "\n");
    /**
     * Rotation keeps at most this many of the newest log files. When the newest is full it keeps
     * one fewer, so with 10 at most 9 old files stay beside the new one.
     */
    private static int maxFileNum = 10;
    private static boolean allowWrite = true;

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yy/MM/dd/ HH:mm:ss.SSS");
    /**
     * Digits run at fixed width from year to second, so names with the same prefix and suffix sort
     * as strings in creation order. rotateLogFile relies on this to find the newest file after a
     * descending sort.
     */
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * add fills this list on caller threads and onStep empties it on the log thread; both adding
     * and removing lock on the list.
     */
    private static final LinkedList<VLogInfo> logQueue = new LinkedList<VLogInfo>();
    private static final VStepRunnable logRunnable = new VStepRunnable("log_thread") {
        VLogInfo currentInfo;

        @Override
        public void onStep() {
            // resetStepTime runs for each entry. This keeps resume's forced-interrupt check, which
            // measures time since the last reset, from firing while a long backlog is being
            // written.
            while (!logQueue.isEmpty()) {
                resetStepTime();
                synchronized (logQueue) {
                    currentInfo = logQueue.removeFirst();
                }
                if (currentInfo == null) {
                    return;
                }
                if (currentInfo.msg == null) {
                    currentInfo.msg = "msg-null";
                }
                if (currentInfo.tr != null) {
                    currentInfo.msg = currentInfo.msg + LINE_SPLIT + getStackTraceString(currentInfo.tr);
                }
                // Tags are bracketed here for both outputs, for example [Cam]. A null or empty tag
                // becomes [tag-null].
                if(currentInfo.tag == null || currentInfo.tag.length() == 0){
                    currentInfo.tag = "[tag-null]";
                }else{
                    currentInfo.tag = "[" + currentInfo.tag + "]";
                }

                // Example: progressName [UI], tag Cam, INFO, thread main and message ok give
                // "[time][UI][Cam][INFO][main] ok" followed by the line separator.
                String log = "[" + timeFormat.format(currentInfo.time) + "]" + progressName + currentInfo.tag + levelName(currentInfo.priority)
                        +"[" + currentInfo.threadName + "] " + currentInfo.msg + LINE_SPLIT;
                // The file write runs on the log thread before the logcat call. writeToFile
                // swallows write errors, so the logcat line still follows a failed write.
                writeToFile(log);
                String logName = progressName + "[" + currentInfo.threadName + "]" + currentInfo.tag;
                switch (currentInfo.priority) {
                    case Log.VERBOSE:
                        Log.v(logName, currentInfo.msg);
                        break;
                    case Log.DEBUG:
                        Log.d(logName, currentInfo.msg);
                        break;
                    case Log.INFO:
                        Log.i(logName, currentInfo.msg);
                        break;
                    case Log.WARN:
                        Log.w(logName, currentInfo.msg);
                        break;
                    case Log.ERROR:
                    case Log.ASSERT:
                        Log.e(logName, currentInfo.msg);
                        break;
                    default:
                        Log.v(logName, currentInfo.msg);
                        break;
                }
            }
        }
    };

    private VLog() {
    }

    /**
     * Returns 0 for every accepted entry; the level methods return NO_LOG when shouldLog rejects.
     * The entry is written later on the log thread, not on the caller's thread.
     */
    public static int add(int priority, String tag, String msg, Throwable tr) {
        VLogInfo info = new VLogInfo(priority, tag, msg, tr);
        synchronized (logQueue) {
            logQueue.add(info);
        }
        logRunnable.resume();
        return 0;
    }

    private static boolean shouldLog(int priority) {
        return priority >= level;
    }

    /**
     * Writes straight to logcat and skips the level check, the queue and the file. VStepRunnable
     * reports through this method, so the log runnable's own start and end messages never enter
     * the queue it drains.
     */
    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, tag, (msg == null) ? "msg-null" : msg);
    }

    public static int d(String tag, String msg) {
        if (shouldLog(Log.DEBUG)) {
            return add(Log.DEBUG, tag, msg, null);
        }
        return NO_LOG;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (shouldLog(Log.DEBUG)) {
            return add(Log.DEBUG, tag, msg, tr);
        }
        return NO_LOG;
    }

    public static int d(String tag, int n) {
        if (shouldLog(Log.DEBUG)) {
            return add(Log.DEBUG, tag, String.valueOf(n), null);
        }
        return NO_LOG;
    }

    public static int d(String tag, boolean b) {
        if (shouldLog(Log.DEBUG)) {
            return add(Log.DEBUG, tag, String.valueOf(b), null);
        }
        return NO_LOG;
    }

    public static int e(String tag, String msg) {
        if (shouldLog(Log.ERROR)) {
            return add(Log.ERROR, tag, msg, null);
        }
        return NO_LOG;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (shouldLog(Log.ERROR)) {
            return add(Log.ERROR, tag, msg, tr);
        }
        return NO_LOG;
    }

    /**
     * onStep turns the null message into "msg-null" and then appends the stack trace on a new
     * line.
     */
    public static int e(String tag, Throwable tr) {
        if (shouldLog(Log.ERROR)) {
            return add(Log.ERROR, tag, null, tr);
        }
        return NO_LOG;
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static int i(String tag, String msg) {
        if (shouldLog(Log.INFO)) {
            return add(Log.INFO, tag, msg, null);
        }
        return NO_LOG;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (shouldLog(Log.INFO)) {
            return add(Log.INFO, tag, msg, tr);
        }
        return NO_LOG;
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(progressName + "[" + Thread.currentThread().getName() + "]" + tag, level);
    }

    public static int v(String tag, String msg) {
        if (shouldLog(Log.VERBOSE)) {
            return add(Log.VERBOSE, tag, msg, null);
        }
        return NO_LOG;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (shouldLog(Log.VERBOSE)) {
            return add(Log.VERBOSE, tag, msg, tr);
        }
        return NO_LOG;
    }

    public static int w(String tag, String msg) {
        if (shouldLog(Log.WARN)) {
            return add(Log.WARN, tag, msg, null);
        }
        return NO_LOG;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (shouldLog(Log.WARN)) {
            return add(Log.WARN, tag, msg, tr);
        }
        return NO_LOG;
    }

    public static int w(String tag, Throwable tr) {
        if (shouldLog(Log.WARN)) {
            return add(Log.WARN, tag, null, tr);
        }
        return NO_LOG;
    }

    public static int wtf(String tag, String msg) {
        if (shouldLog(Log.ASSERT)) {
            return add(Log.ASSERT, tag, msg, null);
        }
        return NO_LOG;
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        if (shouldLog(Log.ASSERT)) {
            return add(Log.ASSERT, tag, msg, tr);
        }
        return NO_LOG;
    }

    public static int wtf(String tag, Throwable tr) {
        if (shouldLog(Log.ASSERT)) {
            return add(Log.ASSERT, tag, tr.getMessage(), tr);
        }
        return NO_LOG;
    }

    public static void updateLevel(boolean debugOn) {
        if (debugOn) {
            level = Log.VERBOSE;
        } else {
            level = Log.INFO;
        }
    }

    public static void udateStoragePath(String dialogPath) {
        FolderPath = dialogPath;
        SYS_LOG_PATH = FolderPath + "/vyou_sys.txt";
    }

    /**
     * Example: passing 1048576 sets a 1 MiB file limit and a 5 MiB zip limit.
     */
    public static void setLogFileMaxSize(long nSize) {
        FILE_MAX_SIZE = nSize;
        ZIP_FILE_MAX_SIZE = nSize * 5;
    }

    public static void setLogName(String LogName) {
        VLog.LogName = LogName + "_";
    }

    public static void setLogSufName(String logSufName) {
        logSuffix = "." + logSufName;
    }

    public static void setTotalFileNum(int totalFileNum) {
        maxFileNum = totalFileNum;
    }

    private static String levelName(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "[VERBOSE]";

            case Log.DEBUG:
                return "[DEBUG]";
            case Log.INFO:
                return "[INFO]";
            case Log.WARN:
                return "[WARN]";
            case Log.ERROR:
                return "[ERROR]";
            case Log.ASSERT:
                return "[ASSERT]";
            default:
                return "[UNKNOW]";
        }
    }

    private static String getCurrentLogPath(){
        return FolderPath + currentLogName;
    }

    /**
     * Picks the file name to write to and stores it in currentLogName. Names are sorted newest
     * first and anything past maxFileNum is deleted. The newest file is reused unless it is larger
     * than FILE_MAX_SIZE; in that case one more old file is deleted and a fresh timestamped name
     * is made. Example: with 12 files and maxFileNum 10, the two oldest go; if the newest is also
     * full, the tenth goes too. The file itself appears on the first append.
     */
    private static String rotateLogFile() {
        File root = new File(FolderPath);
        File[] filelist = root.listFiles();
        if (null == filelist) {
            root.mkdirs();
            currentLogName = LogName + fileNameFormat.format(System.currentTimeMillis()) + logSuffix;
            Log.v("VLog", "getLogFile null:" + FILE_MAX_SIZE + " " + getCurrentLogPath());
            return currentLogName;
        }
        List<String> logs = new ArrayList<String>();
        for (int i = 0; i < filelist.length; i++) {
            if (!filelist[i].isDirectory() && filelist[i].getName().startsWith(LogName)) {
                logs.add(filelist[i].getName());
            }
        }
        if(logs.size() > 1){
            VLog.sort(logs, false);
        }
        //log is sorted desc
        deleteLogFiles(maxFileNum, logs);
        if(logs.isEmpty()){
            currentLogName = LogName + fileNameFormat.format(System.currentTimeMillis()) + logSuffix;
            return currentLogName;

        }else{
            currentLogName = logs.get(0);
            //file len check is not accurate ,just do it
            String logPath = getCurrentLogPath();
            if (new File(logPath).length() > FILE_MAX_SIZE) {
                deleteLogFiles(maxFileNum - 1, logs);
                currentLogName = LogName + fileNameFormat.format(System.currentTimeMillis()) + logSuffix;
            }
            return currentLogName;
        }
    }

    /**
     * Deletes every name from index keepNum onward, which are the oldest in a descending list, and
     * drops them from the list so index 0 stays the newest survivor. keepNum 0 removes them all,
     * which happens with maxFileNum 1 when the newest file is full.
     */
    private static void deleteLogFiles(int keepNum, List<String> logs) {
        List<String> shouldRemove = new ArrayList<String>();
        for (int i = keepNum; i < logs.size(); i++) {
            String name = logs.get(i);
            shouldRemove.add(name);
            FileUtils.deleteFile(FolderPath + name);
        }
        if (shouldRemove.size() > 0) {
            logs.removeAll(shouldRemove);
        }
    }

    /**
     * Runs for each write. The first call picks a name through rotateLogFile; later calls rotate
     * only when the current file is over FILE_MAX_SIZE. A file that does not exist yet has length
     * 0 and is kept.
     */
    public static String getLogFile() {
        if(currentLogName == null){
            rotateLogFile();
        }else{
            String logPath = getCurrentLogPath();
            if (new File(logPath).length() > FILE_MAX_SIZE) {
                rotateLogFile();
            }
        }
        return getCurrentLogPath();
    }

    /**
     * Synchronized on VLog.class, so two calls never build zips at the same time. Existing zips in
     * the folder are deleted, and every other folder entry plus the system log is passed with pwd
     * to FileUtils.zipFiles. The zip is returned only if it exists and is smaller than
     * ZIP_FILE_MAX_SIZE; otherwise the result is null.
     */
    public static synchronized File getLogZip(String fileName, String pwd) {
        List<File> needZipFiles = new ArrayList<File>();
        File root = new File(FolderPath);
        File[] filelist = root.listFiles();
        if (null != filelist) {
            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].getName().endsWith(".zip")) {
                    filelist[i].delete();
                } else {
                    needZipFiles.add(filelist[i]);
                }
            }
        }

        File systemFile = new File(SYS_LOG_PATH);
        if(systemFile.exists()){
            needZipFiles.add(systemFile);
        }

        String zipFileName = FolderPath + "/" + fileName +".zip";
        File zipFile = new File(zipFileName);
        if(!zipFile.getParentFile().exists()){
            zipFile.getParentFile().mkdirs();
        }else{
            zipFile.delete();
        }

        FileUtils.zipFiles(needZipFiles, zipFile, pwd);
        if (zipFile.exists() && zipFile.length() < ZIP_FILE_MAX_SIZE) {
            return zipFile;
        } else {
            return null;
        }
    }

    /**
     * Opens the file in append mode for each entry and closes it right after, so no handle stays
     * open between entries. An IOException drops only this one line.
     */
    private static void writeToFile(String msg) {
        if(!allowWrite){   return;    }
        Writer writer = null;
        try {
            File logFile = new File(getLogFile());
            writer = new FileWriter(logFile, true);
            writer.append(msg);
        } catch (IOException e) {
            // 写入失败时忽略
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e("VLog", "Close file handler falied.", e);
                }
            }
        }
    }

    public static void setAllowWrite(boolean allow) {
        allowWrite = allow;
    }

    /**
     * Deletes every entry in FolderPath except zip files, including the current log.
     * currentLogName stays set, so the next write recreates that file.
     */
    public static void delCrashFiles() {
        File file = new File(FolderPath);
        File[] files = file.listFiles();
        if (files != null) {//null if the folder cannot be listed
            for (File f : files) {
                if (!f.getName().endsWith(".zip")) {
                    f.delete();
                }
            }
        }
    }

    public static void deleteLogs() {
        FileUtils.DeleteFolder(FolderPath, null);
    }

    /**
     * 置换外部执行的Executor
     */
    public static void setExecutor(ExecutorService executors) {
        logRunnable.setExecutor(executors);
    }

    /**
     * 按名称排序，ascort 为 true 时升序，否则降序
     */
    public static void sort(List<String> logs, final boolean ascort){
        // The comparator reports only the sign of compareTo and flips it when sorting descending.
        // With ascort false, vlog_2 sorts before vlog_1.
        Collections.sort(logs, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs.compareTo(rhs) > 0) {
                    return ascort?1:-1;
                } else {
                    if (lhs.compareTo(rhs) < 0) {
                        return ascort?-1:1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }
}
