/*
 * Describes a time range in seconds built from two time strings, with keywords for an open start
 * or end. It works out which part of the range is still missing given local .gpx files. Equality
 * and hashing use only start and end.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import com.bririrex.app.sdk.bz.map.util.MapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeSpanInfo {

  public static final String LATEST = "latest";
  public static final String EARLIEST = "earliest";
  public static final String TRACK = "track_tag";
  
  public long start;
  public long end;
  private String startStr;
  private String endStr;
  /**本地文件，用做时间段对比用*/
  public ArrayList<File> fileList;

  public GpsRmcInfo pointStart;
  public GpsRmcInfo pointEnd;

  public TimeSpanInfo() {
  }

  public TimeSpanInfo(String startStr2, String endStr2) {
    setStartStr(startStr2);
    setEndStr(endStr2);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (int) (end ^ (end >>> 32));
    result = prime * result + (int) (start ^ (start >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    TimeSpanInfo other = (TimeSpanInfo) obj;
    if (end != other.end) {
      return false;
    }
    if (start != other.start) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "TimeSpanInfo [startStr=" + startStr + ", endStr=" + endStr + "]";
  }

  public String getStartStr() {
    return startStr;
  }

  public String getEndStr() {
    return endStr;
  }

  public void setStartStr(String startStr) {
    this.startStr = startStr;
    // The string must be non-null since equals is called on it; a parsed time is divided by 1000,
    // so start holds seconds.
    if (startStr.equals(EARLIEST)) {
      this.start = 0;
    } else {
      this.start = MapUtils.parseCameraTimeStr(startStr, true) / 1000;
    }
  }

  public void setEndStr(String endStr) {
    this.endStr = endStr;
    if (endStr.equals(LATEST) || endStr.equals(TRACK)) {
      // Both end keywords mean no upper bound, stored as Integer.MAX_VALUE seconds.
      this.end = Integer.MAX_VALUE;
    } else {
      this.end = MapUtils.parseCameraTimeStr(endStr, true) / 1000;
    }
  }
  
  /**
   * 获取需要下载的时间段，若本地已下载部分数据，获取剩余的
   */
  public TimeSpanInfo getNeedDownSpan() {
    if (fileList == null || fileList.isEmpty()) {
      return new TimeSpanInfo(startStr, endStr);
    }
    // 计算本地已有文件，校验文件的时间段
    Pattern pattern = Pattern.compile("([0-9]{14})_([0-9]{1,4}).gpx");
    Matcher matcher = pattern.matcher(fileList.get(fileList.size() - 1).getName());
    if (matcher.matches()) {
      long fileStart = MapUtils.parseCameraTimeStr(matcher.group(1), true);
      int duration = Integer.parseInt(matcher.group(2)) * 1000;
      long preEnd = fileStart + duration;
      if (preEnd / 1000 >= end) {
        return null;
      }
      return new TimeSpanInfo(MapUtils.formatCameraTimeStr(preEnd + 1000, false), endStr);
    }
    return new TimeSpanInfo(startStr,endStr);
  }
}
