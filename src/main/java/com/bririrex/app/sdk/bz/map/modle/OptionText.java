/*
 * Builds a Baidu text overlay from chained text, size, font colour, background colour and position
 * settings plus two alignment values. The Google side ignores all of these settings.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.TextOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

public class OptionText implements VOption<TileOverlayOptions, TextOptions> {
    String text;
    int textSize;
    int fontColor;
    int bgColor;
    VLatLng position;
    /**
     * Passed unchanged to Baidu's align call in getBaidu. The alignX and alignY setters overwrite
     * them, but unlike the other setters they return nothing and cannot be chained.
     */
    int alignX = 4;
    int alignY = 8;

    public void alignX(int alignX) {
        this.alignX = alignX;
    }

    public void alignY(int alignY) {
        this.alignY = alignY;
    }

    public OptionText bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public OptionText color(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public OptionText position(VLatLng position) {
        this.position = position;
        return this;
    }

    public OptionText size(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public OptionText text(String text) {
        this.text = text;
        return this;
    }

    @Override
    public TextOptions getBaidu() {
        TextOptions text = new TextOptions();
        text.visible(true);
        text.bgColor(this.bgColor);
        text.fontColor(this.fontColor);
        text.fontSize(this.textSize);
        // Position must be set beforehand, because it is dereferenced here.
        text.position(this.position.getBaidu());
        text.text(this.text);
        text.align(this.alignX, this.alignY);
        return text;
    }

    /**
     * 谷歌地图没有文字覆盖物，只返回一个可见的空瓦片选项
     */
    @Override
    public TileOverlayOptions getGoogle() {
        TileOverlayOptions options = new TileOverlayOptions();
        options.visible(true);
        return options;
    }

}
