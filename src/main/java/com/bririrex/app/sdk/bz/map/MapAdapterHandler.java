/*
 * Forwards resume, pause and destroy to the single map view it was built with. Each constructor
 * sets only one field, so the other stays null and is skipped.
 */
package com.bririrex.app.sdk.bz.map;

import com.google.android.gms.maps.MapView;

/** Passes the map adapter's life cycle on to its map view, Google's or Baidu's. */
class MapAdapterHandler {

    private MapView googleView;
    private com.baidu.mapapi.map.MapView baiduView;

    MapAdapterHandler(MapView view) {
        googleView = view;
    }

    MapAdapterHandler(com.baidu.mapapi.map.MapView view) {
        baiduView = view;
    }

    void onResume() {
        if (googleView != null) googleView.onResume();
        if (baiduView != null) baiduView.onResume();
    }

    void onPause() {
        if (googleView != null) googleView.onPause();
        if (baiduView != null) baiduView.onPause();
    }

    void onDestroy() {
        if (googleView != null) googleView.onDestroy();
        if (baiduView != null) baiduView.onDestroy();
    }
}
