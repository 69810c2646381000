// Stand-in for the Baidu map SDK's Stroke, which no registry serves: an outline's width and colour.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
