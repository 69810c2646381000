/*
 * Appends request statistics to two rotating text files under FolderPath, switching to the other
 * file when the current one passes FILE_MAX_SIZE. collect checks the level gate, writeFile formats
 * one line per CollectInfo, and getLogFile picks the target file through the shared curIndex.
 * curIndex, FolderPath and logLevel are static state shared by all callers, so udateStoragePath
 * and updateLevel affect every later write.
 */
package com.bririrex.app.sdk.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通讯数据统计
 */
public class Statistical {
    /**
     * 1024*1280 = 1,310,720 bytes; a file is only rotated once it is already larger than this.
     */
    public static final int FILE_MAX_SIZE = 1024*1280;

    public static String FolderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.bririrex.vcameraclient/statistics/";
    //日志文件的总数
    private static final int totalFileNum = 2;
    private static final String LOG_PATH_SUF = ".txt";
    /**
     * 系统换行符
     */
    public static final String LINE_SPLIT = System.getProperty("line.seperator", "\n");
    private static final String separator = "**";
    private static final String separatorUrl = "##";
    /**
     * collect only writes while VERBOSE is at or above this level, so updateLevel(false), which
     * raises it to INFO, stops all collection.
     */
    private static int logLevel = Log.VERBOSE;
    private static boolean isOpne = true;
    /**
     * Index of the file being written, from 1 to totalFileNum; while it equals 1 getLogFile
     * rescans the files on each call.
     */
    private static int curIndex = 1;
    public static String LogName = "/collet";

    private Statistical() {

    }

    /**
     * 收集 请求的地址、耗时、返回结果code、请求服务器类型 共两个文件
     */
    public static void collect(CollectInfo info) {
        // Null info is ignored here, so writeFile always receives a CollectInfo from this path.
        if (isOpne && isNeedLog(Log.VERBOSE) && info != null) {
            writeFile(Log.VERBOSE, info, null);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getCurTime() {
        // A new formatter per call, since SimpleDateFormat instances keep internal state and are
        // not safe to share between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd/ HH:mm:ss");
        return "[" + sdf.format(new Date()) + "] ";
    }

    private static String getLevelStr(int level) {
        switch (level) {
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

    /**
     * 获得可写的日志文件名.
     */
    public static String getLogFile() {
        boolean isNeedResetCurIndex = false;
        // 初始化时先获得一个可用文件名
        if (1 == curIndex) {
            long modifyTimeStamp = -1;
            int index = 1;
            // 优先选择没有创建或被删除的文件，优先选择时间戳最小的
            for (int i = 1; i <= totalFileNum; i++) {
                File file = new File(getLogFileByIndex(i));
                if (!file.exists()) {
                    curIndex = i;
                    break;
                }
                if (file.lastModified() < modifyTimeStamp || -1 == modifyTimeStamp) {
                    modifyTimeStamp = file.lastModified();
                    index = i;
                }
            }
            // 创建的最后一个日志文件就是失效的时间比其他文件都长
            if (1 != index && 1 == curIndex) {
                curIndex = index - 1;
            } else if (1 == curIndex) {
                isNeedResetCurIndex = true;
            }
        }
        // 在向以有的日志文件追加内容时要检查文件大小是否超过限制 , 超出则去下一个
        String fullPath = getLogFileByIndex(curIndex);
        File file = new File(fullPath);
        // Example: curIndex 1 and file 1 over the limit with no reset flag moves to index 2; if
        // file 2 exists it is deleted so writing starts fresh.
        if (file.length() > FILE_MAX_SIZE) {
            if (isNeedResetCurIndex) {
                // File 1 was both the current and the oldest file, so the rotation stays on index
                // 1 and the oversized file is deleted below before writing.
                curIndex = 1;
            } else {
                if (curIndex < totalFileNum) {
                    curIndex++;
                } else {
                    curIndex = 1;
                }
            }
            fullPath = getLogFileByIndex(curIndex);
            file = new File(fullPath);
            // 如文件已存在就删除
            if (file.exists()) {
                file.delete();
            }
        }
        return fullPath;
    }

    private static String getLogFileByIndex(int index) {
        // Files are named LogName plus the index plus ".txt" inside FolderPath, giving one file
        // per index from 1 to totalFileNum.
        return FolderPath + LogName + index + LOG_PATH_SUF;
    }

    public static void init() {
        File file = new File(FolderPath);
        Log.v("Statistical", "mkdirs FolderPath =" + FolderPath);
        if (!file.exists()) {
            // Only logs whether the folder was created; writeFile also creates the parent
            // directory before each write.
            if (file.mkdirs()) {
                Log.v("Statistical", "mkdirs true");
            } else {
                Log.v("Statistical", "mkdirs false");
            }
        }
    }

    private static boolean isNeedLog(int level) {
        return level >= logLevel;
    }

    public static void udateStoragePath(String des) {
        FolderPath = des;
    }

    /**
     * Only toggles the level threshold; the isOpne parameter shadows the static flag, which stays
     * unchanged.
     */
    public static void updateLevel(boolean isOpne) {
        if (isOpne) {
            logLevel = Log.VERBOSE;
        } else {
            logLevel = Log.INFO;
        }
    }

    private static void writeFile(int level, CollectInfo info, Throwable t) {
        // Builds one line: time, level, then requestUrl, collectType, requestCode, requestTime,
        // isSuccess and isNetMatch separated by "**", ending with LINE_SPLIT.
        StringBuilder sb = new StringBuilder(getCurTime());
        sb.append(getLevelStr(level));
        if (info != null) {
            sb.append(info.requestUrl);
            sb.append(separator);
            sb.append(info.collectType);
            sb.append(separator);
            sb.append(info.requestCode);
            sb.append(separator);
            sb.append(info.requestTime);
            sb.append(separator);
            sb.append(info.isSuccess);
            sb.append(separator);
            sb.append(info.isNetMatch);
            sb.append(LINE_SPLIT);
        }

        FileWriter writer = null;
        try {
            // getLogFile may rotate or delete a file, so it is called on every write before the
            // file is opened in append mode.
            File temp = new File(getLogFile());
            temp.getParentFile().mkdirs();
            writer = new FileWriter(temp, true);
            writer.append(sb);
        } catch (IOException e) {
            // Write failures are only logged, so a lost statistics line never reaches the caller.
            Log.v("Statistical", "Write log into file falied.", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e("Statistical", "Close file handler falied.", e);
                }
            }
        }
    }

    public static class CollectInfo {
        public static final int TYPE_SERVER = 0;
        public static final int TYPE_CAMERA = 1;
        public String requestUrl;
        /**
         * Defaults to TYPE_SERVER; set TYPE_CAMERA for camera requests, and writeFile records the
         * raw int.
         */
        public int collectType = TYPE_SERVER;
        public int requestCode;
        public long requestStart;
        public long requestTime;
        public int isSuccess = 0;
        public int isNetMatch;

        @Override
        public boolean equals(Object obj) {
            // Only delegates to Object.equals, so two CollectInfo objects are equal only when they
            // are the same instance.
            return super.equals(obj);
        }
    }
}
