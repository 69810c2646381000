// Stand-in for the Baidu map SDK's CircleOptions, which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor = 0xFF000000;
    private Stroke stroke;

    public CircleOptions center(LatLng c) { center = c; return this; }
    public CircleOptions radius(int r) { radius = r; return this; }
    public CircleOptions fillColor(int c) { fillColor = c; return this; }
    public CircleOptions stroke(Stroke s) { stroke = s; return this; }
    public CircleOptions visible(boolean v) { visible = v; return this; }
    public CircleOptions zIndex(int z) { zIndex = z; return this; }

    @Override
    Overlay create() {
        if (center == null) throw new IllegalArgumentException("circle center is null");
        Circle c = new Circle();
        c.center = center;
        c.radius = radius;
        c.fillColor = fillColor;
        c.stroke = stroke;
        return fill(c);
    }
}
