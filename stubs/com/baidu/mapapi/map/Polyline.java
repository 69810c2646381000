// Stand-in for the Baidu map SDK's Polyline, which no registry serves: a line through points on a stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points = new ArrayList<>();
    int color;
    int width = 5;
    boolean dottedLine;

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) {
        if (points == null || points.size() < 2) throw new IllegalArgumentException("a polyline needs two points or more");
        this.points = new ArrayList<>(points);
    }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public boolean isDottedLine() { return dottedLine; }
    public void setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; }
}
