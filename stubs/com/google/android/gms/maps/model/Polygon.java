// Stand-in for Google Maps' Polygon, which no registry here serves: a filled area on a stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends MapObject {
    private List<LatLng> points;
    private int fillColor, strokeColor;
    private float strokeWidth;

    /**
     * Stroke colour and width get no accessors here, unlike Google Maps.
     */
    public Polygon(PolygonOptions o, List<Object> owner) {
        super(owner, o.visible, o.zIndex);
        points = new ArrayList<>(o.points);
        fillColor = o.fillColor;
        strokeColor = o.strokeColor;
        strokeWidth = o.strokeWidth;
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> p) { points = new ArrayList<>(p); }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int c) { fillColor = c; }
}
