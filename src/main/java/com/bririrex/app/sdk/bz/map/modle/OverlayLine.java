/*
 * Wraps a polyline drawn on either a Google or a Baidu map together with the VLatLng list it was
 * drawn from, and keeps the two in step as points are added or replaced. Each constructor sets one
 * SDK line and stores the given list reference itself, so appends made here also appear in the
 * caller's list. The other methods forward width, z-index, visibility, the geodesic flag and
 * removal to whichever line is present, checking Google first.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.Overlay;
import com.google.android.gms.maps.model.Polyline;
import com.bririrex.app.sdk.bz.map.util.MapUtils;

import java.util.List;

public class OverlayLine<Google extends Polyline, Baidu extends com.baidu.mapapi.map.Polyline> implements VOverlay<Google, Baidu> {

    /**
     * Mirrors the drawn points in SDK-neutral form. getPoints returns this same list.
     */
    private List<VLatLng> points;
    private Google google;
    private Baidu baidu;

    public OverlayLine(Google line, List<VLatLng> vPoint) {
        super();
        this.google = line;
        this.points = vPoint;
    }

    public OverlayLine(Baidu line, List<VLatLng> vPoint) {
        super();
        this.baidu = line;
        this.points = vPoint;
    }

    /**
     * Appends to the mirror list first. It then adds the converted point to the list returned by
     * the SDK line's getPoints and passes that list back through setPoints, so the drawn line
     * takes the new point.
     */
    public OverlayLine addPoint(VLatLng point) {
        points.add(point);
        if (google != null) {
            google.getPoints().add(point.getGoogle());
            google.setPoints(google.getPoints());
        } else if (baidu != null) {
            baidu.getPoints().add(point.getBaidu());
            baidu.setPoints(baidu.getPoints());
        }
        return this;
    }

    /**
     * Works like addPoint for a batch. MapUtils converts the whole batch to the SDK's coordinate
     * type in one call.
     */
    public OverlayLine addPoints(List<VLatLng> newPoints) {
        points.addAll(newPoints);
        if (google != null) {
            google.getPoints().addAll(MapUtils.getGGLatlng(newPoints));
            google.setPoints(google.getPoints());
        } else if (baidu != null) {
            baidu.getPoints().addAll(MapUtils.getBDLatlng(newPoints));
            baidu.setPoints(baidu.getPoints());
        }
        return this;
    }

    @Override
    public int getIndex() {
        if (google != null)
            return (int) google.getZIndex();
        if (baidu != null)
            return baidu.getZIndex();
        return 0;
    }

    public List<VLatLng> getPoints() {
        return points;
    }

    /**
     * Both SDKs report the width as a float. Returns 0 when no line is held.
     */
    public float getWidth() {
        if (google != null)
            return google.getWidth();
        if (baidu != null)
            return baidu.getWidth();
        return 0;
    }

    public boolean isGeodesic() {
        if (google != null)
            return google.isGeodesic();
        // On Baidu this reports the dotted-line setting, matching setGeodesic, which writes the
        // same setting.
        if (baidu != null)
            return baidu.isDottedLine();
        return false;
    }

    @Override
    public boolean isVisible() {
        if (google != null)
            return google.isVisible();
        if (baidu != null)
            return baidu.isVisible();
        return false;
    }

    @Override
    public void remove() {
        if (google != null)
            google.remove();
        else if (baidu != null)
            baidu.remove();
    }

    public void setGeodesic(boolean geodesic) {
        if (google != null)
            google.setGeodesic(geodesic);
        else if (baidu != null)
            baidu.setDottedLine(geodesic);
    }

    @Override
    public void setIndex(int zIndex) {
        if (google != null)
            google.setZIndex(zIndex);
        else if (baidu != null)
            baidu.setZIndex(zIndex);
    }

    /**
     * Replaces the mirror list with newPoints itself, then redraws the SDK line from MapUtils'
     * conversion of that list.
     */
    public OverlayLine setPoints(List<VLatLng> newPoints) {
        this.points = newPoints;
        if (google != null) {
           google.setPoints(MapUtils.getGGLatlng(newPoints));
        } else if (baidu != null){
            baidu.setPoints(MapUtils.getBDLatlng(newPoints));
        }
        return this;
    }

    @Override
    public void setVisible(boolean visible) {
        if (google != null)
            google.setVisible(visible);
        else if (baidu != null)
            baidu.setVisible(visible);
    }

    public void setWidth(int width) {
        if (google != null)
            google.setWidth(width);
        else if (baidu != null)
            baidu.setWidth(width);
    }

    @Override
    public Baidu getBaidu() {
        return baidu;
    }

    @Override
    public Google getGoogle() {
        return google;
    }
}
