// Stand-in for the Baidu map SDK's TextOptions, which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    public static final int ALIGN_LEFT = 1, ALIGN_RIGHT = 2, ALIGN_CENTER_HORIZONTAL = 4,
            ALIGN_TOP = 8, ALIGN_BOTTOM = 16, ALIGN_CENTER_VERTICAL = 32;

    private String text;
    private LatLng position;
    private int bgColor, fontColor = 0xFF000000, fontSize = 12, alignX = ALIGN_CENTER_HORIZONTAL, alignY = ALIGN_CENTER_VERTICAL;

    public TextOptions text(String t) { text = t; return this; }
    public TextOptions position(LatLng p) { position = p; return this; }
    public TextOptions bgColor(int c) { bgColor = c; return this; }
    public TextOptions fontColor(int c) { fontColor = c; return this; }
    public TextOptions fontSize(int s) { fontSize = s; return this; }
    public TextOptions align(int x, int y) { alignX = x; alignY = y; return this; }
    public TextOptions visible(boolean v) { visible = v; return this; }
    public TextOptions zIndex(int z) { zIndex = z; return this; }

    @Override
    Overlay create() {
        if (text == null || position == null) throw new IllegalArgumentException("text or position is null");
        Text t = new Text();
        t.text = text;
        t.position = position;
        t.bgColor = bgColor;
        t.fontColor = fontColor;
        t.fontSize = fontSize;
        t.alignX = alignX;
        t.alignY = alignY;
        return fill(t);
    }
}
