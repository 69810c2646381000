// Stand-in for Google Maps' Circle, which no registry here serves: a circle on a stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle extends MapObject {
    private LatLng center;
    private double radius;
    private int fillColor, strokeColor;
    private float strokeWidth;

    public Circle(CircleOptions o, List<Object> owner) {
        super(owner, o.visible, o.zIndex);
        center = o.center;
        radius = o.radius;
        fillColor = o.fillColor;
        strokeColor = o.strokeColor;
        strokeWidth = o.strokeWidth;
    }

    public LatLng getCenter() { return center; }
    /**
     * The setters only store the value. Nothing is redrawn, where the library updates the circle
     * on the map at once.
     */
    public void setCenter(LatLng c) { center = c; }
    public double getRadius() { return radius; }
    public void setRadius(double r) { radius = r; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int c) { fillColor = c; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int c) { strokeColor = c; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float w) { strokeWidth = w; }
}
