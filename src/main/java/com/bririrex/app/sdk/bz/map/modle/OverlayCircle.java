/*
 * Wraps a circle already placed on either a Google or a Baidu map and exposes its centre, radius,
 * z-index and visibility through one set of methods. Each constructor sets only one of the two
 * fields. Every method checks the Google field first, then the Baidu one, and falls back to null,
 * zero or false, or does nothing, when neither is present.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.Overlay;
import com.google.android.gms.maps.model.Circle;

public class OverlayCircle<Google extends Circle, Baidu extends com.baidu.mapapi.map.Circle> implements VOverlay<Google, Baidu> {

    Circle googleCircle;
    com.baidu.mapapi.map.Circle baiduCircle;

    /**
     * The two constructors remain distinct overloads because their parameter types erase to the
     * two different SDK circle classes.
     */
    public OverlayCircle(Google circle) {
        this.googleCircle = circle;
    }

    public OverlayCircle(Baidu circle) {
        this.baiduCircle = circle;
    }

    public VLatLng getCenter() {
        if (googleCircle != null)
            return new VLatLng(googleCircle.getCenter());
        if (baiduCircle != null)
            return new VLatLng(baiduCircle.getCenter());
        return null;
    }

    @Override
    public int getIndex() {
        // Google keeps the z-index as a float, and the cast truncates it, so 2.7 reads back as 2.
        if (googleCircle != null)
            return (int) googleCircle.getZIndex();
        if (baiduCircle != null)
            return baiduCircle.getZIndex();
        return 0;
    }

    public int getRadius() {
        // Google keeps the radius as a double, and the cast truncates it, so 150.9 reads back as
        // 150.
        if (googleCircle != null)
            return (int) googleCircle.getRadius();
        if (baiduCircle != null)
            return baiduCircle.getRadius();
        return 0;
    }

    @Override
    public boolean isVisible() {
        if (googleCircle != null)
            return googleCircle.isVisible();
        if (baiduCircle != null)
            return baiduCircle.isVisible();
        return false;
    }

    @Override
    public void remove() {
        if (googleCircle != null)
            googleCircle.remove();
        else if (baiduCircle != null)
            baiduCircle.remove();
    }

    /**
     * center must be non-null whenever a circle is wrapped, because it is converted to the SDK's
     * own type here.
     */
    public void setCenter(VLatLng center) {
        if (googleCircle != null)
            googleCircle.setCenter(center.getGoogle());
        else if (baiduCircle != null)
            baiduCircle.setCenter(center.getBaidu());
    }

    @Override
    public void setIndex(int zIndex) {
        if (googleCircle != null)
            googleCircle.setZIndex(zIndex);
        else if (baiduCircle != null)
            baiduCircle.setZIndex(zIndex);
    }

    public void setRadius(int radius) {
        if (googleCircle != null)
            googleCircle.setRadius(radius);
        else if (baiduCircle != null)
            baiduCircle.setRadius(radius);
    }

    @Override
    public void setVisible(boolean visible) {
        if (googleCircle != null)
            googleCircle.setVisible(visible);
        else if (baiduCircle != null)
            baiduCircle.setVisible(visible);
    }

    /**
     * Returns null when this wrapper holds a Google circle. The cast only restores the generic
     * type.
     */
    @Override
    public Baidu getBaidu() {
        return (Baidu) baiduCircle;
    }

    @Override
    public Google getGoogle() {
        return (Google) googleCircle;
    }
}
