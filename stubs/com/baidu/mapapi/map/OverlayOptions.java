// Stand-in for the Baidu map SDK's OverlayOptions, which no registry serves: the description a stand-in map turns
// into an Overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    boolean visible = true;
    int zIndex;
    Bundle extraInfo;

    abstract Overlay create();

    Overlay fill(Overlay o) {
        o.visible = visible;
        o.zIndex = zIndex;
        o.extraInfo = extraInfo;
        return o;
    }
}
