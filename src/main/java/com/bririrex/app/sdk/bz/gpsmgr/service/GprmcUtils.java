/*
 * Selects GPS samples (GpsRmcInfo) from a time-ordered history for a span given as a start time
 * and a duration in milliseconds. checkout uses checkoutFragment to narrow the history to the span
 * plus one neighbour on each side, then asks findGprmc for evenly spaced times. findGprmc linearly
 * interpolates between the two samples on either side of a time and rebuilds the comma-separated
 * RMC sentence. checkoutGpsInfo instead builds a fixed-rate list of num entries per second,
 * padding where samples are missing, and checkoutGpsInfoByTime simply filters by whole second.
 */
package com.bririrex.app.sdk.bz.gpsmgr.service;

import android.util.Log;

import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.gpsmgr.model.ElevationDatas;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.SensorDatas;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public class GprmcUtils {
    private static final String TAG = "GprmcUtils";

    public static List<GpsRmcInfo> checkout(List<GpsRmcInfo> gipsHistory, VVideo fileInfo, int num) {
        return checkout(gipsHistory, fileInfo.createTime, fileInfo.duration, num);
    }

    /**
     * Keeps the samples from st up to and including the first one past st + du, preceded by the
     * last sample before st, so both edges have a neighbour on each side for findGprmc; it relies
     * on ascending time order. Example: times 1, 2, 5, 8, 12 with st 4 and du 5 (end 9) give 2, 5,
     * 8, 12. If every sample is before st, only the last one is returned.
     */
    public static List<GpsRmcInfo> checkoutFragment(List<GpsRmcInfo> gipsHistory, long st, long du) {
        List<GpsRmcInfo> fragment = new ArrayList<GpsRmcInfo>();
        long endTime = st + du;
        GpsRmcInfo before = null;
        for(int i = 0; i < gipsHistory.size(); i++) {
            GpsRmcInfo gprmc = gipsHistory.get(i);
            if(gprmc.time < st) {
                before = gprmc;
                continue;
            }

            if(before != null) {
                fragment.add(before);
                before = null;
            }
            fragment.add(gprmc);
            if(gprmc.time > endTime) {
                break;
            }
        }
        if(before != null) {
            fragment.add(before);
        }
        return fragment;
    }


    public static List<GpsRmcInfo> checkoutGpsInfo(List<GpsRmcInfo> gpsHistory, VVideo fileInfo, int num) {
        return checkoutGpsInfo(gpsHistory, fileInfo.createTime, fileInfo.duration, num);
    }

    /**
     * Truncates sample times and both bounds to whole seconds before comparing, so st 10500 with
     * du 2000 keeps samples timed 10000 to 12999. A start of zero or less, or a null or empty
     * history, gives an empty list.
     */
    public static List<GpsRmcInfo> checkoutGpsInfoByTime(List<GpsRmcInfo> gpsHistory, long st, long du) {
        List<GpsRmcInfo> info = new ArrayList<GpsRmcInfo>();
        Log.i(TAG, "checkoutGpsInfoByTime:" + st + " " + du + " " + gpsHistory);
        if(st <= 0 || gpsHistory == null || gpsHistory.isEmpty()) {
            return info;
        }
        long endTime = st + du;
        for (int i = 0; i < gpsHistory.size(); i++) {
            GpsRmcInfo gprmc = gpsHistory.get(i);
            if (gprmc.time / 1000 * 1000 >= st / 1000 * 1000 && gprmc.time / 1000 * 1000 <= endTime / 1000 * 1000) {
                info.add(gprmc);
            }
        }
        return info;
    }

    /**
     * Returns the sample at exactly time, or a new one interpolated between the last sample before
     * time and the first one after it, or null when time lacks a sample on either side. Example:
     * latitude 10 at 1000 and 14 at 3000 give 10 + 1000 × 4 / 2000 = 12 at time 2000. The divisor
     * is positive because before.time < time < after.time.
     */
    public static GpsRmcInfo findGprmc(List<GpsRmcInfo> gipsHistory, long time) {
        GpsRmcInfo before = null, after = null;
        for(GpsRmcInfo info : gipsHistory) {
            if(info.time < time) {
                before = info;
            } else if(info.time == time) {
                return info;
            } else if(info.time > time) {
                after = info;
                break;
            }
        }
        if(before != null && after != null) {
            GpsRmcInfo of = null;
            double duration = after.time - before.time;
            double lat = before.getLatitude() + (time - before.time) * ((after.getLatitude() - before.getLatitude()) / duration);
            double lon = before.getLongitude() + (time - before.time) * ((after.getLongitude() - before.getLongitude()) / duration);
            double level = before.elevation + (time - before.time) * ((after.elevation - before.elevation) / duration);
            String[] latlon = PositionUtil.format(new double[]{lat, lon}, null);
            String fmtTime = GpsRmcInfo.getTimeFormat().format(time);
            // The new sentence reuses the fields of before's RMC sentence and replaces field 1
            // with the formatted time, fields 3 and 5 with the PositionUtil-formatted latitude and
            // longitude, field 7 with speed and field 8 with direction.
            String[] strilds = before.getRmc().split(",");
            strilds[1] = fmtTime;
            strilds[3] = latlon[0];
            strilds[5] = latlon[1];
            double spe = before.floorSpeed + (time - before.time) * ((after.floorSpeed - before.floorSpeed) / duration);
            strilds[7] = spe+"";
            double d = before.floorDirec + (time - before.time) * ((after.floorDirec - before.floorDirec) / duration);
            strilds[8] = d+"";
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < strilds.length; i++) {
                if(i > 0) {
                    sb.append(",");
                }
                sb.append(strilds[i]);
            }
            of = new GpsRmcInfo(sb.toString());
            of.elevation = level;
            of.sensorDatas = before.sensorDatas;
            if (before.getGpgga() != null) {
                of.setElevation(ElevationDatas.build(before.getGpgga()));
            }//处理海拔
            // Sensor x and y, truncated to int, are interpolated only when both neighbours hold
            // valid sensor data, and field 4 of the rebuilt line gets the requested time;
            // otherwise the result keeps before's sensorDatas object.
            if(before.sensorDatas != null && before.sensorDatas.isValid && after.sensorDatas != null && after.sensorDatas.isValid) {
                sb = new StringBuilder();
                strilds = before.sensorDatas.originalFlag.split(",");
                int x = (int) (before.sensorDatas.x + (time - before.time) * ((after.sensorDatas.x - before.sensorDatas.x) / duration));
                int y = (int) (before.sensorDatas.y + (time - before.time) * ((after.sensorDatas.y - before.sensorDatas.y) / duration));
                strilds[1] = x+"";strilds[2] = y+"";
                strilds[4] = time+"";
                for(int i = 0; i < strilds.length; i++) {
                    if(i > 0) {
                        sb.append(",");
                    }
                    sb.append(strilds[i]);
                }
                VLog.v("GpsRmcInfoUitils","sensorLine=" + sb.toString());
                of.sensorDatas = SensorDatas.build(SensorDatas.makePattern(), sb.toString());
                VLog.v("GpsRmcInfoUitils",of.sensorDatas.toString());
            }
            VLog.v("GpsRmcInfoUitils",of.toString());
            return of;
        }
        return null;
    }

    /**
     * 
     * @param st 开始时间
     * @param du 时长(毫秒)
     */
    public static List<GpsRmcInfo> checkout(List<GpsRmcInfo> gipsHistory, long st, long du, int num) {
        // The result is the point at st, then num − 2 evenly spaced points, then the point at st +
        // du, each taken from findGprmc over the fragment; an entry is null where findGprmc has no
        // sample on both sides.
        VLog.v(TAG, "checkout:" + st + " " + du);
        List<GpsRmcInfo> ret = new ArrayList<GpsRmcInfo>();
        if(num <= 0 || gipsHistory==null || gipsHistory.isEmpty()) {
            VLog.i(TAG, "checkout:" + st + " " + du + " " + num + " " + gipsHistory);
            return ret;
        }
        // When the history holds no more than num samples it is returned as is, without
        // windowing.
        if(gipsHistory.size() <= num) {
            // This returns the caller's list object itself, not a copy.
            return gipsHistory;
        } 
        List<GpsRmcInfo> fragment = checkoutFragment(gipsHistory, st, du);
        if(fragment.size() < 2) {
            return ret;
        }

        GpsRmcInfo startInfo = findGprmc(fragment, st);
        ret.add(startInfo);
        if(num == 1) {
            return ret;
        }
        if(num > 2) {
            // Integer division: num 5 and du 9000 give an interval of 3000 and inner points at st
            // + 3000, st + 6000 and st + 9000, followed by the end point at st + du.
            long interval = du/(num - 2);
            for(int i = 1;i < num - 1;i++) {
                GpsRmcInfo of = findGprmc(fragment, st + (i*interval));
                ret.add(of);
            }
        }
        GpsRmcInfo endInfo = findGprmc(fragment, st + du);
        ret.add(endInfo);
        return ret;
    }

    // 目前问题为现在无法保证所有数据都有值，需要继续优化(有待继续优化)
    public static List<GpsRmcInfo> checkoutGpsInfo(List<GpsRmcInfo> gpsHistory, long st, long du, int num) {

        // 由于毫秒不能保证很稳定，时长首先转成秒再处理
        du = du / 1000;

        // 数组开始时索引
        int startIndex = 0;
        // 数组结束时索引
        int endIndex = 0;
        // 需要返回的gps数据
        List<GpsRmcInfo> backDataList = new ArrayList<GpsRmcInfo>();
        // Builds toward du × num entries, with du now in whole seconds: empty entries for the
        // seconds before the first usable sample, then history samples, then padding copies for
        // missing slots, and repeats of the last entry once the history ends. A null or empty
        // history, or one that ends before st, gives an empty list.
        if (gpsHistory == null || gpsHistory.isEmpty()) {
            return backDataList;
        } else if (gpsHistory.get(gpsHistory.size() - 1).time < st) {
            VLog.v(TAG, "lastDataGps.time " + " < createTime");
            return backDataList;
        }
        if (num == 0) {
            num = 1;
        }

        // 获取第一个有数据的时间
        GpsRmcInfo fistHasDataGps = gpsHistory.get(0);
        VLog.v(TAG, "fistHasDataGps:" + fistHasDataGps + " " + st + " " + du + " " + num);

        int padGps = 0;

        // When the first sample is not in st's second or has time 0, padGps is set if st comes
        // before it or its time is 0. startIndex then moves to the first sample whose second is
        // not before st's second; such a sample exists because the last sample is not before st.
        if (fistHasDataGps.time == 0 || fistHasDataGps.time / 1000 * 1000 != st / 1000 * 1000) {
            if (fistHasDataGps.time == 0 || st / 1000 * 1000 < fistHasDataGps.time / 1000 * 1000) {
                padGps = 1;
            } else {
                padGps = 0;
            }
            for (int j = 0; j < gpsHistory.size(); j++) {
                if (gpsHistory.get(j).time / 1000 * 1000 >= st / 1000 * 1000) {
                    fistHasDataGps = gpsHistory.get(j);
                    startIndex = j;
                    break;
                }
            }
        } else {
            padGps = 0;
        }
 
        if (fistHasDataGps.time / 1000 * 1000 < st / 1000 * 1000) {
            Log.v(TAG, "fistHasDataGps.time " + " != createTime");
            return backDataList;
        }

        // 需要补的gps空数据，对于前补齐存疑
        if (padGps != 0) {
            // Adds num empty entries for each whole second between st and the first used sample,
            // capped at the full length. Example: st 10000, a first sample at 13400, num 2 and du
            // 10 give min(3 × 2, 20) = 6.
            for (int i = 0; i < Math.min((Math.abs(st / 1000 - fistHasDataGps.time / 1000)) * num, num * du); i++) {
                backDataList.add(new GpsRmcInfo());
            }
        }
        // 目前为强制补齐统计
        if (backDataList.size() >= du * num) {
            return backDataList;
        }

        endIndex = startIndex;
        // 目前只加本次需要检出的
        for (; startIndex < gpsHistory.size() && backDataList.size() < du * num; ) {
            backDataList.add(gpsHistory.get(startIndex));
            int count2 = 1;
            // 与上一条数据相差的秒数
            long gapSec = 1;
            int startIndexBak = startIndex++;
            
            /*
             * 1.此秒级别长度已相等，往下遍历
             * 2.若此秒级别小于依次循环直到跨秒级别来计算
             */
            while (true) {
                if (startIndex < gpsHistory.size()) {
                    // 处理如果蓝牙gps在流数据时超过一秒却数据相同问题
                    if (num > 1) {
                        // With num above 1, samples in the same second as the last added one are
                        // taken until the list is full. The first sample in a new second ends the
                        // run, sets gapSec relative to endIndex and leaves startIndex on that
                        // sample for the next pass.
                        if (gpsHistory.get(startIndex).time / 1000 * 1000 != gpsHistory.get(startIndexBak).time / 1000 * 1000) {
                            gapSec = gpsHistory.get(startIndex).time / 1000 - gpsHistory.get(endIndex).time / 1000;
                            break;
                        }
                        if (backDataList.size() < du * num) {
                            count2++;
                            backDataList.add(gpsHistory.get(startIndex));
                            startIndexBak = startIndex++;
                            endIndex = startIndexBak;
                            continue;
                        }
                    } else {
                        // Otherwise samples are taken while each is at most one second after
                        // endIndex's sample; a longer jump ends the run.
                        gapSec = gpsHistory.get(startIndex).time / 1000 - gpsHistory.get(endIndex).time / 1000;
                        if (gapSec > 1) {
                            break;
                        }
                        if (backDataList.size() < du * num) {
                            backDataList.add(gpsHistory.get(startIndex));
                            startIndexBak = startIndex++;
                            endIndex = startIndexBak;
                            continue;
                        }
                    }
                }
                // 数据已取完或已满，回到最后加入的索引
                startIndex = startIndexBak;
                break;
            }
            if (gapSec > 1 || count2 < num) {
                // 需要补齐gapSec-1秒以及本秒不足num-count2个
                int padCount = num - count2 + (int) (gapSec - 1) * num;

                // Pads are built from endIndex's RMC sentence and share its sensorDatas, with
                // floorSpeed stepping linearly toward the sample at startIndex. Example: num 2,
                // count2 1 and gapSec 3 give padCount 1 + 2 × 2 = 5; speeds 10 and 22 give a step
                // of 12 / 6 = 2, so the pads have 12, 14, 16, 18 and 20.
                float speedStep = (gpsHistory.get(startIndex).floorSpeed - gpsHistory.get(endIndex).floorSpeed) / (padCount + 1);
                for (int i = 0; i < padCount && backDataList.size() < du * num; i++) {
                    GpsRmcInfo of = new GpsRmcInfo(gpsHistory.get(endIndex).getRmc());
                    of.floorSpeed = of.floorSpeed + speedStep * (i + 1);
                    if (gpsHistory.get(endIndex).getGpgga() != null) {
                        of.setElevation(ElevationDatas.build(gpsHistory.get(endIndex).getGpgga()));
                    }//处理海拔
                    of.sensorDatas = gpsHistory.get(endIndex).sensorDatas;
                    backDataList.add(of);
                }
                endIndex = startIndex;
            }

            // Once the last entry's time equals that of the final history sample, the remaining
            // slots repeat that same entry object and building stops.
            if (gpsHistory.get(gpsHistory.size() - 1).time == backDataList.get(backDataList.size() - 1).time) {
                if (backDataList.size() < du * num) {
                    int temp = (int) du * num - backDataList.size();
                    for (int i = 0; i < temp; i++) {
                        backDataList.add(backDataList.get(backDataList.size() - 1));
                    }
                }
                break;
            }
        }
        return backDataList;

    }
}
