/*
 * Keeps the motion-track database in step with a device's GPS track files. createTrack records a
 * bare track with start and end points when a track first appears. updateTrack later copies the
 * GPS file into the device's trunk folder and merges the new segment's statistics into that
 * record. restoreNativeTrack scans the trunk folder and rebuilds records for files the database
 * does not reference, working out distance, speed and elevation from each file's points, and it
 * deletes files that fail. Tracks are looked up by device bssid plus start time, and
 * reversalBaseData copies stored statistics back onto a GpsTrack.
 */
package com.bririrex.app.sdk.bz.paiyouq.service;

import com.bririrex.app.sdk.GlobalMsgID;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.TrackPointDao;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运动轨迹管理
 */
public class TraceManager {
	private static final String TAG        = "TraceManager";
	public static final int     MAX_TRACK_CONUT = 20;
	/**
	 * Seven days in seconds: 7*24*60*60 = 604800.
	 */
	public static final long    MAX_TIME        = 7 * 24 * 60 * 60; //7天
	public static final int MIN_TRACK_DURATION = 30; //轨迹持续时间不能少于30秒
	private LocalStoryService          storySer;
	private LocTrackDao                trackDao;
	private TrackPointDao              pointDao;
	/**
	 * Set on each restoreNativeTrack call to the device's trunk folder from
	 * StorageMgr.getTrunkPath(dev, 2).
	 */
	private String folderPath;//轨迹文件夹
	/**
	 * Matches names like GPS_<14 digits>_<1-8 digits>.txt, optionally followed by two more numeric
	 * groups; restoreNativeTrack reads group 1 as the start time string and group 2 as the
	 * duration in seconds.
	 */
	private Pattern cleanPattern = Pattern.compile("GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt");

	public TraceManager(LocalStoryService storySer, LocTrackDao trackDao,TrackPointDao pointDao) {
		this.storySer = storySer;
		this.trackDao = trackDao;
		this.pointDao = pointDao;
	}

