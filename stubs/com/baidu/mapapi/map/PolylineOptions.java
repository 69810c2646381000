// Stand-in for the Baidu map SDK's PolylineOptions, which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private int width = 5;
    private boolean dottedLine;

    public PolylineOptions points(List<LatLng> p) { points = new ArrayList<>(p); return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions width(int w) { width = w; return this; }
    public PolylineOptions dottedLine(boolean d) { dottedLine = d; return this; }
    public PolylineOptions visible(boolean v) { visible = v; return this; }
    public PolylineOptions zIndex(int z) { zIndex = z; return this; }
    public List<LatLng> getPoints() { return points; }

    @Override
    Overlay create() {
        Polyline l = new Polyline();
        l.setPoints(points);
        l.color = color;
        l.width = width;
        l.dottedLine = dottedLine;
        return fill(l);
    }
}
