// Stand-in for the Baidu map SDK's Polygon, which no registry serves: a filled area on a stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends Overlay {
    List<LatLng> points = new ArrayList<>();
    int fillColor;
    Stroke stroke;

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) {
        if (points == null || points.size() < 3) throw new IllegalArgumentException("a polygon needs three points or more");
        this.points = new ArrayList<>(points);
    }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public Stroke getStroke() { return stroke; }
    public void setStroke(Stroke stroke) { this.stroke = stroke; }
}
