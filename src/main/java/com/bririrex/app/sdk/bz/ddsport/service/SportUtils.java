/*
 * Static helpers for the sport-track and video features. They pull yyyyMMddHHmmss stamps and
 * optional numeric offsets out of underscore-separated file names, rebuild or tag those names (the
 * "_H" and "_A" markers, and edited "f_" names with two stamps), read a file's last line, and
 * manage .gpx track files and downloaded sport archives. Most name methods split on "_" and look
 * for the first field that is 14 characters long, and several fall back to the current time rather
 * than throw when parsing fails. deleteSportFile derives a track name through
 * getVideoNameNoExByPath and the NAME_ prefixes. renameSportFile and downFile each run on a new
 * VRunnable and return at once, and downFile reports only through its VCallBack.
 */
package com.bririrex.app.sdk.bz.ddsport.service;

import android.annotation.SuppressLint;

import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SportUtils {
    private static final String TAG = "SportUtils";
    public static final String FORMAT_FULL_DATE = "MMM dd.yyyy H:mm:ss";
    public static final String FORMAT_ONLY_DAY = "H:mm:ss";

    /**
     * deleteSportFile builds track paths as prefix + name + NAME_SUFFIX inside
     * StorageMgr.TRUNK_PATH_TRACK_SPORT.
     */
    public static final String NAME_NORMAL = "normal_";
    public static final String NAME_SR = "sr_";
    public static final String NAME_SRGPS = "srgps_";
    public static final String NAME_SUFFIX = ".gpx";

    // 获取文件最后一行内容
    public static String getFileLastLine(String file) {
        RandomAccessFile raFile = null;
        String line = "";
        try {
            raFile = new RandomAccessFile(file, "r");
            long len = raFile.length();
            if (len == 0L) {
                return "";
            } else {
                // The scan starts one byte before the last, so a trailing newline is skipped. For
                // "a\nb\n" (length 4), byte 2 is checked, then the newline at 1 matches and "b" is
                // read. If no newline is found, as in a one-line file, line stays "".
                long pos = len - 1;
                while (pos > 0) {
                    pos--;
                    raFile.seek(pos);
                    if (raFile.readByte() == '\n') {
                        // RandomAccessFile.readLine turns each byte into one char, so multi-byte
                        // UTF-8 text is not decoded. It reads up to the next newline or the end of
                        // the file.
                        line = raFile.readLine();
                        break;
                    }
                }
            }
            raFile.close();
            return line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * Parses the first underscore field as yyyyMMddHHmmss in the default zone and returns epoch
     * milliseconds. Only a name with exactly three fields, with isGMT set, adds its middle field
     * as seconds: "<stamp>_28800_x" gives the parsed time plus 28,800,000 ms. A bad stamp or a
     * non-numeric middle field yields the current time.
     */
    public static long getVideoCreateTimeByName(String videoName, boolean isGMT) {
        long createTime;
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            String[] fields = videoName.split("_");
            String timeStr = fields[0];
            createTime = sdf.parse(timeStr).getTime();
            if (fields.length == 3 && isGMT) {
                long gmt = Long.valueOf(fields[1]);
                createTime += gmt * 1000L;
            }
        } catch (Exception e) {
            createTime = System.currentTimeMillis();
        }
        return createTime;
    }

    public static long getVideoCreateTimeByName(String videoName) {
        return getVideoCreateTimeByName(videoName, false);
    }

    /**
     * The result is in seconds; the catch branch falls back to the current time, also in
     * seconds.
     */
    public static long getPlayBackVediCreateTimeByName(String videoName){
        long createTime;
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStr;
        try {

            // When PlaybackFileInfo.isSFile accepts the name, the stamp is the second field,
            // otherwise the first. Dividing by 1000 truncates to whole seconds.
            if (PlaybackFileInfo.isSFile(videoName)) {
                String[] fields = videoName.split("_");
                timeStr = fields[1];
                createTime = (sdf.parse(timeStr).getTime())/1000;
            } else {
                String[] fields = videoName.split("_");
                timeStr = fields[0];
                createTime = (sdf.parse(timeStr).getTime())/1000;
            }
        } catch (Exception e) {
            createTime = System.currentTimeMillis() / 1000;
        }
        return createTime;
    }

    /**
     * Unlike getVideoCreateTimeByName, this reads the stamp as GMT+0, so the result does not
     * depend on the device zone.
     */
    public static long getVideoStartTimeByName(String videoName) {
        long videoStartTime;
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStr;
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            String[] field = videoName.split("_");
            timeStr = field[0];
            videoStartTime = (sdf.parse(timeStr).getTime());
        } catch (Exception e) {
            videoStartTime = System.currentTimeMillis();
        }
        return videoStartTime;
    }

    /**
     * Reads the second field in the default zone. A name with no underscore throws
     * ArrayIndexOutOfBoundsException inside the try and so also yields the current time.
     */
    public static long getVideoEditedTimeByName(String videoName) {
        long createTime;
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStr;
        try {
            timeStr = videoName.split("_")[1];
            createTime = (sdf.parse(timeStr).getTime());
        } catch (Exception e) {
            createTime = System.currentTimeMillis();
        }
        return createTime;
    }

    /**
     * Normalises a name to the first field that is a 14-digit number by parsing and reformatting
     * it, then re-adds "_A" if that text appears anywhere in the original. "x_<stamp>_A.mp4"
     * becomes "<stamp>_A". With no such field, createTime stays 0 and the epoch is formatted in
     * the default zone.
     */
    public static String getVideoNameByName(String videoName) {
        boolean isLockedFile = videoName.contains("_A");
        String[] temp = videoName.split("_");
        int nameIndex = -1;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].length() == 14 && StringUtils.isNumeric(temp[i])) {
                videoName = temp[i];
                nameIndex = i;
                break;
            }
        }
        long createTime = 0;
        if (nameIndex != -1) {
            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                createTime = (sdf.parse(videoName).getTime());
            } catch (Exception e) {
                createTime = System.currentTimeMillis();
            }
        }
        videoName = format(createTime, "yyyyMMddHHmmss");
        if (isLockedFile){
            videoName += "_A";
        }
        return videoName;
    }

    /**
     * Keeps the first 14-digit field plus up to two numeric fields straight after it, each checked
     * on its own. Fields "a", stamp, "28800", "3" give "stamp_28800_3", and stamp, "28800", "A"
     * give "stamp_28800". With no 14-digit field, the whole name from FileUtils.getUrlFileName is
     * returned.
     */
    public static String getVideoNameNoExByPath(String path){
        String result = FileUtils.getUrlFileName(path);
        String[] temp = result.split("_");
        int nameIndex = -1;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].length() == 14 && StringUtils.isNumeric(temp[i])) {
                result = temp[i];
                nameIndex = i;
                break;
            }
        }
        if (nameIndex != -1 ) {
            if (temp.length > (nameIndex + 1) && StringUtils.isNumeric(temp[nameIndex + 1])){
                result += ("_"+ temp[nameIndex + 1]);
            }
            if (temp.length > (nameIndex + 2) && StringUtils.isNumeric(temp[nameIndex + 2])){
                result += ("_"+ temp[nameIndex + 2]);
            }
        }

        return result;
    }

    public static String getVideoNameByTime(String videoName, long timeDiff) {
        long createTime = 0;
        long gmt = 0;
        String[] temp = videoName.split("_");
        int nameIndex = -1;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].length() == 14 && StringUtils.isNumeric(temp[i])) {
                videoName = temp[i];
                nameIndex = i;
                break;
            }
        }
        if (nameIndex != -1 ) {
            // The offset comes from the field after the stamp only when that field is numeric and
            // is the last or second-to-last field.
            if (temp.length == (nameIndex + 2) && StringUtils.isNumeric(temp[nameIndex + 1]))
                gmt = Long.valueOf(temp[nameIndex + 1]);
            if (temp.length == (nameIndex + 3) && StringUtils.isNumeric(temp[nameIndex + 1]))
                gmt = Long.valueOf(temp[nameIndex + 1]);

            // A non-zero offset is lowered by timeDiff in whole seconds only when it stays
            // positive. Offset 28800 with timeDiff 3,600,000 ms becomes 25200, while the time
            // moves forward one hour.
            if (gmt != 0) {
                long difSecond = timeDiff/1000;
                if (gmt > difSecond )
                    gmt -= difSecond;
            }

            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                createTime = (sdf.parse(videoName).getTime());
            } catch (Exception e) {
                e.printStackTrace();
                // A failed parse leaves createTime at 0, so the result is the epoch shifted by
                // timeDiff.
                createTime = 0;
            }
            createTime += timeDiff;
        }
        // With no 14-digit field, timeDiff is not applied and the epoch itself is formatted. The
        // offset is appended only when non-zero.
        videoName = format(createTime, "yyyyMMddHHmmss");
        if (gmt != 0)
            videoName = videoName + "_" + gmt;

        VLog.v(TAG, "getVideoNameByTime:" + videoName);
        return videoName;
    }

    /**
     * Inserts "_H" between FileUtils' base name and extension unless isH265VideoFile already
     * accepts the name, so base clip with extension mp4 gives clip_H.mp4.
     */
    public static String setH265VideoName(String videoName) {
        boolean isH265Video = isH265VideoFile(videoName);
        if (isH265Video) {
            return videoName;
        }
        String fileName = FileUtils.getFileNameNoEx(videoName);
        String extendName = FileUtils.getFileExtension(videoName);
        return fileName + "_H" + "." + extendName;
    }

    public static String removeH265VideoName(String videoName) {
        boolean isH265Video = isH265VideoFile(videoName);
        if (isH265Video) {
            if (StringUtils.isEmpty(videoName)) {
                return videoName;
            }
            // The match ignores case and only strips an "_H" directly before ".mp4". An accepted
            // name without that exact sequence, such as "a_xH.mp4", is returned unchanged.
            int position = videoName.toUpperCase().indexOf("_H.MP4");
            if (position == -1) {
                return videoName;
            }
            String fileName = videoName.substring(0, position);
            videoName = fileName + "." + FileUtils.getFileExtension(videoName);
        }
        return videoName;
    }

    public static boolean isH265VideoFile(String videoName) {
        if (StringUtils.isEmpty(videoName)) {
            return false;
        }
        // String.split drops trailing empty strings, so a name made only of underscores gives an
        // empty array and the result is false. Any last field containing H.MP4 in any case counts,
        // e.g. "a_H.mp4" or "a_xH.MP4".
        String nameList[] = videoName.split("_");
        if (nameList.length > 0) {
            String lastName = nameList[nameList.length - 1];
            if (StringUtils.isEmpty(lastName)) {
                return false;
            }
            lastName = lastName.toUpperCase();
            if (lastName.contains("H.MP4")) {
                return true;
            }
        }
        return false;
    }

    //判断是否存在拼接文件
    public  static boolean isEditedFile(String videoName) {
        if (StringUtils.isEmpty(videoName)) {
            return false;
        }
        String tempName = FileUtils.getUrlFileName(videoName);
        if (StringUtils.isEmpty(tempName)) {
            return false;
        }
        // Edited names must start with "f_"; the field count below then decides.
        if (!tempName.startsWith("f_") || !tempName.contains("_")) {
            return false;
        }
        //判断是否包含2个时间戳
        String[] temp = tempName.split("_");
        // At least two fields of exactly 14 characters are required; they are not checked to be
        // digits.
        int nameCount = 0;
        if (temp.length > 0) {
            for (String item:temp) {
                if (item.length() == 14) {
                    nameCount++;
                }
            }
            if (nameCount < 2) {
                return false;
            }
        }

        return true;
    }

    //在编辑过的文件中，获取当前mp4的时间戳
    public static String getEditedFileTimestamp(String videoName) {
        if (StringUtils.isEmpty(videoName)) {
            return null;
        }

        // Fields of 13 or 14 characters count here, while isEditedFile counts only 14. A plain
        // name returns its first such field and an edited name its second, so "f_A_B" with
        // 14-character A and B returns B. Returns null when there is none.
        boolean isEditedFile = isEditedFile(videoName);
        String tempName = FileUtils.getUrlFileName(videoName);
        if (StringUtils.isEmpty(tempName) || !tempName.contains("_")) {
            return null;
        }
        String[] temp = tempName.split("_");
        int nameCount = 0;
        for (String item:temp) {
            if (item.length() == 13 || item.length() == 14) {
                nameCount++;
                if (!isEditedFile) {
                    return item;
                }
                if (nameCount >= 2) {
                    return item;
                }
            }
        }
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    public static String[] getEditedTimestamps(String videoName) {
        // Slot 0 gets the first 14-character field, and slot 1 always gets the current time as
        // yyyyMMddHHmmss, even when a second 14-character field exists. A name without underscores
        // fills both slots only if it is all digits. One with underscores but no 14-character
        // field leaves both slots null.
        String[] stamps = new String[2];
        String tempName = FileUtils.getUrlFileName(videoName);
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMddHHmmss");
        int nameCount = 0;
        if(tempName.contains("_")) {
            String[] temp = tempName.split("_");
            if (temp.length > 0) {
                for (String item:temp) {
                    if (item.length() == 14) {
                        if (nameCount == 1) {
                            stamps[nameCount] = formatDate.format(System.currentTimeMillis());
                        } else {
                            stamps[nameCount] = item;
                        }
                        nameCount++;
                    }
                }
                if (nameCount == 1) {
                    stamps[1] = formatDate.format(System.currentTimeMillis());
                }
            }
        } else {
            if (StringUtils.isNumeric(tempName)) {
                stamps[0] = tempName;
                stamps[1] = formatDate.format(System.currentTimeMillis());
            }
        }

        return stamps;
    }

    public static String format(long time, String format){
        // Locale.ENGLISH keeps text fields such as MMM month names in English on any device; the
        // zone is the default one.
        SimpleDateFormat sd = new SimpleDateFormat(format, Locale.ENGLISH);
        return sd.format(time);
    }

    public static String getStringTimeSlot(String format,long currTime) {
        return TimeUtils.format(currTime, format, true);
    }

    public static String getStringTimeSlot(long currTime) {
        return getStringTimeSlot("HH:mm", currTime);
    }

    /**
     * The date part comes from parsing time as yyyyMMddHHmmss and reformatting it as yyyy/MM/dd.
     * The second part passes duration through TimeUtils with HH:mm:ss, the same way a clock time
     * is formatted. Only ParseException is caught, and in that case title stays "".
     */
    public static String getFileTitle(String time, long duration) {
        String title = "";
        try {
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            long ts = s.parse(time).getTime();
            String mDate = TimeUtils.format(ts, "yyyy/MM/dd", true);

            String start = getStringTimeSlot("HH:mm:ss", duration);
            title = mDate + " " + start;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return title;
    }

    public static void deleteSportFile(String srSportPath) {
        if (StringUtils.isEmpty(srSportPath)) {
            return;
        }
        // The track name is the stamp plus the numeric suffixes kept by getVideoNameNoExByPath,
        // appended to the directory constant with no separator added.
        String fileName = getVideoNameNoExByPath(srSportPath);
        String local = StorageMgr.TRUNK_PATH_TRACK_SPORT + NAME_NORMAL + fileName + NAME_SUFFIX;
        VLog.v(TAG, "deleteSportFile:" + srSportPath + " " + local);
        File outFile = new File(local);
        // At most one file is removed. When the normal_ file exists it is deleted and the sr_ file
        // is not checked, and delete's result is not looked at.
        if (outFile.exists()) {
            outFile.delete();
            return;
        }
        local = StorageMgr.TRUNK_PATH_TRACK_SPORT + NAME_SR + fileName + NAME_SUFFIX;
        VLog.v(TAG, "deleteSportFile:" + srSportPath + " " + local);
        outFile = new File(local);
        if (outFile.exists()) {
            outFile.delete();
        }
    }

    public static void renameSportFile(final String oldName, final String newName) {
        // The rename runs on a new VRunnable, so this method returns before it happens and the
        // caller is never told whether renameTo succeeded.
        new VRunnable("sport_file_rename") {
            @Override
            public void vrun() {
                File outFolderFile = new File(oldName);
                if (!outFolderFile.exists()) {
                    VLog.v(TAG, "outFolderFile.exists() = false");
                    return;
                }
                outFolderFile.renameTo(new File(newName));
            }
        }.start();
    }

    /**
     * Downloads url into targetFile on a new VRunnable. callBack gets true only after the file
     * reaches 100 bytes and CommonUtil.unZip extracts it into StorageMgr.CACHE_PATH_SPORT. It gets
     * false on a short file, a failed unzip, a download error or an IOException.
     */
    public static void downFile(final String url, final File targetFile, final VCallBack callBack) {
        new VRunnable("down_sport_file") {
            @Override
            public void vrun() {
                DownloadProgressListener listener = new DownloadProgressListener() {
                    @Override
                    public void onStart(long fileSize) {

                    }

                    @Override
                    public void onDownloadSize(long size) {

                    }

                    @Override
                    public void onFinish(String t) {
                        // t is the path handed over on finish; it is the file that is
                        // size-checked, unzipped and, on failure, deleted.
                        File down = new File(t);
                        // Downloads under 100 bytes are treated as broken, deleted, and reported
                        // as false.
                        if(down.length() < 100) {
                            down.delete();
                            VLog.e(TAG, t + " file length exception.");
                            callBack.callBack(false);
                            return;
                        }
                        VLog.v(TAG, "onFinish downedFile:" + t);
                        boolean unTar = CommonUtil.unZip(t, StorageMgr.CACHE_PATH_SPORT,true);

                        if(!unTar){
                            FileUtils.deleteFile(t);
                            VLog.e(TAG,t + " unTar fail. delete it.");
                            callBack.callBack(false);
                            return;
                        }
                        callBack.callBack(true);
                    }

                    // A stopped download invokes no callback, so callBack hears nothing in that
                    // case.
                    @Override
                    public void onStopped(String t) {

                    }

                    @Override
                    public void onDownError(TransportException e) {
                        // Download errors and the IOException below are logged and reported as
                        // false.
                        VLog.e(TAG,  " file download error" + e);
                        callBack.callBack(false);
                    }

                    // Returning false means this listener never asks the download to stop.
                    @Override
                    public boolean isInterrupt() {
                        return false;
                    }
                };

                HttpDownloader httpDownloader = new HttpDownloader();
                try {
                    httpDownloader.downloadFile(url,targetFile,listener,true);
                } catch (IOException e) {
                    e.printStackTrace();
                    // HttpDownloader has already told onDownError of an empty reply or a short
                    // download.
                    String msg = e.getMessage();
                    // A null message or any other message still reports false here; only the two
                    // listed prefixes return without calling back.
                    if (msg == null || !(msg.startsWith("the content Length is null")
                            || msg.startsWith("the download size is not equal contentLength"))) {
                        callBack.callBack(false);
                    }
                }
            }
        }.start();
    }
}
