/*
 * Base for map adapters over either a Google or a Baidu MapView; overlays, gestures, projection,
 * snapshots and camera moves are left to subclasses. The constructor picks a MapAdapterHandler by
 * the view's runtime type and then calls initMapView. The onPause, onResume and onDestroy
 * lifecycle calls are forwarded to that handler. Shared state kept here includes the listeners,
 * the saved map Bundle and the current location mode, which notifies its listener on each change.
 * It also holds a zoom bound computed on first request.
 */
package com.bririrex.app.sdk.bz.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.MapView;
import com.bririrex.app.sdk.bz.map.MapConsts.VMapType;
import com.bririrex.app.sdk.bz.map.MapConsts.VlocationMode;
import com.bririrex.app.sdk.bz.map.modle.OptionCircle;
import com.bririrex.app.sdk.bz.map.modle.OptionGround;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.OptionMarker;
import com.bririrex.app.sdk.bz.map.modle.OptionPolygon;
import com.bririrex.app.sdk.bz.map.modle.OptionText;
import com.bririrex.app.sdk.bz.map.modle.OverlayCircle;
import com.bririrex.app.sdk.bz.map.modle.OverlayGround;
import com.bririrex.app.sdk.bz.map.modle.OverlayLine;
import com.bririrex.app.sdk.bz.map.modle.OverlayMarker;
import com.bririrex.app.sdk.bz.map.modle.OverlayPolygon;
import com.bririrex.app.sdk.bz.map.modle.OverlayText;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.modle.VMapZoomBound;

/**
 * 百度和谷歌地图抽像类
 */
public abstract class AbsMapAdapter<VMapView extends View, VMap, VUiSettings> implements IMapAdapter<VMapView,VMap,VUiSettings>{
    protected Context context;
    
    /**
     * Saved state passed in at construction and handed on to initMapView.
     */
    protected Bundle mapState;
    public boolean inited = false;
    protected IMapAdapter.VlocationModeChangeLisenter locationModeChangeListener;
    protected IMapAdapter.VMapStatusChangeListener mapStatusChangeListener;
    protected IMapAdapter.OnVMapLoadedCallback mapLoadedCallback;
    protected VMapZoomBound zoomBound;
    /** 默认检测到支持map的 */
    protected boolean supportMap =true;
    /**
     * Mode reported by getLocationMode until setLocationMode replaces it.
     */
    protected VlocationMode locationMode = VlocationMode.NORMAL;
    /**
     * Set only when the view is a Google or Baidu MapView; all three lifecycle forwards call
     * through it.
     */
    private MapAdapterHandler adapter;
    //地图类型
    public VMapType myType = null;
    
    /**
     * initMapView is called from this constructor, so a subclass override runs before the
     * subclass's own constructor body and field initializers and must not depend on fields those
     * set.
     */
    public AbsMapAdapter(Context context,VMapView vMapView,Bundle mapState, boolean canUseDefaultLocation){
        this.context = context;
        this.mapState = mapState;
        // The Google view type is tested first; a null view matches neither test, since instanceof
        // is false for null.
        if(vMapView instanceof MapView){
            adapter = new MapAdapterHandler((MapView)vMapView);
        } else if(vMapView instanceof com.baidu.mapapi.map.MapView){
            adapter = new MapAdapterHandler((com.baidu.mapapi.map.MapView)vMapView);
        }
        initMapView(context, vMapView, mapState, canUseDefaultLocation);
    }
    
    protected abstract void initMapView(Context context, View vMapView,Bundle mapState, boolean canUseDefaultLocation);

    public abstract void initData(IMapAdapter.OnVMapInitedCallback callback);

    @Override
    public void onPause() {
        adapter.onPause();
    }

    @Override
    public void onResume() {
        adapter.onResume();
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
    }

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onLowMemory();
    
    public abstract void setOnMapClickListener(VMapClickListener mapClickListener);
    
    public abstract void setOnMapDoubleClickListener(VMapDoubleClickListener mapDoubleClickListener);

    public abstract void setOnMapLongClickListener(VMapLongClickListener mapLongClickListener);
    
    public abstract void setOnMarkerClickListener(VMarkerClickListener markerClickListener);
    
    public abstract void setOnMarkerDragListener(VMarkerDragListener markerDragListener);
    
    /**
     * A null listener is ignored, so the current one cannot be cleared through this setter, unlike
     * setOnVMapLoadedCallback, which stores null as given.
     */
    public void setOnMapStatusChangeListener(IMapAdapter.VMapStatusChangeListener mapStatusChangeListener) {
        if(mapStatusChangeListener != null){
            this.mapStatusChangeListener = mapStatusChangeListener;
        }
    }

