/*
 * Converts coordinates among three datums, identified by the GpsType constants WGS84, BAIDU and
 * GCJ02, and between decimal degrees and degree-minute strings. transfrom is the dispatcher.
 * Conversions into Baidu coordinates go straight to the Baidu SDK's CoordinateConverter. The other
 * directions are estimated by measuring the converter's shift at the input point and applying it
 * with the opposite sign, or as a difference of two shifts. outOfChina brings a point into WGS84
 * through transfrom and then tests it against the RegionPolygonChina outlines with the ray-casting
 * isInsidePolygon. GlobalConfig decides whether distances use Android's Location or Baidu's
 * DistanceUtil.
 */
package com.bririrex.app.sdk.bz.map.util;

import com.bririrex.app.sdk.bz.map.modle.GpsType;
import android.location.Location;

import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.gms.maps.model.LatLng;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.map.modle.RegionPolygonChina;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.utils.VLog;

/**
 * 坐标类型：0 为 wgs84，1 为百度坐标，2 为 GCJ02 坐标
 */
public class PositionUtil {

    private static final String TAG               = "PositionUtil";

    private static double      pi                = 3.14159265358979324;
    private static double      x_pi              = 3.14159265358979324 * 3000.0 / 180.0;
    // 椭球偏心率的平方
    private static double      eccentricitySquared     = 6.693421622965943E-3;
    // 椭球长半轴
    private static double      earthRadius = 6378245.0;

    // 将度分格式的字符串转为以度为单位的数值
    public static double[] format(String[] latlngStr, double[] outLatLng) {
        if (outLatLng == null) {
            outLatLng = new double[2];
        }
        // Expects fixed-width degree fields, two digits for latitude and three for longitude, each
        // followed by decimal minutes. Example: "2237.0917" gives 22 + 37.0917/60 = 22.618195. On
        // a parse error or short string the error is logged and the array keeps what it held,
        // zeros for a new one.
        try {
            // 纬度
            if (latlngStr[0].startsWith("-")) {
                // With a leading minus the degree field is one character longer and the minutes
                // are subtracted, so "-2230.0" gives -22 - 30/60 = -22.5.
                outLatLng[0] = Double.parseDouble(latlngStr[0].substring(0, 3))
                        - Double.parseDouble(latlngStr[0].substring(3)) / 60;
            }
            else {
                outLatLng[0] = Double.parseDouble(latlngStr[0].substring(0, 2))
                        + Double.parseDouble(latlngStr[0].substring(2)) / 60;
            }
            // 经度
            if (latlngStr[1].startsWith("-")) {
                outLatLng[1] = Double.parseDouble(latlngStr[1].substring(0, 4))
                        - Double.parseDouble(latlngStr[1].substring(4)) / 60;
            }
            else {
                outLatLng[1] = Double.parseDouble(latlngStr[1].substring(0, 3))
                        + Double.parseDouble(latlngStr[1].substring(3)) / 60;
            }
        } catch (Exception e) {
            VLog.e("PostionUtil", e);
        }

        return outLatLng;
    }

