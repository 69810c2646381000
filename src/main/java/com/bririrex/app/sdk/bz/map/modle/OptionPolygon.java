/*
 * Chained setters hold a polygon's points, fill colour and border. Both builders convert the
 * VLatLng points through MapUtils. Google takes stroke colour and width separately, while Baidu
 * wraps them in one Stroke.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.Stroke;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/** Builder for a filled polygon on either map; setters return this so calls can be chained. */
public class OptionPolygon implements VOption<PolygonOptions, com.baidu.mapapi.map.PolygonOptions> {
    private List<VLatLng> points = new ArrayList<>();
    private int fillColor;
    private int borderColor;
    /**
     * Until fillColor or border is called, both colours are 0 and the border width is 1.
     */
    private int borderWidth = 1;

    /**
     * The list is stored, not copied, so later edits to it reach any options built afterwards.
     */
    public OptionPolygon points(List<VLatLng> points) {
        this.points = points;
        return this;
    }

    public OptionPolygon fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public OptionPolygon border(int width, int color) {
        this.borderWidth = width;
        this.borderColor = color;
        return this;
    }

    @Override
    public PolygonOptions getGoogle() {
        return new PolygonOptions().addAll(MapUtils.getGGLatlng(points)).fillColor(fillColor).strokeColor(borderColor)
                .strokeWidth(borderWidth);
    }

    @Override
    public com.baidu.mapapi.map.PolygonOptions getBaidu() {
        return new com.baidu.mapapi.map.PolygonOptions().points(MapUtils.getBDLatlng(points)).fillColor(fillColor)
                .stroke(new Stroke(borderWidth, borderColor));
    }
}
