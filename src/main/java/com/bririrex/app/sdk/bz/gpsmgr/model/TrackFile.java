/*
 * Describes one track file, either an archive or a file inside one, for GPS or sensor data, with
 * its download progress and time span. Instances order by start time, so sort gives ascending
 * start order, while equality and hashing look only at type, start and duration.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import java.util.Collections;
import java.util.List;

/**
 * 轨迹文件
 */
public class TrackFile implements Comparable<TrackFile>{

    //类型：.git
    public static final int TYPE_GPS_TAR = 0;
    //类型：.gpx
    public static final int TYPE_GPS_FILE = 1;
    //类型：.gst
    public static final int TYPE_SENSOR_TAR = 2;
    //类型：.gsx
    public static final int TYPE_SENSOR_FILE = 3;

    /*************** 轨迹文件名的正则表达式 ****************/
    //轨迹文件名：20190924145438_1.git
    public static final String PATTERN_GPS_TAR = "([0-9]{14})_([0-9]{1,8}).git";

    //轨迹文件内文件名：20190310130647_126.gpx
    public static final String PATTERN_GPS_FILE = "([0-9]{14})_([0-9]{1,4}).gpx";

    //轨迹sensor文件名：20190310130647_8.gst
    public static final String PATTERN_SENSOR_TAR = "([0-9]{14})_([0-9]{1,8}).gst";

    //轨迹sensor文件内文件名：20190310130647_11.gsx
    public static final String PATTERN_SENSOR_FILE = "([0-9]{14})_([0-9]{1,4}).gsx";


    /**
     * Holds one of the four TYPE_ constants; isBigFile treats the two archive types, 0 and 2, as
     * big.
     */
    public final int type;

    //轨迹文件名（如：20190924145438_1.git）或轨迹文件内文件名(如：20190924145317_20.gpx)
    public String name;

    //下载文件的数量
    public int downNum;

    //是否下载完成
    public boolean isDownladOK;

    //开始时间
    public long start;

    //持续时间
    public long duration;

    /**
     * Sorts the list in place by compareTo, earliest start first; entries with equal starts keep
     * their relative order because Collections.sort is stable.
     */
    public static void sort(List<TrackFile> files){
        Collections.sort(files);
    }

    public TrackFile(int type, String name, long start, long duration){
        this.type = type;
        this.name = name;
        this.start = start;
        this.duration = duration;
    }

    /**
     * Name, downNum and isDownladOK are ignored, so two entries with different names but the same
     * type, start and duration count as equal.
     */
    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackFile that = (TrackFile) o;

        if (type != that.type) return false;
        if (start != that.start) return false;
        return duration == that.duration;
    }
    @Override
    public int hashCode(){
        int result = type;
        // Folds each long into an int by XORing its high and low halves, over the same three
        // fields equals uses, so equal objects hash alike.
        result = 31 * result + (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        return result;
    }

    public boolean isBigFile(){
        return type == TYPE_GPS_TAR || type == TYPE_SENSOR_TAR;
    }

    @Override
    public String toString(){
        return "TrackFile{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", downNum=" + downNum +
                ", isDownladOK=" + isDownladOK +
                '}';
    }

    @Override
    public int compareTo(TrackFile another){
        // Compares explicitly rather than subtracting, since a long difference cast to int could
        // overflow and flip the sign.
        if(start > another.start) {
            return 1;
        } else if(start < another.start) {
            return -1;
        }
        return 0;
    }
}