    public void setOnVMapLoadedCallback(IMapAdapter.OnVMapLoadedCallback mapLoadedCallback) {
        this.mapLoadedCallback = mapLoadedCallback;
    }

    public abstract void setMapZoomMaxAndMin(float maxZoomLevel,float minZoomLevel);
    
    public abstract void clearOverlay();
    
    public abstract void removeOverlay(Object overlay);
    
    public abstract Object addOverlay(Object object);
    
    public abstract OverlayLine addOption(OptionLine optionLine);
    
    public abstract OverlayPolygon addOption(OptionPolygon optionPolygon);
    
    public abstract OverlayCircle addOption(OptionCircle optionCircle);
    
    public abstract OverlayMarker addOption(OptionMarker optionMarker);
    
    public abstract OverlayText addOption(OptionText optionText);
    
    public abstract OverlayGround addOption(OptionGround optionGround);
    
    public abstract double getDistance(VLatLng start,VLatLng end);
    
    public abstract void zoomIn(int duration);

    public abstract void zoomOut(int duration);
    
    public abstract Point toScreenLocation(VLatLng vLatLng);
    
    public abstract VLatLng fromScreenLocation(Point point);
    
    public abstract void snapshot(final VSnapshotReadyCallback vSnapshotReadyCallback);
    
    public abstract void setAllGesturesEnabled(boolean enabled);

    public abstract void setRotateGesturesEnabled(boolean enabled);

    public abstract void setScrollGesturesEnabled(boolean enabled);
    
    public abstract void setOverlookingGesturesEnabled(boolean enabled);
    
    public abstract void setZoomGesturesEnabled(boolean enabled);
    
    public abstract void setCompassEnabled(boolean enabled);
    
    public abstract void showZoomControls(boolean visible);
    
    public abstract void showScaleControl(boolean visible);
    
    public abstract boolean isNeedZoomIn();
    
    public abstract boolean isNeedZoomOut();
    
    public abstract void setMyLocationData(float angle, VLatLng vLatLng, float curLect);
    
    public abstract void setMyLocationEnabled(boolean enabled);
    
    public abstract void setMyLocationConfigeration(VlocationMode locationModel,boolean enabledITS, Object bitmapDiscriptor);
    
    public abstract void setMyLocationButtonEnabled(boolean enabled);
    
    public abstract VMapStatus getMapStatus();
    
    /**
     * Both overloads wrap their arguments in a VMapStatus and delegate to the abstract
     * animateMapStatus, so subclasses implement only that one.
     */
    public void animateMapStatus(final VLatLng vLatLng, final float zoom,int duration){
        animateMapStatus(new VMapStatus(vLatLng, zoom),duration);
    }
    
    public void animateMapStatus(final VLatLng vLatLng, int duration){
        animateMapStatus(new VMapStatus(vLatLng),duration);
    }
    
    public abstract void animateMapStatus(final VMapStatus vMapStatus,int duration);
    
    public abstract void showInfoWindow(View infoView,VLatLng vLatLng,int yOffset);
    
    public abstract void hideInfoWindow();
    
    /**
     * Does nothing while no location-mode listener is set.
     */
    protected void notifyLocationModeChange(VlocationMode mode) {
        if (locationModeChangeListener != null) {
            locationModeChangeListener.onLocationModeChange(mode);
        }
    }
    
    public VlocationMode getLocationMode(){
        return locationMode;
    }
    
    /**
     * 设置定位模式
     * 
     * @param mode
     */
    public void setLocationMode(VlocationMode mode) {
        // The listener is notified on every call, even when mode equals the current one.
        locationMode = mode;
        notifyLocationModeChange(locationMode);
    }
    
    /**
     * Computed only on the first call and cached in zoomBound; later calls return it whatever the
     * zoom is by then.
     */
    public VMapZoomBound getZoomBound() {
        if(zoomBound == null){
            VMapStatus vMapStatus = getMapStatus();
            // The zoom is truncated to a whole level before use: 15.7 is passed as 15.0, and a
            // null status gives 0.
            float zoom = vMapStatus == null ? 0 : (int)vMapStatus.getZoom();
            zoomBound = VMapZoomBound.getBoundByZoom(zoom);
        }
        return zoomBound;
    }
    
    public boolean isSupportMap() {
        return supportMap;
    }
    
}
