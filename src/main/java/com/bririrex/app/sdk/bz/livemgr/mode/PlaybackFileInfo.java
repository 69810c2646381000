/*
 * Describes one playback recording by its name, time span and compression ratio, plus the warning
 * and split times inside it. appendFile joins a following file and records the join point in
 * splitTimeList. delPartFile cuts a range from the front, back or middle, splitting off a new
 * entry in the last case, and trims both time lists to the new bounds. clone copies both lists, so
 * a copy can be cut without touching the original.
 */
package com.bririrex.app.sdk.bz.livemgr.mode;

import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaybackFileInfo implements Cloneable, Comparable<PlaybackFileInfo> {
    private static String TAG = "PlaybackFileInfo";
    public static final int G_SENSOR_DURATION = 10;

    /**
     * Group 2 is a 14-digit timestamp and group 4 is the compression ratio read by
     * getCompressRaitoByName; the optional _S, _A or _H suffix is group 5, with its inner
     * alternation as group 6.
     */
    public static final String PLAYBACK_FILENAME_PATTERN = "(S|Q)_([0-9]{14})_([0-9]{0,5})_([0-9]{0,5})((_S|_A|_H)?).MP4";

    public String name;
    public long startTime;
    public long endTime;
    /**压缩比*/
    public float compressRaito = 1f;
    /**实际时长*/
    public long duration;

    public List<Long> warnTimeList = new ArrayList<Long>();
    // split file info
    public List<Long> splitTimeList;
    // trimmer info
    public int scaleStart;
    public int scaleEnd;
    public int cropStart;
    public int cropEnd;
    // delete flag
    public boolean isDelete = false;
    public long fileSize;
    @Override
    public String toString() {
        return "PlaybackFileInfo [name=" + name + ", startTime=" + startTime + ", endTime=" + endTime + ", duration="
            + duration + ", warnTimeList=" + warnTimeList + ", splitTimeList=" + splitTimeList + ", scaleStart="
            + scaleStart + ", scaleEnd=" + scaleEnd + ", isDelete=" + isDelete + "]";
    }

    /**
     * Checks only the prefix, so "G_..." and "U_..." names count but names with these letters
     * further in do not.
     */
    public static boolean isGsensorFile(String name) {
        return name.startsWith("G_") || name.startsWith("U_");
    }

    /**
     * Unlike isGsensorFile this searches the whole name, so "S_" or "Q_" anywhere makes it true,
     * e.g. "G_S_x" as well.
     */
    public static boolean isSFile(String name) {
        return name.contains("S_") || name.contains("Q_");
    }

    /**
     * Returns 1 when the name is null or does not match the pattern. Example:
     * "S_20200101120000_10_4.MP4" matches and gives 4.0. A match with an empty fourth group also
     * gives 1.
     */
    public static float getCompressRaitoByName(String name) {
        float compressRaito = 1f;
        if (name != null) {
	        // The name is upper-cased before matching, so a name ending in lower-case ".mp4" still
	        // matches.
	        Matcher matcher = Pattern.compile(PLAYBACK_FILENAME_PATTERN).matcher(name.toUpperCase());
	        if (matcher.matches()) {
	            VLog.v(TAG, "name:" + name + ":matcher PLAYBACK_FILENAME_PATTERN");
                String ratio = matcher.group(4);
                if (ratio.length() > 0) {
                    compressRaito = Float.parseFloat(ratio);
                }
            }
        }
        return compressRaito;
    }

    public PlaybackFileInfo(String name, long startTime, long endTime, long duration, float compressRaito) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        if (duration < 0) {
            this.duration = 0;
        }
        this.compressRaito = compressRaito;
    }

    public PlaybackFileInfo(String name, long startTime, long endTime, long duration, float compressRaito,
        List<Long> splitTimeList) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        if (duration < 0) {
            this.duration = 0;
        }
        this.compressRaito = compressRaito;
        // An empty list is not kept, which leaves splitTimeList null, the state appendFile and
        // delPartFile test for; a non-empty list is stored by reference, not copied.
        if (splitTimeList.size() > 0) {
            this.splitTimeList = splitTimeList;
        }
    }

    public PlaybackFileInfo(String name, long startTime, long endTime, long duration, float compressRaito, long fileSize) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        if (duration < 0) {
            this.duration = 0;
        }
        this.compressRaito = compressRaito;
        this.fileSize = fileSize;
    }

    public PlaybackFileInfo() {

    }

    /**
     * Extends this entry to the end of the following file and records that file's start as a split
     * point; duration is recomputed from the new span. E.g. this 0–60 plus 60–120 gives endTime
     * 120, duration 120 and splitTimeList [60].
     */
    public void appendFile(PlaybackFileInfo fileInfo) {
        this.endTime = fileInfo.endTime;
        this.duration = this.endTime - this.startTime;
        if (this.duration < 0) {
            this.duration = 0;
        }

        if (splitTimeList == null) {
            splitTimeList = new ArrayList<Long>();
        }

        splitTimeList.add(fileInfo.startTime);
    }

    /**
     * Object.clone copies fields shallowly, so both lists are copied here; otherwise delPartFile
     * on the copy would remove entries from the original's lists.
     */
    public Object clone() {
        PlaybackFileInfo info = null;
        try {
            info = (PlaybackFileInfo) super.clone();
            if (warnTimeList != null) {
                List<Long> timeList = new ArrayList<Long>();
                timeList.addAll(warnTimeList);
                info.warnTimeList = timeList;
            }
            if (splitTimeList != null) {
                List<Long> timeList = new ArrayList<Long>();
                timeList.addAll(splitTimeList);
                info.splitTimeList = timeList;
            }
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }

    @Override
    public int compareTo(PlaybackFileInfo other) {
        if (other == null) {
            return 1;
        }
        if (this.startTime > other.startTime) {
            return 1;
        } else if (this.startTime < other.startTime) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Cuts the range of info out of this entry. The case depends on which boundary info shares:
     * the start, else the end, else neither (a middle cut). Only the middle cut returns a new
     * entry; the other two return null. Info with the same start and end as this entry falls into
     * the first case and leaves a zero-length entry.
     */
    public PlaybackFileInfo delPartFile(PlaybackFileInfo info) {
        PlaybackFileInfo file = null;
        if (info.startTime == this.startTime) {//1
            this.startTime = info.endTime;
            this.duration = this.endTime - this.startTime;
            if (this.duration < 0) {
                this.duration = 0;
            }
            // Iterator.remove lets entries be dropped during iteration without a
            // ConcurrentModificationException.
            Iterator<Long> warnItor = warnTimeList.iterator();
            while (warnItor.hasNext()) {
                if (warnItor.next() < this.startTime) {
                    warnItor.remove();
                }
            }
            if (splitTimeList != null) {
                // Cutting the front removes only the first split point, whatever the length of the
                // cut.
                splitTimeList.remove(0);
                if (splitTimeList.size() == 0) {
                    splitTimeList = null;
                }
            }
        } else if (info.endTime == this.endTime) {//2
            this.endTime = info.startTime;
            this.duration = this.endTime - this.startTime;
            if (this.duration < 0) {
                this.duration = 0;
            }
            Iterator<Long> warnItor = warnTimeList.iterator();
            while (warnItor.hasNext()) {
                if (warnItor.next() > this.endTime) {
                    warnItor.remove();
                }
            }
            if (splitTimeList != null && splitTimeList.size() > 0) {
                splitTimeList.remove(splitTimeList.size() - 1);
                if (splitTimeList.size() == 0) {
                    splitTimeList = null;
                }
            }
        } else {//3
            // Built before endTime changes below, because it takes the old endTime as its end.
            // E.g. this 0–300 cut by info 100–150 gives a new entry 150–300 with duration 150, and
            // this becomes 0–99 with duration 99. The new entry takes info's name and this entry's
            // ratio.
            file = new PlaybackFileInfo(info.name, info.endTime, endTime, this.endTime - info.endTime, compressRaito);
            this.endTime = info.startTime - 1;
            this.duration = this.endTime - this.startTime;
            if (this.duration < 0) {
                this.duration = 0;
            }
            Iterator<Long> warnItor = warnTimeList.iterator();
            while (warnItor.hasNext()) {
                Long time = warnItor.next();
                if (time > this.endTime) {
                    // Warnings after the new end move to the split-off entry only if they are at
                    // or after its start; those inside the cut, e.g. 120 in the example above, are
                    // dropped, while 200 would move.
                    if (time >= file.startTime) {
                        file.warnTimeList.add(time);
                    }
                    warnItor.remove();
                }
            }
            List<Long> list = new ArrayList<Long>();
            if (splitTimeList != null) {
                Iterator<Long> itorSplit = splitTimeList.iterator();
                while (itorSplit.hasNext()) {
                    Long time = itorSplit.next();
                    // Split points at or after the kept part's new end leave this list. Only those
                    // strictly after the new entry's start move to it, so points inside the cut,
                    // or equal to its end, are dropped.
                    if (time >= this.endTime) {
                        if (time > file.startTime) {
                            list.add(time);
                        }
                        itorSplit.remove();
                    }
                }
                if (splitTimeList.size() == 0) {
                    splitTimeList = null;
                }
            }
            if (list.size() > 0) {
                file.splitTimeList = list;
            }
        }
        return file;
    }

}