    /**
     * Inverse of the parser above: writes each absolute value as zero-padded degrees followed by
     * minutes cut to eight characters, then restores the sign. Example: latitude 22.5 gives "22"
     * and 0.5*60 = 30.0, padded to "30.00000", so the result is "2230.00000".
     */
    public static String[] format(double[] latlng, String[] out) {
        if (out == null) {
            out = new String[2];
        }

        // 变成正数
        double[] npos = new double[] { Math.abs(latlng[0]), Math.abs(latlng[1]) };

        // 纬度
        String tmpLat[] = String.valueOf(npos[0]).split("[.]");
        tmpLat[0] = ("000" + tmpLat[0]);
        // Keeping only the last two characters pads short degrees, so 5 becomes "05", the fixed
        // width the parser needs.
        tmpLat[0] = tmpLat[0].substring(tmpLat[0].length() - 2);

        double m_lat = Double.parseDouble("0." + tmpLat[1]) * 60;
        // Minutes below ten get a leading zero so the minute field always has two digits before
        // its point; 0.1 degrees gives 6.000000000000001, written as "06.00000".
        if (m_lat < 10) {
            tmpLat[1] = ("0" + m_lat + "00000000").substring(0, 8);
        }
        else {
            tmpLat[1] = (m_lat + "00000000").substring(0, 8);
        }

        out[0] = tmpLat[0] + tmpLat[1];
        if (npos[0] != latlng[0]) { // 说明原本是负数
            out[0] = "-" + tmpLat[0] + tmpLat[1];
        }

        // 经度
        String tmpLnt[] = String.valueOf(npos[1]).split("[.]");
        tmpLnt[0] = ("000" + tmpLnt[0]);
        tmpLnt[0] = tmpLnt[0].substring(tmpLnt[0].length() - 3);

        m_lat = Double.parseDouble("0." + tmpLnt[1]) * 60;
        if (m_lat < 10) {
            tmpLnt[1] = ("0" + m_lat + "00000000").substring(0, 8);
        }
        else {
            tmpLnt[1] = (m_lat + "00000000").substring(0, 8);
        }
        out[1] = tmpLnt[0] + tmpLnt[1];
        if (npos[1] != latlng[1]) { // 说明原本是负数
            out[1] = "-" + tmpLnt[0] + tmpLnt[1];
        }

        return out;
    }

