// Stand-in for Google Maps' TileOverlay, which no registry here serves: a layer of tiles on a stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay extends MapObject {
    public TileOverlay(TileOverlayOptions o, List<Object> owner) {
        super(owner, o.visible, o.zIndex);
    }

    /**
     * Does nothing here, where Google Maps drops its cached tiles.
     */
    public void clearTileCache() {}
}
