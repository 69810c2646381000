/*
 * Keeps the latest location from setLocation and sends it to the listener the map passes to
 * activate. deliver sends only when a listener is set, the source isn't paused and a location
 * exists. A location set while paused or before activation is therefore sent later by onResume or
 * activate.
 */
package com.bririrex.app.sdk.bz.map.listener;

import android.location.Location;

import com.google.android.gms.maps.LocationSource;

/**
 * Feeds Google's my-location layer with the app's own location (setLocation), while the map
 * is shown; the last location is given again on resume.
 */
public class MyLocationSource implements LocationSource {

    private OnLocationChangedListener listener;
    private Location lastLocation;
    private boolean isPaused;

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.listener = listener;
        deliver();
    }

    @Override
    public void deactivate() {
        listener = null;
    }

    public void setLocation(Location location) {
        lastLocation = location;
        deliver();
    }

    public void onPause() {
        isPaused = true;
    }

    public void onResume() {
        isPaused = false;
        deliver();
    }

    private void deliver() {
        if (listener != null && !isPaused && lastLocation != null) {
            listener.onLocationChanged(lastLocation);
        }
    }
}
