// Stand-in for the Baidu map SDK's PolygonOptions, which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int fillColor = 0xFF000000;
    private Stroke stroke;

    public PolygonOptions points(List<LatLng> p) { points = new ArrayList<>(p); return this; }
    public PolygonOptions fillColor(int c) { fillColor = c; return this; }
    public PolygonOptions stroke(Stroke s) { stroke = s; return this; }
    public PolygonOptions visible(boolean v) { visible = v; return this; }
    public PolygonOptions zIndex(int z) { zIndex = z; return this; }

    @Override
    Overlay create() {
        Polygon p = new Polygon();
        p.setPoints(points);
        p.fillColor = fillColor;
        p.stroke = stroke;
        return fill(p);
    }
}
