/*
 * Holds map-wide constants and static helpers that build overlay options for whichever SDK
 * GlobalConfig.IS_GOOGLE_MAP selects. The world-bounds helpers return a bare Object holding either
 * a Google or a Baidu options instance, so callers must cast by the same flag. The track helpers
 * turn recorded GPS points into an OptionLine coloured by app mode and capped in length.
 * TRACK_BG_COLOR is shared mutable state that the polygon helper overwrites.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.map.util.MapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OverlayFactory {
	public static final int TYPE_FOR_TRACK_DETAIL = 0;
	public static final int TYPE_FOR_OTHER = 1;
	public static final int TRACK_WIDTH = 6;
	private static final int TRACK_COLOR_DFT = 0xff4e9aff;
	private static final int TRACK_COLOR_ROADEYES = 0xff2da7e0;
    public static final VLatLng northeast = new VLatLng(90, 190, GpsType.WGS84);
    public static final VLatLng southwest = new VLatLng(-90, -180, GpsType.WGS84);
    /**
     * Not final: getFuzzyBoundsPolygonOverlay reassigns it on each Baidu call, so readers see the
     * colour chosen by the most recent call's type.
     */
    public static int TRACK_BG_COLOR = 0xaaf9fef8;
    
    /**
     * Only the Custom_roadeyes app mode gets a distinct track colour. Every other mode uses the
     * default.
     */
    public static int getTrackColor(){
        switch(GlobalConfig.appMode){
            case Custom_roadeyes:
            	return TRACK_COLOR_ROADEYES;
            default:
            	return TRACK_COLOR_DFT;
        }
    }
	
	/**
	 * 生成覆盖全地图的地面覆盖物选项
	 */

	public static Object getFuzzyBoundsGroundOverlay(float transparency, int imageId) {
		if (GlobalConfig.IS_GOOGLE_MAP) {
			BitmapDescriptor image = BitmapDescriptorFactory
					.fromResource(imageId);
			
			// The bounds are spanned by the two corner constants, so the image is stretched over
			// that whole area.
			LatLngBounds bounds = new LatLngBounds.Builder()
					.include(northeast.getGoogle())
					.include(southwest.getGoogle()).build();
			return new GroundOverlayOptions().positionFromBounds(bounds)
					.image(image).transparency(transparency);
		} else {
			com.baidu.mapapi.map.BitmapDescriptor image = com.baidu.mapapi.map.BitmapDescriptorFactory
					.fromResource(imageId);
			com.baidu.mapapi.model.LatLngBounds bounds = new com.baidu.mapapi.model.LatLngBounds.Builder()
					.include(northeast.getBaidu())
					.include(southwest.getBaidu()).build();
					
			return new com.baidu.mapapi.map.GroundOverlayOptions()
					.positionFromBounds(bounds).image(image)
					.transparency(transparency);
		}
	}
	
	/**
	 * 生成覆盖全地球的多边形覆盖物，谷歌地图下返回 null
	 */
	public static Object getFuzzyBoundsPolygonOverlay(int type) {
		// Callers must handle a null result whenever the Google map is active.
		if(GlobalConfig.IS_GOOGLE_MAP){
			return null;
		}
		// TYPE_FOR_TRACK_DETAIL selects one fill colour, and any other type restores the initial
		// value. The choice is written to the shared static before the polygon is built.
		if(type == TYPE_FOR_TRACK_DETAIL) {
			TRACK_BG_COLOR = 0x4428292e;
		} else {
			TRACK_BG_COLOR = 0xaaf9fef8;
		}
		if (GlobalConfig.IS_GOOGLE_MAP) {
			List<LatLng> polygonPoints = new ArrayList<LatLng>();
			polygonPoints.add(new LatLng(northeast.latitude, southwest.longitude));
			polygonPoints.add(new LatLng(northeast.latitude, northeast.longitude));
			polygonPoints.add(new LatLng(southwest.latitude, northeast.longitude));
			polygonPoints.add(new LatLng(southwest.latitude, southwest.longitude));
			return new PolygonOptions().addAll(polygonPoints).fillColor(TRACK_BG_COLOR).visible(true).zIndex(-1);
		} else {
			List<com.baidu.mapapi.model.LatLng> polygonPoints = new ArrayList<com.baidu.mapapi.model.LatLng>();
			// The corners run north-west, north-east, south-east, south-west, so the ring does not
			// cross itself. zIndex -1 keeps the polygon below overlays with a higher z-index.
			polygonPoints.add(new com.baidu.mapapi.model.LatLng(northeast.latitude, southwest.longitude));
			polygonPoints.add(new com.baidu.mapapi.model.LatLng(northeast.latitude, northeast.longitude));
			polygonPoints.add(new com.baidu.mapapi.model.LatLng(southwest.latitude, northeast.longitude));
			polygonPoints.add(new com.baidu.mapapi.model.LatLng(southwest.latitude, southwest.longitude));
			return new com.baidu.mapapi.map.PolygonOptions().points(polygonPoints).fillColor(TRACK_BG_COLOR).visible(true).zIndex(-1);
		}
	}
	
	/**
	 * 获取轨迹的覆盖线
	 */
	public static OptionLine getOptionLine(GpsTrack gpsTrack){
	    OptionLine line = null;
        // Returns null for a null track, a track whose alreadyTime is not positive, or a track
        // file that yields no points.
        if (gpsTrack != null && gpsTrack.alreadyTime > 0) {
            File f = new File(gpsTrack.getTrackFilePath());
            List<VLatLng> listLatlng = MapUtils.getLatlngs(f);
            if (listLatlng.isEmpty()) {
                return null;
            }
            // A single point is duplicated so the line has two points: [A] becomes [A, A].
            if (listLatlng.size() == 1) {
                listLatlng.add(0, listLatlng.get(0));
            }
            // Longer tracks keep only their first 9999 points; for example, 12000 points become
            // indices 0 to 9998. subList returns a view backed by the loaded list.
            if (listLatlng.size() > 9999) {
                listLatlng = listLatlng.subList(0, 9999);
            }
            line = new OptionLine().points(listLatlng).color(getTrackColor()).width(TRACK_WIDTH);
        }
        return line;
	}
	
	/**
	 * 获取轨迹的覆盖线
	 */
    public static OptionLine getOptionLine(List<GpsRmcInfo> list) {
        if (list != null && !list.isEmpty()) {
            if (list.size() == 1) {
                // Inserts into the caller's list, so that list must be modifiable, and the change
                // is visible to the caller.
                list.add(0, list.get(0));
            }
            if (list.size() > 9999) {
                list = list.subList(0, 9999);
            }
            return new OptionLine().points(MapUtils.getLatlngs(list)).color(getTrackColor()).width(TRACK_WIDTH);
        }
        return null;
    }
}
