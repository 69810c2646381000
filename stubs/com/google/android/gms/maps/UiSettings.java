// Stand-in for Google Maps' UiSettings, which no registry here serves: the controls and gestures a map allows.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * These flags are only stored. No gesture or control in MapView reads them, where Google Maps
     * applies them to the map.
     */
    boolean compass = true, myLocationButton = true, tilt = true, rotate = true, scroll = true, zoom = true, zoomControls;

    public void setAllGesturesEnabled(boolean b) { tilt = rotate = scroll = zoom = b; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public void setTiltGesturesEnabled(boolean b) { tilt = b; }
    public void setRotateGesturesEnabled(boolean b) { rotate = b; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public void setZoomGesturesEnabled(boolean b) { zoom = b; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
}
