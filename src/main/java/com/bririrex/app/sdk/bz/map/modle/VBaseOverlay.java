/*
 * Holds one overlay object, either a Baidu Overlay or one of six Google Maps overlay kinds, and
 * records its kind in overlayType. Each constructor stores the object in its typed field and in
 * overlay, then sets the type code. isVisible, remove and setVisible switch on that code to reach
 * the typed field. The code is fixed when the object is built, so every later call reaches the
 * same object unless the package-private field is changed.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.Overlay;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;

/**
 * 地图覆盖物封装：百度的 Overlay 或 Google 地图的各类覆盖物（折线、圆、标注、多边形、地形图、瓦片图层）<br>
 * overlayType：4097 百度覆盖物；8193 折线；8194 圆；8195 标注；8196 多边形；8197 地形图；8198 瓦片图层
 *
 */
public class VBaseOverlay {
    Overlay   baiduOverlay;
    
    Circle   circle;
    GroundOverlay groundOverlay;
    Marker   marker;
    Polygon   polygon;
    Polyline   polyline;
    TileOverlay   tileOverlay;
    /**
     * Holds the same object as the one typed field that is set, but untyped. No method in this
     * class reads it.
     */
    Object   overlay;
    /**
     * Set by the constructor that was used. The switches below handle exactly the seven codes
     * listed in the class comment.
     */
    int   overlayType;
    
    /**
     * Passing null stores null. Any later isVisible, remove or setVisible call then throws
     * NullPointerException when the switch reaches that field.
     */
    public VBaseOverlay(Overlay baiduOverlay) {
        this.baiduOverlay = baiduOverlay;
        this.overlay = baiduOverlay;
        this.overlayType =  4097;
    }
    
    public VBaseOverlay(Circle circle) {
        this.circle = circle;
        this.overlay = circle;
        this.overlayType = 8194;
    }
    public VBaseOverlay(Marker marker) {
        this.marker = marker;
        this.overlay = marker;
        this.overlayType = 8195;
    }
    public VBaseOverlay(Polygon polygon) {
        this.polygon = polygon;
        this.overlay = polygon;
        this.overlayType = 8196;
    }
    public VBaseOverlay(Polyline polyline) {
        this.polyline = polyline;
        this.overlay = polyline;
        this.overlayType = 8193;
    }
    public VBaseOverlay(GroundOverlay groundOverlay) {
        this.groundOverlay = groundOverlay;
        this.overlay = groundOverlay;
        this.overlayType = 8197;
    }
    public VBaseOverlay(TileOverlay tileOverlay) {
        this.tileOverlay = tileOverlay;
        this.overlay = tileOverlay;
        this.overlayType = 8198;
    }
    
    public boolean isVisible() {
        // Stays false only when overlayType holds a code with no case, which can happen only if
        // the field is changed after construction.
        boolean flag = false;
        switch (overlayType) {
            case 8194:
                flag = circle.isVisible();
                break;
            case 8195:
                flag = marker.isVisible();
                break;
            case 8196:
                flag = polygon.isVisible();
                break;
            case 8193:
                flag = polyline.isVisible();
                break;
            case 8197:
                flag = groundOverlay.isVisible();
                break;
            case 8198:
                flag = tileOverlay.isVisible();
                break;
            case 4097:
                flag = baiduOverlay.isVisible();
                break;
        }
       return flag;
    }


    /**
     * Calls the native remove for the stored kind. This wrapper keeps its references, so it still
     * points at the removed object afterward.
     */
    public void remove() {
        switch (overlayType) {
        case 8194:
            circle.remove();
            break;
        case 8195:
            marker.remove();
            break;
        case 8196:
            polygon.remove();
            break;
        case 8193:
            polyline.remove();
            break;
        case 8197:
            groundOverlay.remove();
            break;
        case 8198:
            tileOverlay.remove();
            break;
        case 4097:
            baiduOverlay.remove();
            break;
        }

    }


    /**
     * As with remove and isVisible, a code with no matching case makes this call a silent no-op.
     */
    public void setVisible(boolean visible) {
        switch (overlayType) {
        case 8194:
            circle.setVisible(visible);
            break;
        case 8195:
            marker.setVisible(visible);
            break;
        case 8196:
            polygon.setVisible(visible);
            break;
        case 8193:
            polyline.setVisible(visible);
            break;
        case 8197:
            groundOverlay.setVisible(visible);
            break;
        case 8198:
            tileOverlay.setVisible(visible);
            break;
        case 4097:
            baiduOverlay.setVisible(visible);
            break;
        }
    }

}
