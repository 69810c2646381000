// Stand-in for the Baidu map SDK's MapStatusUpdate, which no registry serves: a change of the camera that a
// stand-in map applies to its current status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, BaiduMap map);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
