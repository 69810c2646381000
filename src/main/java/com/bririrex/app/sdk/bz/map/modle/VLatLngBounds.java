/*
 * Grows a rectangle around the points added by putLagLng and picks a map zoom level that fits it.
 * Each accepted point is converted to one coordinate code and widens northeast and southwest in
 * place. The span, center and distance getters read those corners, and they return 0 or null until
 * the first point arrives. zoomLevel walks the VMapZoomBound list to find the last entry whose
 * span, scaled to the map's pixel size, still holds both spans of the bounds.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;

public class VLatLngBounds {
    private static final ArrayList<VMapZoomBound> zoomBounds = VMapZoomBound.getBounds();
    private static final float DFT_BDMAP_ZOOM = 15;
    /**
     * Counts the points accepted by putLagLng, duplicates included. zoomLevel uses it to tell a
     * single point from a real area.
     */
    private int boundsNum;
    private VLatLng northeast;
    private VLatLng southwest;
    
    /**
     * 根据地图的宽和高，获取它的按比例尺的缩放范围
     * 
     * @param mapWidth 地图的宽
     * @param mapHeight 地图的高
     * @param latLngBounds 需要显示的经纬度范围
     * @return 缩放级别
     */
    public static float zoomLevel(int mapWidth, int mapHeight, VLatLngBounds latLngBounds) {
        if (mapWidth <= 0 || mapHeight <= 0) {
            return DFT_BDMAP_ZOOM;
        }
        
        if (latLngBounds == null || !latLngBounds.isValid()) {
            return DFT_BDMAP_ZOOM;
        }
        
        // Starts at the first entry's zoom. That value is kept, less the adjustments below, even
        // when the first entry already fails to fit.
        float zoom = zoomBounds.get(0).zoom;
        for (VMapZoomBound zoomBound : zoomBounds) {
            // The map size is scaled by the entry's span per reference size, the result
            // kept as a fraction. For example, 1080 * 200 / 720 = 300.
            double wMax = (double) mapWidth * zoomBound.lngSpan / zoomBound.mapW;
            double hMax = (double) mapHeight * zoomBound.latSpan / zoomBound.mapH;
            
            // An entry fits only when its scaled width exceeds the longitude span and its scaled
            // height exceeds the latitude span. The first entry that misses either one ends the
            // loop, and zoom keeps the last entry that fit.
            boolean hasLess = false;
            if (wMax > latLngBounds.getLongitudeSpan()) { // W
                hasLess = true;
            }
            if (hMax > latLngBounds.getLatitudeSpan()) { // H
                hasLess = hasLess && true;
            } else {
                hasLess = false;
            }
            if (!hasLess) {
                break;
            } else {
                zoom = zoomBound.zoom;
            }
        }
        if (latLngBounds.boundsNum == 1) { // 一个点：未到最后一级时缩小半级，否则用默认级别
            if (zoom != zoomBounds.get(zoomBounds.size() - 1).zoom) {
                zoom -= 0.5;
            } else {
                zoom = DFT_BDMAP_ZOOM;
            }
        } else {
            // For example, a fitted level of 17 becomes 16.5 here, and about 14.7 after the Google
            // adjustment below.
            zoom -= 0.5;
        }
        
        // 缩放不一样
        if (GlobalConfig.IS_GOOGLE_MAP) {
            zoom -= 1.8F;
        } else {
            VLog.v( "VLatLngBounds", "zoom = " +zoom);
        }
        return zoom;
    }

    public VLatLngBounds() {
    }

    public VLatLng getCenter() {
        if (!isValid()) {
            return null;
        }

        // Averages the two corners and reuses northeast's code. For example, corners (40, 117) and
        // (39, 116) give (39.5, 116.5).
        double latSum = northeast.latitude + southwest.latitude;
        double lngSum = northeast.longitude + southwest.longitude;
        return new VLatLng(latSum / 2.0, lngSum / 2.0, northeast.gpsType);
    }

    public double getLatitudeSpan() {
        if (!isValid()) {
            return 0;
        }
        return northeast.latitude - southwest.latitude;
    }

    public double getLongitudeSpan() {
        if (!isValid()) {
            return 0;
        }
        return northeast.longitude - southwest.longitude;
    }

    /** 东北 */
    public VLatLng getNorthEast() {
        return northeast;
    }

    /** 西南 */
    public VLatLng getSouthWest() {
        return southwest;
    }

    /** 北边界的东西向距离 */
    public double getXDistance() {
        if (!isValid()) {
            return 0;
        }
        // This is the north-west corner, measured to northeast along the northern edge.
        VLatLng latLng = new VLatLng(northeast.latitude, southwest.longitude, northeast.gpsType);
        return PositionUtil.getDistance(latLng, northeast);
    }

    /** 东边界的南北向距离 */
    public double getYDistance() {
        if (!isValid()) {
            return 0;
        }
        VLatLng latLng = new VLatLng(southwest.latitude, northeast.longitude, northeast.gpsType);
        return PositionUtil.getDistance(latLng, northeast);
    }

    public boolean isValid() {
        return northeast != null;
    }

    public void putLagLng(VLatLng latLng) {
        if (latLng == null || !latLng.isValid()) {
            return;
        }
        // Every point is converted to coordinate code 1 first, so all corners share one system
        // whatever callers pass in.
        latLng = latLng.getByGpsType(1);
        boundsNum++;
        if (northeast == null) {
            // The first point is copied into two separate objects because the Math.max and
            // Math.min steps below change the corners in place. Sharing one object would break
            // this. So would keeping the caller's point, which getByGpsType may return unchanged.
            northeast = new VLatLng(latLng);
            southwest = new VLatLng(latLng);
            return;
        }

        northeast.latitude = Math.max(northeast.latitude, latLng.latitude);
        northeast.longitude = Math.max(northeast.longitude, latLng.longitude);

        southwest.latitude = Math.min(southwest.latitude, latLng.latitude);
        southwest.longitude = Math.min(southwest.longitude, latLng.longitude);
    }

}
