/*
 * Groups map markers that would overlap on screen at a given zoom. Each marker has a position and
 * a pixel width and height. updateBound turns that pixel size into a latitude/longitude box using
 * a VMapZoomBound, and isOverlap compares two such boxes. merge decides from the marker types and
 * the overlap whether two markers combine. mergeMarkers groups a whole list greedily and collects
 * each group's bound objects in a MergeInfo. The box corners are per-marker state that is
 * overwritten on every overlap test.
 */
package com.bririrex.app.sdk.bz.map.modle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VMarker {
    
    /**
     * The top-right and bottom-left corners of the marker's box. The position sits at the bottom
     * middle, so the box rises by latSpan and extends half of lngSpan to each side.
     */
    private LatlngPoint rtPoint = new LatlngPoint();
    private LatlngPoint lbPoint = new LatlngPoint();
    
    private double lngSpan;
    private double latSpan;
    
    /**
     * merge keeps SHOP and TRAEVENT markers only with markers of their own type, and never merges
     * markers of types 4 to 7.
     */
    public static int MARKER_TYPE_STORY = 0;
    public static int MARKER_TYPE_SHOP = 1;
    public static int MARKER_TYPE_VIDEO = 2;
    public static int MARKER_TYPE_TRAEVENT = 3;
    public static int MARKER_TYPE_SPEED_UP = 4;
    public static int MARKER_TYPE_TURN_CORNER = 5;
    public static int MARKER_TYPE_CAPABILITY = 6;
    public static int MARKER_TYPE_BRAKE = 7;
    public static int MARKER_TYPE_CAPTURE = 8;
    public static int MARKER_TYPE_LIVEBROADCAST = 9;
    
    private int h;
    private int w;
    
    public final VLatLng lg;
    
    public int markerType = MARKER_TYPE_STORY;
    
    public Object obj;
    
    public static class LatlngPoint{
        double latitude;
        double longitude;
    }
    
    /**
     * One group's bound objects. addObj keeps num equal to objs.size().
     */
    public static class MergeInfo{
        public int num;
        public final ArrayList<Object> objs = new ArrayList<Object>();
        
        MergeInfo addObj(Object o) {
            num++;
            objs.add(o);
            return this;
        }
        
        public Object firstObj(){
            return objs.isEmpty() ? null : objs.get(0);
        }
        
        public Object lastObj(){
            return objs.isEmpty() ? null : objs.get(objs.size()-1);
        }
        
    }

    public VMarker(VLatLng lg, int w, int h) {
        this(MARKER_TYPE_STORY, lg, w, h);
    }
    
    public VMarker(int markerType, VLatLng lg, int w, int h) {
        this.lg  = lg;
        this.h = h;
        this.w = w;
        this.markerType = markerType;
    }
    
    public VMarker bind(Object o) {
        this.obj = o;
        return this;
    }
    
    public boolean updateBound(VMapZoomBound vmbound) {
        
        if(lg == null || vmbound == null) {
            return false;
        }
        
        // Example: the Google zoom 10 row has lngSpan 0.557346 over 720 pixels, so a 72-pixel-wide
        // marker spans 0.0557346 degrees.
        this.lngSpan = vmbound.lngSpan * w / vmbound.mapW;
        this.latSpan = vmbound.latSpan * h / vmbound.mapH;
        
        // The box is computed from the point returned by getByGpsType(0), not from lg as stored.
        VLatLng latLng  = lg.getByGpsType(0);
        rtPoint.latitude = latLng.latitude + latSpan;
        rtPoint.longitude = latLng.longitude + lngSpan/2 ;
        
        lbPoint.latitude = latLng.latitude;
        lbPoint.longitude = latLng.longitude - lngSpan/2 ;
        
        return true;
    }    
    
    public static boolean isOverlap(VMapZoomBound vmbound, VMarker m1, VMarker m2) {
        
        if(m1 == null || m2 == null) {
            return false;
        }
        
        if( !m1.updateBound(vmbound) || !m2.updateBound(vmbound) ) {
            return  false;
        }
        
        // The combined extent is smaller than the sum of the two widths only when the boxes share
        // interior area. Boxes that merely touch give equality and do not count as overlapping.
        boolean overlapW = (Math.max(m1.rtPoint.longitude, m2.rtPoint.longitude) - Math.min(m1.lbPoint.longitude, m2.lbPoint.longitude)) < m1.lngSpan + m2.lngSpan;
        boolean overlapH = (Math.max(m1.rtPoint.latitude, m2.rtPoint.latitude)   - Math.min(m1.lbPoint.latitude, m2.lbPoint.latitude)) < m1.latSpan + m2.latSpan;
        
        return overlapW && overlapH;
    }
    
    public static VMarker merge(VMapZoomBound vmbound, VMarker m1, VMarker m2) {
        
        if(m1 == null && m2 == null) {
            return null;
        }
        
        if(m1 == null) {
            return m2;
        }
        
        if(m2 == null) {
            return m1;
        }
        
        // For example, a SHOP marker paired with a STORY marker returns null, but a SHOP paired
        // with another SHOP goes on to the overlap test.
        if( (m1.markerType == MARKER_TYPE_SHOP || m1.markerType == MARKER_TYPE_TRAEVENT
                || m2.markerType == MARKER_TYPE_SHOP || m2.markerType == MARKER_TYPE_TRAEVENT )
                && m1.markerType != m2.markerType ) {
            return null;
        }
        
        //急加速，急转弯不合并
        if(m1.markerType == MARKER_TYPE_SPEED_UP || m2.markerType == MARKER_TYPE_SPEED_UP
                || m1.markerType == MARKER_TYPE_TURN_CORNER || m2.markerType == MARKER_TYPE_TURN_CORNER
                || m1.markerType == MARKER_TYPE_CAPABILITY || m2.markerType == MARKER_TYPE_CAPABILITY
                || m1.markerType == MARKER_TYPE_BRAKE || m2.markerType == MARKER_TYPE_BRAKE ) {
            return null;
        }

        // mergeMarkers uses the averaged marker only as a non-null success signal. The group keeps
        // its first marker as its key.
        if(isOverlap(vmbound, m1, m2)) {
            double x = (m1.lg.latitude + m2.lg.latitude)/2;
            double y = (m1.lg.longitude + m2.lg.longitude)/2;
            int w = (m1.w + m2.w)/2;
            int h = (m1.h + m2.h)/2;
            return new VMarker(m1.markerType, new VLatLng(x, y, m1.lg.gpsType), w, h);
        }else {
            return null;
        }
    }
    
    /**
     * Grouping depends on order. Each marker joins the first group whose key marker it overlaps,
     * and it is compared only with that key, never with other members. HashMap iteration order
     * decides which group is tried first.
     */
    public static HashMap<VMarker, MergeInfo> mergeMarkers(VMapZoomBound vmbound, List<VMarker> markers) {
        HashMap<VMarker, MergeInfo> resultMap = new HashMap<VMarker, MergeInfo>();
        
        List<VMarker> tmpMarkers = new ArrayList<VMarker>();
        tmpMarkers.addAll(markers);
        
        //遍历marker，做归并
        for (VMarker marker : tmpMarkers) {
            boolean megered = false;
            //resultMap中已有遍历过的marker
            for(Map.Entry<VMarker, MergeInfo> entry : resultMap.entrySet()) {
                VMarker mergedMarker = merge(vmbound, entry.getKey(), marker);
                //成功归并
                if(mergedMarker != null) {
                    entry.getValue().addObj(marker.obj);
                    megered = true;
                    break;
                }
            }
            //未能归并
            if(!megered) {
                // VMarker does not override equals or hashCode, so each unmerged marker becomes
                // its own key, even when two markers share a position.
                resultMap.put(marker, new MergeInfo().addObj(marker.obj));
            }
        }
        return resultMap;
    }
    
}
