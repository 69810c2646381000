// Stand-in for the Baidu map SDK's GroundOverlayOptions, which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
    private LatLngBounds bounds;
    private BitmapDescriptor image;
    private float transparency = 1f;

    public GroundOverlayOptions positionFromBounds(LatLngBounds b) { bounds = b; return this; }
    public GroundOverlayOptions image(BitmapDescriptor i) { image = i; return this; }
    public GroundOverlayOptions transparency(float t) { transparency = t; return this; }
    public GroundOverlayOptions visible(boolean v) { visible = v; return this; }
    public GroundOverlayOptions zIndex(int z) { zIndex = z; return this; }

    @Override
    Overlay create() {
        // Only the image is checked here; the SDK also refuses a ground overlay that has neither a
        // position nor bounds, while this stub accepts null bounds.
        if (image == null) throw new IllegalArgumentException("ground overlay image is null");
        GroundOverlay g = new GroundOverlay();
        g.bounds = bounds;
        g.image = image;
        g.transparency = transparency;
        return fill(g);
    }
}
