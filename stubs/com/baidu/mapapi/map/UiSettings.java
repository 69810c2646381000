// Stand-in for the Baidu map SDK's UiSettings, which no registry serves: the gestures a map allows.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compass = true, zoom = true, scroll = true, rotate = true, overlooking = true;

    public void setCompassEnabled(boolean b) { compass = b; }
    public void setZoomGesturesEnabled(boolean b) { zoom = b; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public void setRotateGesturesEnabled(boolean b) { rotate = b; }
    public void setOverlookingGesturesEnabled(boolean b) { overlooking = b; }

    public void setAllGesturesEnabled(boolean b) {
        zoom = scroll = rotate = overlooking = b;
    }

    public boolean isCompassEnabled() { return compass; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public boolean isOverlookingGesturesEnabled() { return overlooking; }
}
