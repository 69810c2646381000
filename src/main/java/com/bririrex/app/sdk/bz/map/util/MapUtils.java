/*
 * Static helpers for the map and track features: they convert between EXIF GPS rationals,
 * ddmm.mmmm coordinate strings and display text, read recorder track files into GpsRmcInfo or
 * VLatLng lists, and thin those tracks. readGpsByJpegFile and writeGpsInfoToJpeg are inverses
 * built on the two private coordinate converters, which share the lValue rule of 2 degree digits
 * for latitude and 3 for longitude. Track loading goes through getRoutesByFlie, which merges
 * elevation, g-sensor and event lines onto GPS points. isPointValid then decides which points
 * survive in getLatlngs and compres. The class holds no mutable state, and the formatters it
 * builds itself are created per call.
 */
package com.bririrex.app.sdk.bz.map.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.ElevationDatas;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.SensorDatas;
import com.bririrex.app.sdk.bz.gpsmgr.model.VTrackInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.video.VideoOperateListener;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {
	public static final String TAG = "MapUtils";
    /**
     * Map type codes double as indexes into the array returned by checkMapInstall, so they must
     * stay 0..3 and contiguous.
     */
    public static final int MAP_TYPE_DEFAULT = -1;
    public static final int MAP_TYPE_BAIDU = 0;
    public static final int MAP_TYPE_GAODE = 1;
    public static final int MAP_TYPE_GOOGLE = 2;
    public static final int MAP_TYPE_TENCENT = 3;
    
    public static final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";
    public static final String GAODE_MAP_PACKAGE_NAME ="com.autonavi.minimap";
    public static final String GOOGLE_MAP_PACKAGE_NAME ="";
    public static final String TECENT_MAP_PACKAGE_NAME ="";
    
    /**
     * String.format template; the five %s slots are filled in order with poi name, latitude,
     * longitude, dev and style.
     */
    public static final String GAODE_MAP_NAVI_STRING = "androidamap://navi?sourceApplication=DDPAI&poiname=%s&lat=%s&lon=%s&dev=%s&style=%s";
    /**
     * String.format template; slots in order are source application, start lat, start lon, start
     * name, destination lat, destination lon and destination name.
     */
    public static final String GAODE_MAP_ROUTE_STRING = "androidamap://route/plan/?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&m=3&t=2";
    
    public static final String MAKEBITMAP_VIEW_ERROR = "makebitmap_view_error";
    /**
     * Formats epoch milliseconds with the 14-digit pattern yyyyMMddHHmmss, in UTC or in the device
     * zone; any formatting failure yields the epoch rendered in UTC instead of throwing.
     */
    public static String formatCameraTimeStr(long time,boolean isUTC){
		try {
			if(isUTC){
				return utcFormat().format(time);
			}else {
				return locFormat().format(time);
			}
		} catch (Exception e) {
			return utcFormat().format(0);
		}
    }
    /**
     * Parses the same 14-digit pattern back to epoch milliseconds; a result of 0 marks a string
     * that did not match.
     */
    public static long parseCameraTimeStr(String timeStr,boolean isUTC){
    	try {
			if(isUTC){
				return locFormat().parse(timeStr).getTime();
			}else {
				return utcFormat().parse(timeStr).getTime();
			}
		} catch (ParseException e) {
			VLog.e(TAG, e);
			return 0;
		}
    }
    /**
     * Same reference (including both null) counts as equal; otherwise only zoom, latitude and
     * longitude are compared exactly, so rotate, overlook and gps type never affect the result.
     */
    public static boolean isMapStatusEquals(VMapStatus a,VMapStatus b){
    	if(a == b) {
    		return true;
    	}
    	if(a == null || b == null){
    		return false;
    	}
    	return a.getZoom() == b.getZoom() && a.getLatlng().latitude == b.getLatlng().latitude && 
    			a.getLatlng().longitude == b.getLatlng().longitude;
    }
    /**
     * 获取拍摄时间（UTC)
     * @param exif
     * @return
     */
    public static long  coverDateTime(ExifInterface exif){
    	// Returns -1 for every failure: no exif, a missing date or time tag, an unparsable string
    	// or an IllegalArgumentException.
    	if(exif == null){
    		return -1;
    	}
		try {
			String DateStamp = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
			String TimeStamp = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
			if(DateStamp == null || TimeStamp == null){
				return -1;
			}
			// The EXIF GPS date and time tags are joined with a space so they match the
			// "yyyy:MM:dd HH:mm:ss" pattern below, read as UTC.
			String strTime = DateStamp+" "+TimeStamp;
			ParsePosition pos = new ParsePosition(0);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The ParsePosition overload returns null rather than throwing ParseException, which
			// is why the null check follows.
			Date date = sdf.parse(strTime,pos);
			if(date == null){
				return -1;
			}
			return date.getTime();
		} catch (java.lang.IllegalArgumentException e) {
		}
		return -1;
	}
    /**
     * 从JPEG文件中回读GPS信息
     * @param fileName
     * @return
     */
    public static JpegGpsInfo readGpsByJpegFile(String fileName){
    	// Returns null when the name is empty, any of the four coordinate tags is missing, the
    	// built info is not valid, or the file cannot be read.
    	if(fileName==null || fileName.isEmpty()){
    		return null;
    	}
    	JpegGpsInfo ret = null;
    	 try {
    		ExifInterface exif = new ExifInterface(fileName);
    		String latLong = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
    		String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
    		String latLong1 = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
    		String latRef1 = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
    		
    		long dateTimeString = coverDateTime(exif);
    		// 如果没找到，再从文件属性中取
    		if (dateTimeString <=0){
    			File f = new File(fileName);
    			if(f.exists()){
    				dateTimeString = f.lastModified();
    			}
    		}
    		VLog.v(TAG, "latRef="+latRef+",lat="+latLong+",lngRef="+latRef1+",latLong="+latLong1+
    				",dateTimeString="+dateTimeString+":-->,lat="+latLong+",lon="+latLong1);
    		if (latLong == null || latRef == null || latLong1 == null || latRef1 == null) return null;
    		// Converts the EXIF rationals into ddmm.mmmm strings with 2 degree digits for latitude
    		// and 3 for longitude, negated for S or W.
    		String lat = convertRationalLatLonToGpsInfo(latLong, latRef, 2); //纬度处理
    		String lon = convertRationalLatLonToGpsInfo(latLong1, latRef1, 3); // 经度处理
    		ret = new JpegGpsInfo(lat,lon,dateTimeString);
    		//去除无效的信息
    		if (!ret.isValid()){
    			ret = null;
    		}
		} catch (IOException e) {
			VLog.e(TAG, e);
		}
    	return ret;
    }

    /**
     * Always returns null; video files yield no coordinates here.
     */
    public static String[] readGpsByVideoFile(String fileName){
    	return null;
    }
    /**
     * 向JPEG文件中写入GPS信息
     * @param fileName
     * @param gpsif
     */
    public static void writeGpsInfoToJpeg(Context context,String fileName,JpegGpsInfo gpsif){
    	// The coordinates are expected in the ddmm.mmmm form that readGpsByJpegFile produces, with
    	// an optional leading minus for south or west.
    	if(gpsif==null || fileName==null || fileName.isEmpty()){
    		return;
    	}
    	if (gpsif.latitude == null || gpsif.longitude == null) return;
		try {
			ExifInterface exif = new ExifInterface(fileName);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd H:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			//经纬度正负以及方向处理
			String latRef = gpsif.latitude.contains("-")?"S":"N";
			String lonRef = gpsif.longitude.contains("-")?"W":"E";
			String lat = convertGpsInfoToRationalLatLon(gpsif.latitude.replace("-", ""),2); //纬度处理
			String lon = convertGpsInfoToRationalLatLon(gpsif.longitude.replace("-", ""),3); // 经度处理
			// A time of zero or less is replaced by the current time, so the written GPS stamp is
			// never the epoch.
			String timeStr = sdf.format(gpsif.time > 0 ? gpsif.time : new Date().getTime());
			VLog.v(TAG, "gpsif.latitude="+gpsif.latitude+",gpsif.longitude="+gpsif.longitude+",timeStr="+timeStr+
					"-->latRef="+latRef+",lat="+lat+",lngRef="+lonRef+",latLong="+lon);
			
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latRef);
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lonRef);
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat);
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lon);
			
	        // The formatted string holds exactly one space, so index 0 is the date part and index
	        // 1 the time part of the GPS stamp.
	        exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, timeStr.split(" ")[0]);
	        exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, timeStr.split(" ")[1]);

			// Changes reach the file only on saveAttributes; the media scan afterwards lets the
			// gallery see the updated metadata.
			exif.saveAttributes();
			MediaScannerConnection.scanFile(context, new String[]{fileName}, null, null);
		} catch (IOException e) {
			VLog.e(TAG, e);
		}
    }
    @SuppressWarnings("SimpleDateFormat")
    private static SimpleDateFormat utcFormat(){
    	SimpleDateFormat s =new SimpleDateFormat("yyyyMMddHHmmss");
    	s.setTimeZone(TimeZone.getTimeZone("UTC"));
    	return s;
    	
    }
    @SuppressWarnings("SimpleDateFormat")
    private static SimpleDateFormat locFormat(){
    	return new SimpleDateFormat("yyyyMMddHHmmss");
    	
    }
    // 将非标准转换为unix标准格式
    private static String convertRationalLatLonToGpsInfo(String rationalLatLon, String ref, int lValue){
    	try {
			String[] latSplit = rationalLatLon.split(",");
			String[] latDegrees = latSplit[0].split("/");
			double degrees = Double.parseDouble(latDegrees[0].trim()) / Double.parseDouble(latDegrees[1].trim());
			String[] latMinutes = latSplit[1].split("/");
			double minutes = Double.parseDouble(latMinutes[0].trim()) / Double.parseDouble(latMinutes[1].trim());        
			String[] latSeconds = latSplit[2].split("/");
			
			double seconds = Double.parseDouble(latSeconds[0].trim()) / Double.parseDouble(latSeconds[1].trim());
			
			// An all-zero coordinate is treated as absent and returns an empty string.
			if(degrees + minutes + seconds <= 0)
				return "";
			String degrees_string = String.valueOf((int)degrees);
			///处理整数部分
			if (degrees_string.length() < lValue) { 
				for (int i = degrees_string.length(); i < lValue; i++) {
					degrees_string = "0" + degrees_string;
				}
			}   
			// 先除以60，之后每次除以10，直到不大于1
			double divisor = 60;
			do {
				seconds = seconds/divisor;
				divisor = 10;
			} while(!(seconds <= 1));
			minutes = minutes + seconds;
			String minutes_string = "";
			///处理小数部分
			if (minutes < 10) {
				minutes_string = degrees_string + "0" + String.valueOf(minutes);
			} else {       
				minutes_string = degrees_string + String.valueOf(minutes);
			}    
			//批处理正负
			if(ref.equals("S") || ref.equals("W")){
				return "-"+minutes_string;
			}
			return minutes_string;
    	} catch (Exception e) {
    		VLog.e(TAG, e);
    	}
    	// On any parse failure the input rational string is returned unchanged.
    	return rationalLatLon;
    }
    /**
     * Inverse of the converter above. Example with lValue 2: "3115.5" gives degrees 31, whole
     * minutes 15 and seconds (15.5 - 15) * 60 * 10000 = 300000, producing
     * "31/1,15/1,300000/10000".
     */
    private static String convertGpsInfoToRationalLatLon(String latLon, int lValue){
    	if(latLon == null)
    		return null;
    	// A malformed or too short string throws from parseDouble or substring here; null alone is
    	// handled above.
    	String[] temp = {String.valueOf((int) Double.parseDouble(latLon.substring(0, lValue))),
    			String.valueOf((int) Double.parseDouble(latLon.substring(lValue))),
    			String.valueOf((int) ((Double.parseDouble(latLon.substring(lValue)) - (int) Double.parseDouble(latLon.substring(lValue))) * 60 * 10000))};

    	temp[0] = temp[0] + "/" + 1 + ",";
    	temp[1] = temp[1] + "/" + 1 + ",";
    	temp[2] = temp[2] +"/10000";
		StringBuilder builder = new StringBuilder();

		for (String s:temp){
			builder.append(s);
		}
    	return builder.toString();

    }

    /**
     * 格式化经纬度字符串
     * @return
     */
    public static String formatLocation(String latStr,String lonStr){
    	double lat = 0;
    	int latN = 1,lonN = 1;
    	double lon = 0 ;
    	try {
    		if(latStr.contains("-")){
    			latStr = latStr.replace("-", "");
    			latN = -1;
    		}
    		if(lonStr.contains("-")){
    			lonStr = lonStr.replace("-", "");
    			lonN = -1;
    		}
    		// Latitude has 2 degree digits and longitude 3, the same layout the JPEG converters
    		// use.
    		lat = Double.parseDouble(latStr.substring(0, 2))+ Double.parseDouble(latStr.substring(2))/60;
    		lon = Double.parseDouble(lonStr.substring(0, 3))+ Double.parseDouble(lonStr.substring(3))/60;
		} catch (Exception e) {
		    lat = 0;
		}
    	return formatLocation(lat*latN,lon*lonN);
    }
    /**
     * 
     * 获取显示用经纬度字符串
     * @param lat
     * @param lon
     * @return
     */
    public static String formatLocation(double lat,double lon){
    	String rLat = "N00.000°";// "北纬 "
    	String rLon = "E000.000°";// "东经 "
    	try {
    		rLat = "N"+(lat+"000000").substring(0,6)+"°";
            if(lat < 0){
                rLat = "S"+(-lat+"000000").substring(0,6)+"°";
            }
            rLon = "E"+(lon+"0000000").substring(0,7)+"°";
            if(lon < 0){
                rLon = "W"+(-lon+"0000000").substring(0,7)+"°";
            }
            return rLat+","+rLon;
		} catch (Exception e) {
		}
    	return rLat+","+rLon;
    }
	/***************地图轨迹坐标格式化使用通用方法*****************/
	/**
	 * 判断路点是否有效
	 * @param newPoint
	 * @return
	 */
	public static boolean isPointValid(GpsRmcInfo lastPoint, GpsRmcInfo newPoint){
		return isPointValid(lastPoint, newPoint, 1);
	}
	/**
	 * Returns true when newPoint differs enough from lastPoint to keep it; the first matching test
	 * wins. Thresholds scale with ratio: course over 3, elevation over 1, speed over 1, sensor x
	 * or y over 30, distance over 300 and time over 30000, each times ratio.
	 */
	public static boolean isPointValid(GpsRmcInfo lastPoint, GpsRmcInfo newPoint, int ratio){
		if ((lastPoint == null) || (newPoint == null))
		{
			return false;
		}
		// Null or invalid fixes are never kept, whatever their distance.
		if( !lastPoint.isValid || !newPoint.isValid){
			return false;
		}
		
		// floor course
		if (Math.abs(lastPoint.floorDirec - newPoint.floorDirec) > 3 * ratio)
			return true;
		
		// floor elevation
		if ((lastPoint.elevation != 10000.0) && (newPoint.elevation != 10000.0)) {
			if (Math.abs(lastPoint.elevation - newPoint.elevation) > ratio) {
				return true;
			}
		}
		
		// floor speed direction
		if (Math.abs(lastPoint.floorSpeed - newPoint.floorSpeed) > ratio){
			return true;
		}
		
		// g-sensor
		if ((lastPoint.sensorDatas != null) && (newPoint.sensorDatas != null))
		{
			if ((Math.abs(lastPoint.sensorDatas.x - newPoint.sensorDatas.x) > ratio * 30)
					|| (Math.abs(lastPoint.sensorDatas.y - newPoint.sensorDatas.y) > ratio * 30))
			{
				return true;
			}
		}
		
		// distance
		if (MapUtils.getDistance(lastPoint, newPoint) > ratio * 300)
			return true;
		
		// time interval
		if (Math.abs(lastPoint.time - newPoint.time) > ratio * 30000)
			return true;
		
		return false;
	}

    public static List<GpsRmcInfo> getRoutesByFlie(Device device,File mapFile){
        return getRoutesByFlie(device, mapFile, null);
    }
    public static List<GpsRmcInfo> getRoutesByFlie(Device device, File mapFile, List<TrackPointData> pointDatas){
        return getRoutesByFlie(device, mapFile, pointDatas, false);
    }
    /**
     * Distance between the two fixes, 0 if either is null; uses Android's Location.distanceBetween
     * when the app runs on Google maps, otherwise Baidu's DistanceUtil on Baidu-converted
     * coordinates.
     */
    public static double getDistance(GpsRmcInfo last, GpsRmcInfo current) {
        if (last == null || current == null) {
            return 0.0;
        }
        VLatLng ll_point1 = last.getLatLng();
        VLatLng ll_point2 = current.getLatLng();
        // 如果有GoogleMap ，则统一用Google
        if (GlobalConfig.IS_GOOGLE_MAP) {
            float[] results = new float[1];
            Location.distanceBetween(ll_point1.latitude, ll_point1.longitude, ll_point2.latitude, ll_point2.longitude, results);
            return results[0];
        } else  
            return DistanceUtil.getDistance(ll_point1.getBaidu(), ll_point2.getBaidu());
    }

	/**
	 * Serialises the status to JSON with the keys that parseMapStatus reads back; an empty string
	 * means the JSON could not be built.
	 */
	public static String formatMapStatus(VMapStatus status){
		try {
			JSONObject json = new JSONObject();
			json.put("overlook", status.getOverlook());
			json.put("rotate", status.getRotate());
			json.put("zoom", status.getZoom());
			json.put("latitude", status.getLatlng().latitude);
			json.put("longitude", status.getLatlng().longitude);
			json.put("gpstype", status.getLatlng().gpsType);
			return json.toString();
		}catch (JSONException e) {

		}
		return "";
	}
	public static VMapStatus parseMapStatus(String statusJson){
		if(statusJson == null || statusJson.equals("")){
			return null;
		}
		try {
			JSONObject json = new JSONObject(statusJson);
			// optDouble gives NaN and optInt gives 0 for a missing key, so incomplete JSON still
			// builds a status rather than returning null.
			float overlook = (float) json.optDouble("overlook");
			float rotate = (float) json.optDouble("rotate");
			float zoom = (float) json.optDouble("zoom");
			double latitude = json.optDouble("latitude");
			double longitude = json.optDouble("longitude");
			int gpstype = json.optInt("gpstype");
			return new VMapStatus(new VLatLng(latitude, longitude, gpstype), zoom, rotate, overlook);
		}catch (JSONException e) {

		}
		return null;
	}
    /**
     * Thins a track with isPointValid at ratio 1; fewer than two points give an empty list, never
     * the single point.
     */
    public static List<VLatLng>getLatlngs(List<GpsRmcInfo> gprmcs){
        List<VLatLng> latlngs = new ArrayList<VLatLng>();
        if(gprmcs == null || gprmcs.size() < 2){
            return latlngs;
        }
        GpsRmcInfo lastPoint = gprmcs.get(0);
        GpsRmcInfo newPoint = null;
        latlngs.add(lastPoint.getLatLng());
        // The loop starts at the first element again; comparing it with itself changes nothing, so
        // it is not added twice.
        for(GpsRmcInfo info:gprmcs){
            newPoint = info;
            if(isPointValid(lastPoint, newPoint)){
                latlngs.add(newPoint.getLatLng());
                lastPoint = newPoint;
            }
        }
        // The final fix is appended when it was not already kept, so the drawn line always reaches
        // the track's end.
        if (newPoint != null && !lastPoint.equals(newPoint)) {
            latlngs.add(newPoint.getLatLng());
        }
        return latlngs;
    }
    public static List<VLatLng>getLatlngs(File mapFile){
    	return getLatlngs(mapFile,null);
    }
    /**
     * 从文件里读取经纬度等信息
     * @param mapFile
     * @return
     */
    public static List<VLatLng>getLatlngs(File mapFile,VTrackInfo trackInfo) {

    	List<VLatLng> latlngs = new ArrayList<VLatLng>();
    	String validStartLine = null ;
    	String validEndLine = null ;
    	if (mapFile == null || !mapFile.exists()) {
    		return latlngs;
    	}
    	BufferedReader reader = null;
    	try {
    		reader = new BufferedReader(new FileReader(mapFile));
    		String str = null;
    		while ((str = reader.readLine()) != null) {
    			if (!str.startsWith("$GPRMC")) {
    				continue;
    			}
    			String[] lines = str.split(",");
    			if (lines.length != 13) {
    				continue;
    			}
    			if (!lines[2].equals("A")) {
    				continue;
    			}
    			if (validStartLine == null) {
    				validStartLine = str;
    			}
    			VLatLng latlng = new VLatLng(GpsRmcInfo.parseLatitude(lines[3], GpsRmcInfo.isNorth(lines[4])),GpsRmcInfo.parseLongitude(lines[5], GpsRmcInfo.isEast(lines[6])), 0);
    			latlngs.add(latlng);
    			validEndLine = str;
        	}
    		if(trackInfo!= null){
    			trackInfo.validStart = new GpsRmcInfo(validStartLine);
    			trackInfo.validEnd = new GpsRmcInfo(validEndLine);
    		}
    		return latlngs;
    	} catch (IOException e) {
            VLog.e(TAG, e);
        } finally{
        	IoUtils.closeSilently(reader);
        }
    	return latlngs;

    }
    
    /**
     * 读取Map数据内容，返回轨迹内容
     * @param mapFile
     * @param pointDatas 轨迹点
     * @return
     */
    public static List<GpsRmcInfo> getRoutesByFlie(Device device, File mapFile, List<TrackPointData> pointDatas, boolean isVCamCy) {

    	List<GpsRmcInfo> gprmcs = new ArrayList<GpsRmcInfo>();
    	if (mapFile == null || !mapFile.exists()) {
    		return gprmcs;
    	}    

    	BufferedReader reader = null;
    	try {
    		reader = new BufferedReader(new FileReader(mapFile));
    		String str = null;
    		boolean endGps = false;
    		boolean endGsensor = false;
    		Map<String, ElevationDatas> elevationMap = new HashMap<String, ElevationDatas>();
    		Map<Long, SensorDatas> gSensors= new HashMap<Long, SensorDatas>();
    		SimpleDateFormat sFomart = GpsRmcInfo.getDateFormat();
    		Pattern p =SensorDatas.makePattern();
    		// A caller-supplied list is filled in place, so after the call it also holds every
    		// event parsed from the file.
    		List<TrackPointData> evtDatas =  pointDatas == null ? new ArrayList<TrackPointData>() : pointDatas;
    		while ((str = reader.readLine()) != null) {
    			// GPS sentences count only until the $GPSENDTIME marker; after it, any line not
    			// caught by another branch falls through to the event parser.
    			if (!endGps && str.startsWith("$GPRMC")) {
    				GpsRmcInfo gprmc = new GpsRmcInfo(str,sFomart);
    				if (!gprmc.isValid) {
    					continue;
    				}
    				gprmcs.add(gprmc);
    			} else if(!endGps && str.startsWith("$GPGGA")){
    				ElevationDatas elDatas = ElevationDatas.build(str);
    				// GGA elevation is keyed by the concatenated time, latitude and longitude
    				// strings, the same key built from each fix below.
    				elevationMap.put(elDatas.utcTime+elDatas.latitude+elDatas.longitude, elDatas);
    			}else if (str.startsWith("$GPSENDTIME")) {
    				endGps = true;
    			}else if(!endGsensor && str.startsWith("$GSENSOR") && !str.startsWith("$GSENSORENDTIME")){
    			    SensorDatas sDatas = SensorDatas.build(p, str);
    			    gSensors.put(sDatas.time, sDatas);
    			}else if (str.startsWith("$GSENSORENDTIME")) {
    				endGsensor = true;
    			}else {
    			    TrackPointData evtDate;
                    if (isVCamCy){
                        // Lines matching none of the markers are tried as events; a null result
                        // from either build variant means the line is not an event and is dropped.
                        evtDate = TrackPointData.build(str);
                    } else {
                        evtDate = TrackPointData.build(str, device);
                    }
    				if(evtDate != null){
    					evtDatas.add(evtDate);
    				}
    			}
    		}
    		int evtIndex = 0;
    		Iterator<GpsRmcInfo> it = gprmcs.iterator();
    		boolean hasEleData = !elevationMap.isEmpty();
    		while(it.hasNext()){
    			GpsRmcInfo info = it.next();
    			if (hasEleData) {
    			    ElevationDatas eleDatas = elevationMap.get(info.utcTime + info.latitude + info.longitude);
    			    if (eleDatas!= null && eleDatas.isValid) {
    			        // 合并高度数据
                        info.setElevation(eleDatas);
                    }
                }
    			// Sensor samples are matched by exact time and removed, so each sample attaches to
    			// at most one fix.
    			info.sensorDatas = gSensors.remove(info.time);
    			// evtIndex carries across fixes, so events must be in time order: each goes to the
    			// first fix at or after its time. Example: fixes at 10 and 20 and events at 5, 15,
    			// 25 put 5 on 10 and 15 on 20, leaving 25 for the tail step.
    			for(; evtIndex < evtDatas.size();evtIndex++){
    				TrackPointData evtData = evtDatas.get(evtIndex);
    				if (info.time >= evtData.time) {
    					evtData.setGps(info);
    					if(info.eventDatas == null){
    						info.eventDatas = new ArrayList<>();
    					}
    					info.eventDatas.add(evtData);
    				}else {
    					break;
    				}
    			}
    		}
    		GpsRmcInfo info = gprmcs.isEmpty() ? null : gprmcs.get(gprmcs.size() - 1);
    		if(info!= null){
    			// Events later than the last fix are attached to that last fix; with no fixes they
    			// stay unattached.
    			for(; evtIndex < evtDatas.size();evtIndex++){
    				TrackPointData evtData = evtDatas.get(evtIndex);
    				evtData.setGps(info);
    				if(info.eventDatas == null){
						info.eventDatas = new ArrayList<>();
					}
    				info.eventDatas.add(evtData);
    			}
    		}
    		return gprmcs;
    	} catch (IOException e) {
            VLog.e(TAG, e);
        } finally {
        	IoUtils.closeSilently(reader);
        }
    	return gprmcs;
    }
    /**
     * 检查 地图是否安装
     * @return
     */
    public static boolean[] checkMapInstall(){
        boolean[] isInstalls = new boolean[4];
        try {
            List<PackageInfo> pinfo = AppLib.getInstance().appContext.getPackageManager().getInstalledPackages(0);
            List<String> pName = new ArrayList<>();
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    pName.add((pinfo.get(i)).packageName);
                }
            }
            isInstalls[MAP_TYPE_BAIDU] = pName.contains(BAIDU_MAP_PACKAGE_NAME);//百度地图
            isInstalls[MAP_TYPE_GAODE] = pName.contains(GAODE_MAP_PACKAGE_NAME);//高德地图
            isInstalls[MAP_TYPE_GOOGLE] = pName.contains(GOOGLE_MAP_PACKAGE_NAME);//谷歌地图
            isInstalls[MAP_TYPE_TENCENT] = pName.contains(TECENT_MAP_PACKAGE_NAME);//腾讯地图
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return isInstalls;
    }
    
    /**
     * 
     * @Description 从JPEG文件中读取GPS坐标
     * @param jpgFile
     * @return
     */
    public static VLatLng getMapGpsByJpegFile(File jpgFile){
    	// Returns null when the JPEG holds no usable GPS data; jpgFile itself must not be null.
    	JpegGpsInfo gps = MapUtils.readGpsByJpegFile(jpgFile.getAbsolutePath());
    	if (gps != null) {
    		return new VLatLng(gps.latitude, gps.longitude, 0);
		}
		return null;
    }
    
    /**
     * 
     * @Description 将view 转成 Bitmap
     * @param view
     * @param dstWidth 目标宽
     * @param dstHeight 目标高
     * @return
     */
    public static Bitmap makeBitmapFromView(View view,int dstWidth,int dstHeight,VideoOperateListener videoOperateListener){
    	if (view == null) {
			return null;
		}
    	long startTime = System.currentTimeMillis();
        Bitmap b = null;
        view.setDrawingCacheEnabled(true);
        try {
            view.buildDrawingCache();
            b = view.getDrawingCache();
            if(null == b){
                Log.v("","makeBitmapFromView null == newBitmap");
                view.setDrawingCacheEnabled(false);
                return null;
            }
        } catch (Exception e) {
            if(videoOperateListener != null){
                view.setDrawingCacheEnabled(false);
            }
            return null;
        }
        // The scaled copy is made before the cache is disabled, because disabling it releases the
        // cached bitmap.
        Bitmap bitmap = ImgUtils.createScaledBitmap(b,dstWidth, dstHeight,true);
        view.setDrawingCacheEnabled(false);
        Log.v(TAG,"makeBitmapFrom time="+(System.currentTimeMillis()-startTime)+" dstWidth:"+dstWidth+" dstHeight:"+dstHeight);
        Log.v(TAG,"makeBitmapFrom bitmap w/h:"+bitmap.getWidth()+"/"+bitmap.getHeight()+"view w/h:"+view.getWidth()+"/"+view.getHeight());
        return bitmap;
    }
    
    /**
     * Measures with UNSPECIFIED so the view takes its own preferred size, lays it out at that
     * size, then copies the drawing cache.
     */
    public static Bitmap makeBitmapFromView(View view){
    	if (view == null) {
			return null;
		}
        int specWidth = View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED);
        view.measure(specWidth, specWidth);

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);

        view.setDrawingCacheEnabled(true);
        Bitmap b = view.getDrawingCache();
        if(null == b){
        	return null;
        }
        // The cache is copied before disabling it, since disabling discards the cache bitmap that
        // b refers to.
        Bitmap bitmap = Bitmap.createBitmap(b);
        view.setDrawingCacheEnabled(false);
        Log.v(TAG,"isRecycled"+bitmap.isRecycled() +" w/h"+bitmap.getWidth()+"/"+bitmap.getHeight());
        return bitmap;
    }
    
    /**
     * 格式化速度
     * @param speed-速度
     * @return 速度填充到一个字符串中
     */
    public static String formatSpeed(long speed) {
    	return formatSpeed(speed, false);
	}
    /**
     * Converts via LengthUtils and scales down by 1000. Map camera mode keeps one decimal, e.g.
     * 12345 gives 123 / 10f = 12.3.
     */
    public static String formatSpeed(long speed,boolean isForMapCamera) {
    	long computeRet = (long) (LengthUtils.getKmOrMile(speed));
    	if (isForMapCamera) {
    		return computeRet /100/10f+"";
    	}
		// Above 999999 the integer division leaves no decimals (1234567 gives "1234"), above 99999
		// one decimal (123456 gives "123.4"), and below that two (12345 gives "12.34", 567 gives
		// "0.56").
		if(computeRet > 999999){
    		return computeRet /1000+"";
    	}else if (computeRet > 99999) {
    		return computeRet /100/10f+"";
    	}else if (computeRet > 9999) {
    		return computeRet /10/100f+"";
    	}else if (computeRet > 999) {
    		return computeRet /10/100f+"";
    	}else if (computeRet > 99) {
    		return computeRet /10/100f+"";
    	}else if (computeRet > 9) {
    		return computeRet /10/100f+"";
    	}
		return computeRet /10/100f+"";
	}
    /**
     * 格式化距离
     * @param dis
     * @return
     */
    public static String formatMileage(long dis) {
		// Mileage uses exactly the speed formatting, including the same unit conversion.
		return formatSpeed(dis);
	}

    /**
	 * 检测点与点之间的间隔是否足够
	 */
	private static List<GpsRmcInfo>compres(List<GpsRmcInfo> gprmcs, int ratio){
		// A ratio below 1 is raised to 1 so the thresholds never shrink below their base values.
		ratio = ratio<1?1:ratio;
		List<GpsRmcInfo> compRet = new ArrayList<GpsRmcInfo>();
		GpsRmcInfo lastPoint = null;
		GpsRmcInfo newPoint = null;
		for(GpsRmcInfo info:gprmcs){
			newPoint = info;
			if (lastPoint == null) {
				compRet.add(info);
				lastPoint = newPoint;
				continue;
			}
			if (isPointValid(lastPoint, newPoint, ratio)) {
				compRet.add(newPoint);
				lastPoint = newPoint;
				continue;
			}
		}
		GpsRmcInfo lastInfo = gprmcs.get(gprmcs.size()-1);
		// A reference check is enough here, because the kept points are the same objects as the
		// input points.
		if (lastPoint != lastInfo) {
			compRet.add(lastInfo);
		}
		return compRet;
	}
	public static List<GpsRmcInfo>compresGprmcs(List<GpsRmcInfo> gprmcs){
		return compres(gprmcs,1);
	}
	/**
	 * 压缩轨迹点，优先filterCount之后的个数
	 * @param gprmcs
	 * @param filterCount 允许的最大个数
	 * @return
	 */
	public static List<GpsRmcInfo>compresGprmcs(List<GpsRmcInfo> gprmcs,int filterCount){
		// Each pass compresses the previous result with a ratio one larger, so thresholds loosen
		// until the list has fewer than filterCount points. Since every pass keeps the first and
		// last points, filterCount must exceed 2 for the loop to end.
		int ratio = 1;
		while (gprmcs.size()>= filterCount) {
			gprmcs = compres(gprmcs,ratio);
			ratio ++;
		}
		return gprmcs;
	}

    /**
     * Converts each point to Baidu coordinates, keeping list order and size.
     */
    public static List<LatLng> getBDLatlng(List<VLatLng> oldLatlng){
        List<LatLng> bdlatlng = new ArrayList<>();
        for (VLatLng point:oldLatlng){
            bdlatlng.add(point.getBaidu());
        }
        return bdlatlng;
    }

    /**
     * Converts each point to Google Maps coordinates, keeping list order and size.
     */
    public static List<com.google.android.gms.maps.model.LatLng> getGGLatlng(List<VLatLng> oldLatlng){
        List<com.google.android.gms.maps.model.LatLng> bdlatlng = new ArrayList<>();
        for (VLatLng point:oldLatlng){
            bdlatlng.add(point.getGoogle());
        }
        return bdlatlng;
    }
    
}
