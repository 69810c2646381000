/*
 * Handles clicks on the nearby map's locate button, which shares state with the
 * OnRoadNearbyHandlerView passed in. A click may start a background location request, gated by
 * canLocate and a 3-minute window. It then retargets the saved map status on the last known fix,
 * saves that status, and moves the own-location marker and the camera. Area data for the visible
 * corners is reloaded only when the window has passed and the device is online.
 */
package com.bririrex.app.ui.handlerview;

import android.graphics.Point;
import android.view.View;

import com.fennera.geely.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

/**
 * Click handler for the locate button; it limits fresh location requests and recenters the map on
 * the last known fix.
 */
class NearbyLocateClickListener implements View.OnClickListener {
    /**
     * This starts at construction time, so no fresh location is requested during the first 3
     * minutes.
     */
    long lastLocateTime;
    /**
     * canLocate is false while a location request is in flight, so repeated clicks cannot start a
     * second one.
     */
    boolean canLocate;
    /**
     * The marker is created on the first valid location and reused afterwards.
     */
    VMapMarker myLocationMarker;
    /**
     * The owning view supplies mapCtrl, mapView, netMgr and lastMapStatus, and its corner fields
     * are written here.
     */
    final OnRoadNearbyHandlerView nearbyView;

    NearbyLocateClickListener (OnRoadNearbyHandlerView nearbyView) {
        this.nearbyView = nearbyView;
        this.canLocate = true;
        this.lastLocateTime = System.currentTimeMillis();
    }

    /**
     * Creates the own-location marker once and moves that same marker on later calls; null or
     * invalid points are ignored.
     */
    void updateMyLocation(VLatLng latLng) {
        if (latLng == null) return;
        if (!latLng.isValid()) return;
        if (this.myLocationMarker != null) {
            VLog.i("OnRoadNearbyHandlerView", "updateMyLocation anchor = " + latLng.toString());
            this.myLocationMarker.setPosition(latLng);
            return;
        }
        // The marker is built with the SDK that matches the active map type. Both anchor its
        // centre on the point.
        if (GlobalConfig.IS_GOOGLE_MAP) {
            MarkerOptions googleMarkerOptions = new MarkerOptions().position(latLng.getGoogle()).icon(BitmapDescriptorFactory.fromResource(R.drawable.onroad_mylocation_marker)).anchor(0.5F, 0.5F);
            VLog.i("OnRoadNearbyHandlerView", "updateMyLocation anchor.getGoogle() = " + latLng.getGoogle().toString());
            // The overlay returned by the map controller is wrapped so later moves go through one
            // VMapMarker API for either map SDK.
            this.myLocationMarker = new VMapMarker(this.nearbyView.mapCtrl.addOverlay(googleMarkerOptions));
        } else {
            // The high zIndex draws the own-location marker above the other markers on the Baidu
            // map.
            com.baidu.mapapi.map.MarkerOptions baiduMarkerOptions = new com.baidu.mapapi.map.MarkerOptions().position(latLng.getBaidu()).icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.onroad_mylocation_marker)).zIndex(1000).anchor(0.5F, 0.5F);
            this.myLocationMarker = new VMapMarker(this.nearbyView.mapCtrl.addOverlay(baiduMarkerOptions));
        }
    }

    @Override
    public void onClick(View view) {
        // Request a fresh location at most once every 3 minutes
        if ((this.canLocate) && (System.currentTimeMillis() - this.lastLocateTime > 180000L))
        {
            // Example: after construction at time 0, a click at 120000 ms starts no request
            // (120000 is not over 180000). A click at 181000 ms starts one. Clearing canLocate
            // here blocks further requests until onFinish2 runs.
            this.canLocate = false;
            // The request runs off the UI thread; onFinish2 lets the next one go.
            new VRunnable("onRoadNearby_location")
            {
                @Override
                public void vrun() {
                    AppLib.getInstance().gpsMgr.bdLocMgr.getLocation(3);
                }

                @Override
                protected void onFinish2() {
                    // onFinish2 clears the flag and restamps the time. So the next 3-minute window
                    // is counted from when this request finished, not from when it started.
                    NearbyLocateClickListener.this.canLocate = true;
                    NearbyLocateClickListener.this.lastLocateTime = System.currentTimeMillis();
                }
            }.start();
        }
        // Everything after the optional request needs a map, so without map support the click ends
        // here.
        if (!this.nearbyView.mapCtrl.isSupportMap()) return;
        // This uses the last location already known, not the result of the request just started,
        // which may still be running.
        VLocationInfo lastLocation = AppLib.getInstance().gpsMgr.bdLocMgr.getLastLocation();
        if ((lastLocation == null) || (!lastLocation.getLatLng().isValid())) return;
        // With no saved map status there is nothing to retarget, so the click does nothing more.
        if (this.nearbyView.lastMapStatus == null) return;
        // The new status is stored in VParams under a fixed key, so the last map position can be
        // restored from it later.
        nearbyView.lastMapStatus = this.nearbyView.lastMapStatus.cloneSelfAndReTarget(lastLocation.getLatLng());
        // Saving happens before the marker and the camera move, so the stored status matches where
        // the map is sent.
        VParams.putParam("onroad_nearby_last_map_status_tagstring",
                MapUtils.formatMapStatus(this.nearbyView.lastMapStatus));
        updateMyLocation(lastLocation.getLatLng());
        // The animation targets the retargeted status just stored in lastMapStatus.
        this.nearbyView.mapCtrl.animateMapStatus(nearbyView.lastMapStatus, 1);
        // Area data is reloaded only when the last location time is at least 3 minutes old and the
        // device is online.
        if (System.currentTimeMillis() - this.lastLocateTime < 180000L) return;
        // This point is reached only when 3 minutes have passed since lastLocateTime. When this
        // click started a request, lastLocateTime is not updated until that request finishes, so
        // the same click still reloads. When a request finished less than 3 minutes ago, no reload
        // happens.
        if (!nearbyView.netMgr.isInternetConnected()) return;
        // Reload data for the visible area (top-right and bottom-left corners)
        VLatLng rightTop = nearbyView.mapCtrl.fromScreenLocation(new Point(nearbyView.mapView.getWidth(), 0));
        // In screen pixels, (width, 0) is the top-right corner and (0, height) is the bottom-left
        // corner of the map view.
        VLatLng leftBottom = nearbyView.mapCtrl.fromScreenLocation(new Point(0, nearbyView.mapView.getHeight()));
        // Either corner can fail to project (for example before layout); then nothing is stored
        // and no refresh happens.
        if ((rightTop == null) || (leftBottom == null)) return;
        // The corners are stored on the view before the refresh, so it keeps the bounds of the
        // last area requested.
        nearbyView.lastMapRT = rightTop;
        nearbyView.lastMapLB = leftBottom;
        nearbyView.refreshData(rightTop, leftBottom, false);
    }
}
