/*
 * Holds a map camera's target, zoom, rotation and tilt, and converts it to and from a Google
 * CameraPosition or a Baidu MapStatus. A field that is not set holds the INVALID sentinel. The
 * getters report an unset field as 0, while getGoogle and getBaidu leave it out so the map SDK
 * builders keep their own defaults. The copy constructor and the clones share the same VLatLng
 * target object. The two camera-update helpers carry only the zoom.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Map camera state that can be converted to both Google and Baidu map states.
 */
public class VMapStatus<Google extends CameraPosition, Baidu extends MapStatus> implements Cloneable {

    private VLatLng target;
    
    /**
     * zoom starts as INVALID, but rotate and overlook start at 0. Every constructor that takes a
     * target sets them explicitly, so only the no-argument form keeps these zeros.
     */
    private float zoom = INVALID;
    private float rotate = 0;
    private float overlook = 0;
    
    /**
     * A real float value of exactly -9999 is indistinguishable from this sentinel and is treated
     * as unset.
     */
    private static final int INVALID = -9999; 
    

    public VMapStatus() {
        
    }
    
    public VMapStatus(VLatLng target) {
        this.target = target;
        this.rotate = INVALID;
        this.overlook = INVALID;
    }
    
    public VMapStatus(VLatLng target, float zoom) {
    	this.target = target;
    	this.zoom = zoom;
    	this.rotate = INVALID;
    	this.overlook = INVALID;
    }
    
    public VMapStatus(VLatLng target, float zoom, float rotate) {
    	this.target = target;
    	this.zoom = zoom;
    	this.rotate = rotate;
    	this.overlook = INVALID;
    }
    
    public VMapStatus(VLatLng target, float zoom, float rotate, float overlook) {
    	this.target = target;
    	this.zoom = zoom;
    	this.rotate = rotate;
    	this.overlook = overlook;
    }
    
    public VMapStatus(VMapStatus vms) {
    	this(vms.target, vms.zoom, vms.rotate, vms.overlook);
    }
    
    public VMapStatus cloneSelf() {
        return new VMapStatus(this);
    }
    
    /**
     * A null target becomes a new default VLatLng, so the clone always has a target and getBaidu
     * will not return null for lack of one.
     */
    public VMapStatus cloneSelfAndReTarget(VLatLng target) {
        VLatLng cloneTarget = target;
        if(cloneTarget == null) {
            cloneTarget = new VLatLng();
        }
        VMapStatus mapStatus = new VMapStatus(this);
        mapStatus.target = cloneTarget;
        return mapStatus;
    }

    /**
     * When no target is set, each call builds a new (0, 0) WGS84 point, so callers never receive
     * null.
     */
    public VLatLng getLatlng() {
        if(target == null) {
            return new VLatLng(0, 0, GpsType.WGS84);
        }else {
            return target;
        }
    }

    public float getZoom() {
        if(zoom == INVALID) {
            return 0;
        }else {
            return zoom;
        }
    }

    public float getRotate() {
        if(rotate == INVALID) {
            return 0;
        }else {
            return rotate;
        }
    }

    public float getOverlook() {
        if(overlook == INVALID) {
            return 0;
        }else {
            return overlook;
        }
    }

    /**
     * Baidu's target, zoom, rotate and overlook map directly to the four fields.
     */
    public VMapStatus(Baidu ms) {
        this(new VLatLng(ms.target), ms.zoom, ms.rotate, ms.overlook);
    }

    /**
     * Google's bearing maps to rotate and its tilt maps to overlook.
     */
    public VMapStatus(Google p) {
        this(new VLatLng(p.target), p.zoom, p.bearing, p.tilt);
    }


    
    
    /**
     * Returns null if the target is unset, if VLatLng gives no Google LatLng, or if overlook is
     * set but outside 0..90. An unset overlook leaves tilt at the Google builder's default.
     */
    public CameraPosition getGoogle() {
        if(target == null) {
            return null;
        }
        
        try {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            
            // target was already checked above, so latlng is null only when VLatLng yields no
            // Google position.
            LatLng latlng = target == null ?  null : target.getGoogle();
            if(latlng != null) {
                builder.target(latlng);
            }
            if(zoom != INVALID) {
                builder.zoom(zoom);
            }
            if(rotate != INVALID) {
                builder.bearing(rotate);
            }
            // An overlook of 120, for example, leaves validOverlook false and the method returns
            // null rather than clamping the value.
            boolean validOverlook = false;
            if(overlook != INVALID) {
                validOverlook = 0 <= overlook && overlook <= 90;
            }
            if(validOverlook) {
                builder.tilt(overlook);
            }
            
            if( latlng != null && (overlook == INVALID || validOverlook) ) {
                return builder.build();
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Unlike getGoogle, overlook reaches the Baidu builder without a range check, and exceptions
     * are not caught.
     */
    public MapStatus getBaidu() {
        if(target == null) {
            return null;
        }
        
        MapStatus.Builder builder = new MapStatus.Builder();
        if(target != null) {
            builder.target(target.getBaidu());
        }
        if(zoom != INVALID) {
            builder.zoom(zoom);
        }
        if(rotate != INVALID) {
            builder.rotate(rotate);
        }
        if(overlook != INVALID) {
            builder.overlook(overlook);
        }
        
        return builder.build();
    }
    
    /**
     * An unset zoom produces zoomTo(0), because getZoom maps INVALID to 0.
     */
    public CameraUpdate getGoogleCameraUpdate() {
        return CameraUpdateFactory.zoomTo(getZoom());
    }
    
    public MapStatusUpdate getBaiduMapStatusUpdate() {
        return MapStatusUpdateFactory.zoomTo(getZoom());
    }

}