	/**
	 * Builds a track record and its point rows from one GPS file; start and end are millisecond
	 * times. Any exception returns false, and restoreNativeTrack then deletes the file.
	 */
	private boolean restoreAndCreateTrack(Device dev,File file,long start,long end,String devBssid) {
		try {
			ArrayList<TrackPointData> pointDatas = new ArrayList<TrackPointData>();
			//开始
			TrackPointData startPoint = new TrackPointData();
			// The start (type 0) and end (type 1) points are stored even when the file yields too
			// few GPS points.
			startPoint.type = 0;
			startPoint.time = start;
			startPoint.devBssid = devBssid;
			pointDatas.add(startPoint);
			//结束
			TrackPointData endPoint = new TrackPointData();
			endPoint.type = 1;
			endPoint.time = end;
			endPoint.devBssid = devBssid;
			pointDatas.add(endPoint);
			List<GpsRmcInfo> gpsAllPoints = MapUtils.getRoutesByFlie(dev,file, pointDatas);
			MotionTrack newTrack = new MotionTrack();
			// Fewer than two parsed points counts as a damaged file: the track gets the
			// placeholder positions, no speed or elevation figures, and isDone stays unset.
			if (gpsAllPoints.size() < 2) {
				VLog.v(TAG, "file is invalid" + file.getName()+" size: "+file.length());
				//文件损害
				newTrack.createTime = start;
				newTrack.startPos = "0000.00000////00000.00000";
				newTrack.endPos = "0000.00000////00000.00000";
				newTrack.totalTime = (end - start) / 1000;
				newTrack.gpsDataPath = file.getAbsolutePath();
				newTrack.devBssid = devBssid;
			} else {
				GpsRmcInfo startInfo = gpsAllPoints.get(0);
				float max_speed = startInfo.floorSpeed;
				double maxElevation = startInfo.elevation;
				double mileage = 0;
				double totalElevation=0;
				double addElevation=0;
				int elevationCount=0;
				GpsRmcInfo r1 = startInfo;//保存上一次值
				CoordinateConverter converter = new CoordinateConverter();
				converter.from(CoordinateConverter.CoordType.GPS);
				// r1 trails r2 by one point; the first pass compares the start point with itself
				// and adds no distance.
				for (GpsRmcInfo r2 : gpsAllPoints) {
					//************************计算总距离********************************
					max_speed = Math.max(max_speed, r2.floorSpeed);
					mileage += MapUtils.getDistance(r1, r2);
					// 10000.0 表示无海拔数据
					if(r2.elevation!=10000.0) {
						// The starting maximum may itself be the no-data marker, so the first real
						// elevation replaces it instead of being compared against 10000.0.
						maxElevation=maxElevation==10000.0 ? r2.elevation : Math.max(maxElevation, r2.elevation);
						totalElevation+=r2.elevation;
						elevationCount++;
						//计算爬高
						if(r1.elevation!=10000.0&&r2.elevation>r1.elevation) {
							addElevation+=r2.elevation - r1.elevation;
						}
					}
					r1=r2;
				}
				newTrack.createTime = start;
				newTrack.startPos = startInfo.getLocaticonFlag("////");
				newTrack.endPos = r1.getLocaticonFlag("////");
				// e.g. 10 knots gives 10 * 1.852 * 1000 = 18520.
				newTrack.peakSpeed = (int)(max_speed * 1.852f * 1000); // 节-->m/h
				newTrack.totalTime = (end - start) / 1000;
				newTrack.totalMileage =(int)mileage;
				// Integer mileage per hour, e.g. 1200 over 600 s gives 1200*3600/600 = 7200; a
				// zero totalTime throws, and the method then returns false.
				newTrack.avgSpeed = (int)(newTrack.totalMileage * 3600L / newTrack.totalTime);
				newTrack.gpsDataPath = file.getAbsolutePath();
				newTrack.devBssid = devBssid;
				newTrack.topElevation = maxElevation;
				newTrack.averageElevation = elevationCount > 0 ? totalElevation/elevationCount : 0;
				newTrack.addElevation = addElevation;
				// Kept as "sum/count" so updateTrack can merge averages across segments.
				newTrack.totalElevationStr = totalElevation+"/"+elevationCount;
				newTrack.isDone=true;
				// Type 7 stores the first parsed point and type 8 the last, each with position,
				// speed and elevation.
				TrackPointData lastStaticVelePoint = new TrackPointData();
				lastStaticVelePoint.type = 7;
				lastStaticVelePoint.time = startInfo.time;
				lastStaticVelePoint.devBssid = devBssid;
				lastStaticVelePoint.latitude = startInfo.getLatitude();
				lastStaticVelePoint.longitude = startInfo.getLongitude();
				lastStaticVelePoint.speed= startInfo.getSpeed();
				lastStaticVelePoint.elevation=startInfo.elevation;
				pointDatas.add(lastStaticVelePoint);
				
				TrackPointData firstStaVeletPoint = new TrackPointData();
				firstStaVeletPoint.type = 8;
				firstStaVeletPoint.time = r1.time;
				firstStaVeletPoint.devBssid = devBssid;
				firstStaVeletPoint.latitude = r1.getLatitude();
				firstStaVeletPoint.longitude = r1.getLongitude();
				firstStaVeletPoint.speed = r1.getSpeed();
				firstStaVeletPoint.elevation=r1.elevation;
				pointDatas.add(firstStaVeletPoint);
				VLog.v(TAG, "restoreAndCreateTrack " + newTrack.gpsDataPath);
			}

			
			// Each point is written with the track's start time and its duration in milliseconds.
			for(TrackPointData pointData: pointDatas) {
				pointDao.insertAndUpdate(pointData, newTrack.createTime, newTrack.totalTime*1000);
			}
			// The track row is inserted only when VerConstant.supportGitTargz is false for the
			// model; the point rows are written either way.
			if(!VerConstant.supportGitTargz(dev.model)) {
				trackDao.insert(newTrack);
			}
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * 创建运动轨迹
	 * 
	 * @param gpsTrack 轨迹信息，其开始时间用以区分其他运动轨迹
	 * @param dev 所属设备
	 * @return 已存在或新建的轨迹
	 */
	public MotionTrack createTrack(GpsTrack gpsTrack, Device dev) {
		// An existing track with the same device and start time is returned unchanged, so repeated
		// calls add no records.
		MotionTrack myTrack = trackDao.queryByCreateTime(dev.bssid, gpsTrack.start);
		if (myTrack != null) {
			return myTrack;
		}

		MotionTrack newTrack = new MotionTrack();
		newTrack.createTime = gpsTrack.start;
		// duration is in milliseconds and totalTime in seconds, e.g. 90000 becomes 90.
		newTrack.totalTime = gpsTrack.duration / 1000;
		newTrack.gpsDataPath = "";
		newTrack.devBssid = dev.bssid;

		trackDao.insert(newTrack);
		// Runs after the insert, trimming stored tracks to MAX_TRACK_CONUT.
		trackDao.cleanOldTrack(MAX_TRACK_CONUT);
		
		//开始
		TrackPointData firstStaVeletPoint = new TrackPointData();
		firstStaVeletPoint.type = 0;
		firstStaVeletPoint.time = gpsTrack.start;
		firstStaVeletPoint.devBssid = dev.bssid;
		pointDao.insertAndUpdate(firstStaVeletPoint, firstStaVeletPoint.time, gpsTrack.duration);
		
		//结束
		TrackPointData lastStaticVelePoint = new TrackPointData();
		lastStaticVelePoint.type = 1;
		// The end point's time is start plus duration.
		lastStaticVelePoint.time = gpsTrack.start + gpsTrack.duration;
		lastStaticVelePoint.devBssid = dev.bssid;
		pointDao.insertAndUpdate(lastStaticVelePoint, gpsTrack.start, gpsTrack.duration);
		return newTrack;
	}
	
	/**
	 * 从本地还原运动轨迹
	 * @param dev
	 */
	public void restoreNativeTrack(Device dev) {
		VLog.v(TAG, "restoreNativeTrack "+dev.bssid+" "+dev.ssid);
		boolean anyChange = false;
		folderPath = StorageMgr.getTrunkPath(dev, 2);
		FileUtils.createIfNoExists(folderPath);
		File folder = new File(folderPath);
		if(folder.exists() && folder.isDirectory()){
			// A null listing ends the scan without a notification.
			if(folder.listFiles()==null) {
				return;
			}
			for(File file:folder.listFiles()){
				Matcher m = cleanPattern.matcher(file.getName());
				if(m.matches()){
					// Files whose path a track already holds are skipped; a track found only by
					// file name just has its stored path moved to this file.
					if (!trackDao.isContainPath(file.getAbsolutePath())) {
						MotionTrack oldTrack = trackDao.queryByFileName(dev.bssid,file.getName());
						if(oldTrack!=null) {
							trackDao.updateGpsDataFilePath(oldTrack.gpsDataPath, file.getAbsolutePath());
						} else {
							long start = MapUtils.parseCameraTimeStr(m.group(1), true);
							// The seconds from group 2 become milliseconds, e.g. 90 becomes 90000.
							long duration = Integer.parseInt(m.group(2))*1000;
							// A track with this start time already exists for the device, so the
							// file is left as it is.
							if (null != trackDao.queryByCreateTime(dev.bssid, start)) {
								continue;
							}
							if(!restoreAndCreateTrack(dev,file,start,start+duration,dev.bssid)) {
								file.delete();
							} else {
								anyChange = true;
							}
						}
					} 
				} else {
					// Names that match neither this pattern nor
					// StorageService.isGpsAndSensorFileName (negative result) are deleted.
					if(StorageService.isGpsAndSensorFileName(file)<0) {
						file.delete();
					}
				}
			}
		}
		
		// The sports track manager reloads and broadcasts TRACK_UPDATE_SUCCESS only when at least
		// one track was rebuilt.
		if(anyChange) {
			AppLib.getInstance().sportsTrackMgr.initData();
			AppLib.getInstance().sportsTrackMgr.notifyMessage(GlobalMsgID.TRACK_UPDATE_SUCCESS, null);
		}
	}
	
	/**
	 * Fills gpsTrack's summary fields from dbTrackInfo when given, otherwise from the track found
	 * by device and start time; if neither exists nothing changes.
	 */
	public void reversalBaseData(Device dev,GpsTrack gpsTrack,MotionTrack dbTrackInfo) {
		MotionTrack oldTrack = dbTrackInfo!=null?dbTrackInfo:trackDao.queryByCreateTime(dev.bssid, gpsTrack.start);
		if(oldTrack==null) {
			return;
		}
		gpsTrack.sensorStatus = oldTrack.sensorStatus;
		gpsTrack.avgSpeed = oldTrack.avgSpeed;
		gpsTrack.peakSpeed = oldTrack.peakSpeed;
		gpsTrack.totalMileage = oldTrack.totalMileage;
		gpsTrack.isContainElevation = oldTrack.isElevationInvidlid();
	}
	
	/**
	 * Merges a newly computed segment into the stored track with the same start time; the stored
	 * track must exist and newTrack must carry a real end position.
	 */
	public void updateTrack(MotionTrack newTrack,GpsTrack gpsTrack,Device dev,ArrayList<TrackPointData> pointDatas) {
		MotionTrack oldTrack = trackDao.queryByCreateTime(dev.bssid, gpsTrack.start);
		if (null == oldTrack) {
			VLog.i(TAG, "updateTrack() can find scuh track exist. " + gpsTrack);
			return;
		}
		
		if(newTrack == null || "0000.00000////00000.00000".equals(newTrack.endPos)) {
			VLog.v(TAG, "updateTrack() current track not gpspoint need update. " + newTrack);
			return;
		}
		
		
		String toPath = StorageMgr.getTrunkPath(dev, 2) + gpsTrack.trackFileName;
		VLog.v(TAG, "updateTrack() start copy gpsData to trunk folder."+gpsTrack.trackFileName+" -> "+toPath);
		// If the copy fails the database is left untouched and gpsTrack only gets its summary
		// refreshed from the stored track.
		if (!FileUtils.copyFile(gpsTrack.getTrackFilePath(), toPath)) {
			VLog.e(TAG, "updateTrack() copy gpsData to trunk folder failed."+gpsTrack.trackFileName+" -> "+toPath);
			reversalBaseData(dev, gpsTrack, oldTrack);
			return;
		}
		//轨迹点入库
		for(TrackPointData pointData:pointDatas) {
			pointDao.insertAndUpdate(pointData, gpsTrack.start, gpsTrack.duration);
		}
		
		oldTrack.thumbUrl = null;
		
		// The start position is filled only when it is empty or still the placeholder, while the
		// end position always takes the newest segment's.
		if(StringUtils.isEmpty(oldTrack.startPos)||oldTrack.startPos.equals("0000.00000////00000.00000")) {
			oldTrack.startPos = newTrack.startPos;
		}
		
		oldTrack.endPos = newTrack.endPos;
		// Once sensorStatus is 1 this method never resets it.
		if(oldTrack.sensorStatus!=1&&gpsTrack.sensorStatus==1) {
			oldTrack.sensorStatus = 1;
		}

		oldTrack.peakSpeed = Math.max(oldTrack.peakSpeed, newTrack.peakSpeed);
		// Total time is replaced by the whole track's duration while mileage accumulates, so
		// avgSpeed below covers the full track.
		oldTrack.totalTime = gpsTrack.duration / 1000;
		
		oldTrack.totalMileage+=newTrack.totalMileage;
		
		oldTrack.topElevation = Math.max(oldTrack.topElevation, newTrack.topElevation);
		oldTrack.addElevation += newTrack.addElevation;
		String[] totalElevationStrs1 = oldTrack.totalElevationStr.split("/");
		String[] totalElevationStrs2 = newTrack.totalElevationStr.split("/");
		// Averages merge through sums and counts, e.g. "300.0/3" plus "500.0/5" gives "800.0/8"
		// and an average of 100.0; if either string does not split into exactly two parts, the sum
		// and average keep their old values.
		if(totalElevationStrs1.length==totalElevationStrs2.length&&totalElevationStrs2.length==2) {
			double totalElevation1 = Double.parseDouble(totalElevationStrs1[0]);
			int num1 = Integer.parseInt(totalElevationStrs1[1]);
			double totalElevation2 = Double.parseDouble(totalElevationStrs2[0]);
			int num2 = Integer.parseInt(totalElevationStrs2[1]);
			totalElevation1+=totalElevation2;
			num1+=num2;
			oldTrack.totalElevationStr = totalElevation1+"/"+num1;
			oldTrack.averageElevation = num1 > 0 ? totalElevation1 / num1 : 0;
		}
		
		oldTrack.avgSpeed = (int)(oldTrack.totalMileage * 3600L / oldTrack.totalTime);

		// The previous file is deleted only after the record points at the copied path and
		// gpsTrack has been refreshed.
		String rmFilePath = oldTrack.gpsDataPath;
		oldTrack.gpsDataPath = toPath;
		
		
		
		trackDao.update(oldTrack);

		reversalBaseData(dev, gpsTrack, oldTrack);
		FileUtils.deleteFile(rmFilePath);
	}
	
}
