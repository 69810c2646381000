// Stand-in for Google Maps' Polyline, which no registry here serves: a line through points on a stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends MapObject {
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean geodesic;

    public Polyline(PolylineOptions o, List<Object> owner) {
        super(owner, o.visible, o.zIndex);
        points = new ArrayList<>(o.points);
        color = o.color;
        width = o.width;
        geodesic = o.geodesic;
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> p) { points = new ArrayList<>(p); }
    public int getColor() { return color; }
    public void setColor(int c) { color = c; }
    public float getWidth() { return width; }
    public void setWidth(float w) { width = w; }
    public boolean isGeodesic() { return geodesic; }
    public void setGeodesic(boolean g) { geodesic = g; }
}
