/*
 * Collects circle settings through chained setters and turns them into a circle options object for
 * either the Baidu or the Google map SDK, so a circle is described once and the SDK is picked at
 * build time. Both builders read the same fields and mark the circle visible. Center must be set
 * before either builder is called, because both dereference it.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.Stroke;
import com.google.android.gms.maps.model.CircleOptions;

public class OptionCircle implements VOption<CircleOptions, com.baidu.mapapi.map.CircleOptions> {
    private VLatLng center;
    private int radius;
    private int color;
    private int borderWidth = 1;
    // -1 表示边框使用填充色
    private int borderColor = -1;

    public OptionCircle borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public OptionCircle borderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public OptionCircle center(VLatLng center) {
        this.center = center;
        return this;
    }

    public OptionCircle color(int color) {
        this.color = color;
        return this;
    }

    public OptionCircle radius(int radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public com.baidu.mapapi.map.CircleOptions getBaidu() {
        com.baidu.mapapi.map.CircleOptions circleOptions = new com.baidu.mapapi.map.CircleOptions();
        circleOptions.fillColor(this.color);
        circleOptions.center(this.center.getBaidu());
        circleOptions.radius(this.radius);
        // Baidu takes the border as one Stroke of width and colour, so with default settings this
        // becomes a width-1 stroke in the fill colour.
        circleOptions.stroke(new Stroke(this.borderWidth, this.borderColor == -1 ? this.color : this.borderColor));
        circleOptions.visible(true);
        return circleOptions;
    }

    @Override
    public CircleOptions getGoogle() {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.fillColor(this.color);
        circleOptions.center(this.center.getGoogle());
        circleOptions.radius(this.radius);
        // Google sets border colour and width separately but applies the same fallback to the fill
        // colour as the Baidu builder.
        circleOptions.strokeColor(this.borderColor == -1 ? this.color : this.borderColor);
        circleOptions.strokeWidth(this.borderWidth);
        circleOptions.visible(true);
        return circleOptions;
    }
}
