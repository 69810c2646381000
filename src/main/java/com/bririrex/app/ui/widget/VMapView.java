/*
 * Lazily builds either a Google map or a Baidu map inside this container, chosen by
 * GlobalConfig.IS_GOOGLE_MAP, and wraps it in the matching AbsMapAdapter. The first getAdapter
 * call creates the map view and adds it as a child, and later calls return that same adapter.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.maps.MapView;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.view.BaiduMapAdapter;
import com.bririrex.app.sdk.bz.map.view.GoogleMapAdapter;

/**
 * 地图容器类
 */
public class VMapView extends MapWrapLinear {
    /**
     * Stays null until the first getAdapter call.
     */
    AbsMapAdapter adapter;

    public VMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VMapView(Context context) {
        super(context);
    }

    public VMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsMapAdapter getAdapter() {
        // Cached, so the map view is added to the container only once.
        if (adapter != null) return adapter;
        
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The flag selects the provider; both branches give the map MATCH_PARENT params so it
        // fills the container.
        if (GlobalConfig.IS_GOOGLE_MAP) {
            MapView mapView = new MapView(getContext());
            addView(mapView);
            mapView.setLayoutParams(params);
            adapter = new GoogleMapAdapter(getContext(), mapView, null, true);
        } else {
            com.baidu.mapapi.map.MapView mapView = new com.baidu.mapapi.map.MapView(getContext());
            addView(mapView);
            mapView.setLayoutParams(params);
            adapter = new BaiduMapAdapter(getContext(), mapView, null, true);
        }
        return adapter;
    }
}
