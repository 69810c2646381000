// Stand-in for the Baidu map SDK's Text, which no registry serves: a label at a point on a stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {
    String text;
    LatLng position;
    int bgColor, fontColor = 0xFF000000, fontSize = 12, alignX, alignY;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public int getBgColor() { return bgColor; }
    public int getFontColor() { return fontColor; }
    public int getFontSize() { return fontSize; }
}
