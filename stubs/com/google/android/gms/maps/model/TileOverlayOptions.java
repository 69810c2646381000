// Stand-in for Google Maps' TileOverlayOptions, which no registry here serves.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    boolean visible = true;
    float zIndex;

    public TileOverlayOptions visible(boolean v) { visible = v; return this; }
    public TileOverlayOptions zIndex(float z) { zIndex = z; return this; }
}
