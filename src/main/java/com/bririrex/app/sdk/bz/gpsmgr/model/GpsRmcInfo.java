/*
 * Parses one comma-separated RMC sentence into epoch time, validity, speed, course and raw
 * latitude/longitude strings with hemisphere flags, and converts these to decimal degrees, a
 * VLatLng, display text and km/h-based speeds. The constructor reads the time from field 1 and the
 * date from field 9 and parses them with a UTC formatter. It marks the fix valid only when there
 * are exactly 13 fields and status field 2 is "A". Any exception while parsing clears isValid but
 * keeps the fields already set. Elevation comes separately from a GGA sentence through
 * setElevation or parseElevation and otherwise stays ELEVATION_INVAILD.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import android.text.TextUtils;

import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.utils.VLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class GpsRmcInfo{
	public static final String TAG = "GpsRmcInfo";
	/**
	 * Sentinel elevation meaning no altitude was obtained.
	 */
	public static final int ELEVATION_INVAILD = 10000;
	public static final String GPSRMC_DATE_FORMATE = "ddMMyyHHmmss.SSS";
	public static final String GPSRMC_TIME_FORMATE = "HHmmss.SSS";
	public static final int SPLIT_SIZE =13;
	/**
	 * Passed through to VLatLng by getLatLng.
	 */
	public int gpsType = 0;
	public long time = 0L;
	
	public String utcTime;
	public String utcDate;
	public boolean isValid=false;
	public float floorSpeed;
	public boolean isValidSpeed=false;

	public float floorDirec;
	public boolean isValidDirec=false;

	//N:1 S:0
	public boolean isNorthLatitude=false;
	public String latitude;
	//E:1 W:0
	public boolean isEastLongitude=false;
	public String longitude;
	public String latitudeDes;
	public String longitudeDes;

	public double elevation = ELEVATION_INVAILD;
	public String locaticon = "////";

	private String gpsrmc;
	private String gpgga;

	public ArrayList<TrackPointData> eventDatas;
	public SensorDatas sensorDatas;

	public GpsRmcInfo() {
	}

	/** 判断是东经还是西经*/
	public static boolean isEast(String direction){
		// Anything other than "W", including null or an empty field, counts as east.
		return !"W".equals(direction);
	}
	/** 判断是南纬还是北纬*/
	public static boolean isNorth(String direction){
		// Anything other than "S", including null, counts as north.
		return !"S".equals(direction);
	}
	/** 判断是否有效的定位信号*/
	private boolean isValid(String valid){
		boolean isValid=false;
		isValid=("A".equals(valid));
		return isValid;
	}

	public GpsRmcInfo(String gpsrmc){
		// Builds a new formatter on each call; the two-argument form lets a caller reuse one,
		// keeping in mind that SimpleDateFormat is not thread-safe.
		this(gpsrmc, GpsRmcInfo.getDateFormat());
	}
	public GpsRmcInfo(String gpsrmc ,SimpleDateFormat dateFormat){
		this.gpsrmc = gpsrmc;
		try {
			String[] rmcs=gpsrmc.split(",");
			//获取时间位置，组装完整的时间之后再转毫秒
			utcTime=rmcs[1];
			// Date and time are joined in ddMMyy then HHmmss.SSS order to match
			// GPSRMC_DATE_FORMATE.
			utcDate=rmcs[9];
			//日期时间 
			time = dateFormat.parse(utcDate+utcTime).getTime();
			//是否定位
			isValid=(rmcs.length==SPLIT_SIZE && isValid(rmcs[2]));
			// Field 7 is speed in knots and field 8 the course; an empty field leaves the matching
			// isValid flag false.
			if (!TextUtils.isEmpty(rmcs[7])) {
				floorSpeed = Float.parseFloat(rmcs[7]);
				isValidSpeed = true;
			}
			if (!TextUtils.isEmpty(rmcs[8])){
				floorDirec = Float.parseFloat(rmcs[8]);
				isValidDirec = true;
			}
			//纬度
			latitude = rmcs[3];
			isNorthLatitude=GpsRmcInfo.isNorth(rmcs[4]);
			//经度
			longitude = rmcs[5];
			isEastLongitude=GpsRmcInfo.isEast(rmcs[6]);

			// Latitude is ddmm.mmmm and longitude dddmm.mmmm; the fractional minutes times 60 give
			// seconds, so "3150.7820" gives 31°50′ and about 46.92″.
			latitudeDes=Integer.parseInt(latitude.substring(0, 2))+"°"+Integer.parseInt(latitude.substring(2, 4))+"′"
					+Float.parseFloat("0"+latitude.substring(4))*60+"″ "+rmcs[4];
			longitudeDes=Integer.parseInt(longitude.substring(0, 3))+"°"+Integer.parseInt(longitude.substring(3, 5))+"′"
					+Float.parseFloat("0"+longitude.substring(5))*60+"″ "+rmcs[6];
		} catch (Exception e) {
			isValid = false;
		}

	}

	/** 从GPGGA语句中取海拔高度，取不到时返回ELEVATION_INVAILD */
	public static double parseElevation(String gpgga){
		try {
			// Field 9 of a GGA sentence is altitude; an empty field or a parse failure returns
			// ELEVATION_INVAILD.
			String elevationStr = gpgga.split(",")[9];
			if (!elevationStr.equals("")) {
				return Double.parseDouble(elevationStr);
			}
		} catch (Exception e) {
			VLog.e(TAG,e);
		}
		return ELEVATION_INVAILD;
	}

	/** 将经纬度换算度数成浮点 */
	public static double parseLatitude(String latitude,boolean isNorthLatitude){
		// Degrees plus minutes/60, so "3150.7820" gives 31 + 50.782/60 ≈ 31.8464; unlike
		// parseLongitude, a parse failure here propagates to the caller.
		double latitudeDouble = Double.parseDouble(latitude.substring(0,2)) + Double.parseDouble(latitude.substring(2)) / 60.0;
		return isNorthLatitude ? latitudeDouble : -latitudeDouble;
	}
	public static double parseLongitude(String longitude,boolean isEastLongitude){
		double longitudeDouble=0;
		try {
			longitudeDouble = Double.parseDouble(longitude.substring(0, 3)) + Double.parseDouble(longitude.substring(3)) / 60.0;
		} catch (Exception e) {
			VLog.e(TAG,e);
		}
		return isEastLongitude ? longitudeDouble : -longitudeDouble;
	}

	/** 设置海拔高度 */
	public void setElevation(ElevationDatas elevationDatas) {
		// A null or invalid input leaves the current elevation and GGA text unchanged.
		if (elevationDatas != null && elevationDatas.isValid) {
			this.elevation = elevationDatas.high;
			this.gpgga = elevationDatas.originalFlag;
		}
	}

	public VLatLng getLatLng() {
		// An invalid fix yields a default VLatLng rather than null.
		if (!isValid) {
			return new VLatLng();
		}
		// The hemisphere is carried as a leading minus sign, and PositionUtil.format does the
		// conversion.
		String[] pointStr = new String[] {isNorthLatitude? latitude :("-"+latitude), isEastLongitude? longitude:("-"+ longitude) };
		double[] gpsDouble=PositionUtil.format(pointStr, null);
		return new VLatLng(gpsDouble[0], gpsDouble[1], gpsType);
	}

	public String getLocaticonFlag(String flag){
		return (isNorthLatitude? latitude :("-"+latitude))+flag+(isEastLongitude? longitude:("-"+longitude));
	}
	public int getSpeed() {
		return GpsRmcInfo.speed(floorSpeed);
	}
	/** 转换成公里，例如 12345==12公里 */
	public int speed() {
		return getSpeed()/1000;
	}
	/**
	 * Knots times 1.852 gives km/h, adding 0.5 before the int cast rounds to the nearest whole
	 * km/h, and the result is scaled by 1000; 10 knots gives 18.52 + 0.5 = 19.02, so 19 and then
	 * 19000.
	 */
	public static int speed(float floorSpeed){
		//四舍五入
		return (int) (floorSpeed * 1.852f + 0.5 ) * 1000;
	}
	public double getLatitude() {
		return parseLatitude(latitude,isNorthLatitude);
	}
	public double getLongitude() {
		return parseLongitude(longitude,isEastLongitude);
	}
	public long getTime(){
		// Adds the default zone's raw offset to the UTC epoch time, with no daylight-saving
		// adjustment.
		return time + TimeZone.getDefault().getRawOffset();
	}
	public String getRmc() {
		return gpsrmc;
	}

	public String getGpgga() {
		return gpgga;
	}
	public static SimpleDateFormat getDateFormat(){
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat(GpsRmcInfo.GPSRMC_DATE_FORMATE);
		// Parsing in UTC makes time a true UTC epoch value.
		dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateTimeFormat;
	}
	public static SimpleDateFormat getTimeFormat(){
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat(GpsRmcInfo.GPSRMC_TIME_FORMATE);
		dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateTimeFormat;
	}
	@Override
	public String toString() {
		return "[GpsRmcInfo: time:"+ time
                  +" floorSpeed:"+speed()+" "+sensorDatas
                  +" floorDirec:"+floorDirec 
				+" gpsrmc:"+gpsrmc +" gpgga:"+gpgga+"]";
	}



}
