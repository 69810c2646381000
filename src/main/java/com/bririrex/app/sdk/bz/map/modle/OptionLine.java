/*
 * Chained setters hold a polyline's points, colour, width and visibility. getGoogle and getBaidu
 * convert the VLatLng points through MapUtils and copy the same settings into each SDK's options.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** Builder for a polyline on either map; setters return this so calls can be chained. */
public class OptionLine implements VOption<PolylineOptions, com.baidu.mapapi.map.PolylineOptions> {
    /**
     * Unless set, the line has no points, colour 0, width 1 and is visible.
     */
    private List<VLatLng> points = new ArrayList<>();
    private int color;
    private int width = 1;
    private boolean visible = true;

    public OptionLine points(List<VLatLng> points) {
        // The caller's list is kept as it is, so later changes to it show up in options built
        // afterwards; getPoints returns this same list.
        this.points = points;
        return this;
    }

    public OptionLine color(int color) {
        this.color = color;
        return this;
    }

    public OptionLine width(int width) {
        this.width = width;
        return this;
    }

    public OptionLine visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public List<VLatLng> getPoints() {
        return points;
    }

    @Override
    public PolylineOptions getGoogle() {
        return new PolylineOptions().addAll(MapUtils.getGGLatlng(points)).color(color).width(width).visible(visible);
    }

    @Override
    public com.baidu.mapapi.map.PolylineOptions getBaidu() {
        return new com.baidu.mapapi.map.PolylineOptions().points(MapUtils.getBDLatlng(points)).color(color)
                .width(width).visible(visible);
    }
}