    /**
     * 坐标转换
     * @param lat      维度
     * @param lnt      经度
     * @param sourceGpsType 原坐标
     * @param targetGpsType 目标坐标
     * @return
     */
    public static double[] transfrom(double lat, double lnt, int sourceGpsType, int targetGpsType) {
        double[] n = new double[2];

        //原来的是wgs84坐标
        if (sourceGpsType == GpsType.WGS84) {
            if (targetGpsType == GpsType.BAIDU) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                com.baidu.mapapi.model.LatLng gg = converter.coord(new com.baidu.mapapi.model.LatLng(lat, lnt)).convert();
                n[0] = gg.latitude;
                n[1] = gg.longitude;
            } else if (targetGpsType == GpsType.GCJ02) {
                trans_GCJ02_From_WGS84(new double[] { lat, lnt }, n);
            }
        }
        else if (sourceGpsType == GpsType.BAIDU) {
            if (targetGpsType == GpsType.WGS84) {
                trans_WGS84_From_Baidu(new double[] { lat, lnt }, n);
            }
            else if (targetGpsType == GpsType.GCJ02) {
                trans_GCJ02_From_Baidu(new double[] { lat, lnt }, n);
            }
        }
        else if (sourceGpsType == GpsType.GCJ02) {
            if(targetGpsType == GpsType.WGS84){
                trans_WGS84_From_GCJ02(new double[] {lat, lnt}, n);
            }
            else if (targetGpsType == GpsType.BAIDU) {
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    com.baidu.mapapi.model.LatLng gg = converter.coord(new com.baidu.mapapi.model.LatLng(lat, lnt)).convert();
                    n[0] = gg.latitude;
                    n[1] = gg.longitude;
            }
        }
        // 转换失败时返回原坐标
        if (n[0] == 0 && n[0] == n[1]) {
            // Pairs no branch handles, including identical source and target, also land here, so
            // WGS84 to WGS84 returns the input unchanged.
            n[0] = lat;
            n[1] = lnt;
        }
        return n;
    }

    /**
     * Classifies a Google-model point by location alone: outside China it is taken as WGS84,
     * inside as GCJ02, and the test treats the input as WGS84 so no conversion runs first.
     */
    public static int getGpsType(LatLng gps) {
        if (outOfChina(gps.latitude, gps.longitude, GpsType.WGS84)) {// 如果是国外， wgs84
            return GpsType.WGS84;
        }
        else {
            return GpsType.GCJ02;
        }
    }
    /**
     * A Baidu-model point is always reported as BAIDU, whatever its value.
     */
    public static int getGpsType(com.baidu.mapapi.model.LatLng latLng){
        return GpsType.BAIDU;
    }
    /**
     * 坐标转换
     * @param latT      维度
     * @param lntT      经度
     * @param sourceGpsType 原坐标
     * @param targetGpsType 目标坐标
     * @return
     */
    public static double[] transfrom(String latT, String lntT, int sourceGpsType, int targetGpsType) {
        // A string that fails to parse contributes 0 for that coordinate before conversion.
        double[] latlng = format(new String[] { latT, lntT }, null);
        return transfrom(latlng[0], latlng[1], sourceGpsType, targetGpsType);
    }

    /**
     * Runs the SDK's WGS84-to-Baidu conversion on the Baidu point itself, takes the shift gg - lP
     * and subtracts it, giving 2*lP - gg. If that shift is +0.006 in latitude, the result lies
     * 0.006 south of the input. Accuracy depends on the shift being nearly equal at both points.
     */
    private static double[] trans_WGS84_From_Baidu(double[] lP, double[] outP) {
        if (outP == null) {
            outP = new double[2];
        }

        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);

        // sourceLatLng待转换坐标
        com.baidu.mapapi.model.LatLng gg = converter.coord(new com.baidu.mapapi.model.LatLng(lP[0], lP[1])).convert();
        outP[0] = 2 * lP[0] - gg.latitude;
        outP[1] = 2 * lP[1] - gg.longitude;
        return outP;
    }

    /**
     * Same one-step inverse as above but with COMMON, the SDK's GCJ02 input type, so it undoes the
     * GCJ02-to-Baidu shift.
     */
    private static double[] trans_GCJ02_From_Baidu(double[] lP, double[] outP) {
        if (outP == null) {
            outP = new double[2];
        }

        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);

        // sourceLatLng待转换坐标
        com.baidu.mapapi.model.LatLng gg = converter.coord(new com.baidu.mapapi.model.LatLng(lP[0], lP[1])).convert();
        outP[0] = 2 * lP[0] - gg.latitude;
        outP[1] = 2 * lP[1] - gg.longitude;
        return outP;
    }

    /**
     * Converts one point twice, as if WGS84 and as if GCJ02; both land in Baidu coordinates, so
     * wgs - gcj estimates the GCJ02 offset from WGS84 there, and subtracting it moves the point
     * back. Unlike its siblings it needs a non-null outP, which transfrom always passes.
     */
    private static double[] trans_WGS84_From_GCJ02(double[] lP, double[] outP) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);

        com.baidu.mapapi.model.LatLng gg = new com.baidu.mapapi.model.LatLng(lP[0],lP[1]);
        com.baidu.mapapi.model.LatLng wgs = converter.coord(gg).convert();
        CoordinateConverter converter1 = new CoordinateConverter();
        converter1.from(CoordinateConverter.CoordType.COMMON);
        com.baidu.mapapi.model.LatLng gcj = converter1.coord(gg).convert();
        outP[0] = lP[0] - (wgs.latitude-gcj.latitude);
        outP[1] = lP[1] - (wgs.longitude-gcj.longitude);
        return outP;
    }

    /**
     * Mirror of the method above: the same difference of the two SDK shifts is added rather than
     * subtracted, moving a WGS84 point onto GCJ02.
     */
    private static double[] trans_GCJ02_From_WGS84(double[] lP, double[] outP) {

        if (outP == null) {
            outP = new double[2];
        }

        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        com.baidu.mapapi.model.LatLng wgs = new com.baidu.mapapi.model.LatLng(lP[0], lP[1]);
        com.baidu.mapapi.model.LatLng gps = converter.coord(wgs).convert();
        CoordinateConverter converter2 = new CoordinateConverter();
        converter2.from(CoordinateConverter.CoordType.COMMON);
        com.baidu.mapapi.model.LatLng gcj02 = converter2.coord(wgs).convert();
        outP[0] = lP[0] + (gps.latitude - gcj02.latitude);
        outP[1] = lP[1] + (gps.longitude - gcj02.longitude);
        return outP;

    }
    
    

    public static double getDistance(VLatLng p1, VLatLng p2){
        // A null end gives a distance of 0 rather than an error; both branches return meters.
        if(p1 == null || p2 == null){
            return 0;
        }
        // Each point supplies the coordinate form of the map in use, so each branch measures with
        // that map's own library.
        if(GlobalConfig.IS_GOOGLE_MAP){
            float[] result = new float[1];
            LatLng gp1 = p1.getGoogle();
            LatLng gp2 = p2.getGoogle();
            Location.distanceBetween(gp1.latitude, gp1.longitude, gp2.latitude, gp2.longitude, result);
            return result[0];
        }else{
            return DistanceUtil.getDistance(p1.getBaidu(), p2.getBaidu());
        }
    }
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * @param lat   纬度
     * @param lnt   经度
     * @param defType 输入的标准类型
     * @return
     */
    public static boolean outOfChina(double lat, double lnt, int defType) {
        if (defType != GpsType.WGS84) {//转成wgs84类型再判断
            double[] p = transfrom(lat, lnt, defType, GpsType.WGS84);
            lat = p[0];
            lnt = p[1];
        }
        
        // A point outside the main outline is out of China at once; a point inside may still be
        // reported as out by the region checks below.
        boolean isInChina = isInsidePolygon(lat, lnt, RegionPolygonChina.latitudes, RegionPolygonChina.longitudes);
        if (!isInChina) {
            return true;
        }
        // When no China-made map is in use, points in Hong Kong, Macau or Taiwan are also reported
        // as outside; otherwise only the main outline decides.
        if(!GlobalConfig.isUseChinaMadeMap()){
            boolean isChinaAre = false;
            //香港
            isChinaAre = isInsidePolygon(lat, lnt, RegionPolygonChina.HongKong.latitudes, RegionPolygonChina.HongKong.longitudes);
            if(isChinaAre){
                return true;
            }
            //澳门
            isChinaAre = isInsidePolygon(lat, lnt, RegionPolygonChina.Macau.latitudes, RegionPolygonChina.Macau.longitudes);
            if(isChinaAre){
                return true;
            }
            //台湾
            isChinaAre = isInsidePolygon(lat, lnt, RegionPolygonChina.TaiWan.latitudes, RegionPolygonChina.TaiWan.longitudes);
            if(isChinaAre){
                return true;
            }
        }
        
        return false;
    }

    /**
     * 检查点是否在闭合的多边形内
     * @param latP      参数点纬度值
     * @param lngP      参数点经度值
     * @param nodesLat  多边形各点的纬度值
     * @param nodesLng  多变形各点的经度值
     * @return  是否在多多变形内
     */
    public static boolean isInsidePolygon(double latP, double lngP, double[] nodesLat, double[] nodesLng) {
        // Each edge whose longitude span contains lngP and whose latitude at lngP lies below latP
        // flips this flag, so an odd count means inside. Both arrays must have the same length;
        // with empty arrays the loop never runs and the result is false.
        boolean polyContainsPoint = false;
        // 用射线法判断
        for (int i = 0, j = nodesLat.length - 1; i < nodesLat.length; i++) {
            // 射线与多边形的边相交
            if ((nodesLng[i] < lngP && nodesLng[j] >= lngP) || (nodesLng[j] < lngP && nodesLng[i] >= lngP)) {
                // The span test is half-open, so a vertex exactly at lngP counts for only one of
                // its edges, and the two longitudes always differ, so the division never divides
                // by zero. Example: corners (0,0),(0,10),(10,10),(10,0) and point (5,5): only the
                // edge along latitude 0 passes, one flip, inside.
                if ((nodesLat[i] <= latP || nodesLat[j] <= latP)
                        && nodesLat[i] + (lngP - nodesLng[i]) / (nodesLng[j] - nodesLng[i]) * (nodesLat[j] - nodesLat[i]) < latP) {
                    polyContainsPoint = !polyContainsPoint;
                }
            }
            // j trails i, so the pairs cover every edge, including the closing edge from the last
            // node back to the first.
            j = i;
        }

        return polyContainsPoint;
    }
    
    /**
     * Same numbers as BaiduMapUtils.getChinaCenter, wrapped in a VLatLng.
     */
    public static VLatLng getChinaCenter(){
        return new VLatLng(28.328200000000002, 104.91935000000001 ,0);
    }
    public static VLatLng getDefaultLatLng(){
        
        if(GlobalConfig.IS_GOOGLE_MAP){
            return new VLatLng(39.9087397478, 116.3975580499 ,2);
        }
        return new VLatLng(39.915091, 116.403943 ,1);
    }
}
