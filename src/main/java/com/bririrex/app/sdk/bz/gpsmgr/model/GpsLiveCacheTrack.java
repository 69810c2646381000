/*
 * Keeps a live GPS track as a list of parsed RMC fixes, plus a separate list of track event
 * points, and derives peak speed, mileage and average speed from the fixes. Live fixes are
 * appended by add. Older loaded history is prepended by updateCache, but only the part before the
 * first cached fix. clearByTime trims old leading fixes and inserts a new head. The fix list is
 * guarded by a private lock object and the event list by synchronizing on the list itself; add
 * only raises peakSpeed, while reStati recomputes all three statistics over the whole list.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GpsLiveCacheTrack{
	private static final String TAG = "GpsLiveCacheTrack";
	private ArrayList<GpsRmcInfo> cacheList = new ArrayList<GpsRmcInfo>() ;
	private GpsRmcInfo lastGprmc;
	public float peakSpeed;
	public float avgSpeed;
	public float totalMileage;
	private ArrayList<TrackPointData> dataList = new ArrayList<TrackPointData>();
	private Object lock = new Object();

	public GpsLiveCacheTrack() {
		
	}

	public void init() {

	}

	/**
	 * Records the fix as the latest point and raises peakSpeed, which is kept in getSpeed units
	 * (rounded km/h times 1000); only the list append runs under the lock.
	 */
	public void add(GpsRmcInfo gpsRmcInfo) {
		lastGprmc = gpsRmcInfo;
		peakSpeed = Math.max(gpsRmcInfo.getSpeed(), peakSpeed);
		synchronized (lock) {
			cacheList.add(gpsRmcInfo);
		}
	}


	public void add(TrackPointData data) {
		synchronized (dataList) {
			dataList.add(data);
		}
	}

	public void clearAll() {
		peakSpeed = 0;
		avgSpeed = 0;
		totalMileage = 0;
		cacheList = new ArrayList<GpsRmcInfo>();
		dataList = new ArrayList<TrackPointData>();
	}

	/** 删除早于指定时间前1秒的开头的点；并在开头添加一个新的点*/
	public void clearByTime(GpsRmcInfo gprmc,long currentTime) {
		synchronized (lock) {
			// Only a leading run of fixes older than one second before currentTime is dropped,
			// because the scan stops at the first kept fix; with currentTime 10000 and times 8000,
			// 8999, 9000, 7000, the first two go and 7000 stays.
			long clearTime = currentTime-1000L;
			Iterator<GpsRmcInfo> it = cacheList.iterator();
			while (it.hasNext()) {
				GpsRmcInfo info = it.next();
				if(info.time<clearTime) {
					it.remove(); 
				}else {
					break;
				}
			}
			// The given fix becomes the head whatever its own time is.
			cacheList.add(0, gprmc);
		}
	}
	
	public List<GpsRmcInfo> getCache() {
		// Compresses a copy, so MapUtils.compresGprmcs cannot alter the cached list itself.
		return MapUtils.compresGprmcs(new ArrayList<GpsRmcInfo>(cacheList), 2000);
	}

	public int size() {
		return cacheList.size();
	}

	@Override
	public String toString() {
		int len=size();
		if (len ==0) {
			return "GpsLiveCacheTrackcache is empty.";
		}else if(len<=cacheList.size() ){
			return "cache.size:"+len+" "+cacheList.get(0).utcTime+" "+cacheList.get(len-1).utcTime;
		}
		return "";
	}


	public synchronized void updateCache(List<GpsRmcInfo> loadList,List<TrackPointData> loadDatas) {
		if (loadList.isEmpty()) {
			return;
		}
		synchronized (lock) {
			if (!cacheList.isEmpty()) {
				GpsRmcInfo firstCache=cacheList.get(0);
				int end = loadList.size();
				// Finds the first loaded fix at or after the current head's time and prepends only
				// the fixes before it; with head time 5000 and loaded times 3000, 4000, 5000,
				// 6000, end is 2 and just 3000 and 4000 are added, while if none reach the head
				// all are added.
				for (int i = 0; i < loadList.size(); i++) {
					GpsRmcInfo info=loadList.get(i);
					if (info.time>=firstCache.time) {
						end = i;
						break;
					}
				}
				List<GpsRmcInfo> adds=loadList.subList(0,end);
				cacheList.addAll(0, adds);
			}else {
				cacheList.addAll(loadList);
			}
			// The tail after merging becomes the latest point.
			lastGprmc = cacheList.get(cacheList.size() - 1);
		}
		synchronized (dataList) {
			// A loaded event is skipped when one with the same type and an equal originalFlag
			// (both null counts as equal) already exists.
			for (TrackPointData loadData : loadDatas) {
				boolean isExist=false;
				for (TrackPointData data : dataList) {
					if (loadData.type == data.type
							&& (loadData.originalFlag == null ? data.originalFlag == null : loadData.originalFlag.equals(data.originalFlag))) {
						isExist=true;
						break;
					}
				}
				if (!isExist) {
					dataList.add(loadData);
				}
			}
		}
	}

	public List<TrackPointData> getEventDatas() {
		List<TrackPointData> datas = new ArrayList<TrackPointData>();
		synchronized (dataList) {
			datas.addAll(dataList);
		}
		return datas;
	}

	/** 最后一定位点 */
	public VLatLng getLast() {
		// Falls back lazily to the list tail when no fix has been recorded through add or
		// updateCache.
		if (lastGprmc == null) {
			synchronized (lock) {
				if (!cacheList.isEmpty()) {
					lastGprmc = cacheList.get(cacheList.size() - 1);
				}
			}
		}
		return lastGprmc == null ? null : lastGprmc.getLatLng();
	}

	public void reStati() {
		synchronized (lock) {
			avgSpeed = 0;
			totalMileage = 0;
			GpsRmcInfo lastGpsInfo=null,firstGpsInfo=null;
			for (GpsRmcInfo info : cacheList) {
				// peakSpeed is not reset first, so it keeps any larger earlier value.
				peakSpeed = Math.max(info.getSpeed(), peakSpeed);
				if (lastGpsInfo != null) {
					totalMileage += MapUtils.getDistance(lastGpsInfo, info);
				}
				if (firstGpsInfo == null) {
					firstGpsInfo = info;
				}
				lastGpsInfo = info;
			}
			// With a single fix, first and last are the same object and avgSpeed stays 0;
			// otherwise mileage 1000 over a 3,600,000 ms span gives 1000*3600/3600000 = 1.
			if (lastGpsInfo != null && lastGpsInfo!=firstGpsInfo) {
				avgSpeed =(float) (totalMileage * 3600 / (lastGpsInfo.time-firstGpsInfo.time));
			}
		}
	}

	/** 开始地址 */
	public VLatLng getFirst() {
		synchronized (lock) {
			return cacheList.isEmpty() ? null : cacheList.get(0).getLatLng();
		}
	}

}
