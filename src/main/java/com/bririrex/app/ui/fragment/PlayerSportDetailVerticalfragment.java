/*
 * Wraps a VTrackPanelView that shows GPS track details during playback and forwards the owner's
 * updates to it: RMC info, track, GPS state and current time. The owner supplies the track and
 * media controller through the two-argument constructor or through refreshGpsTrack. Every
 * forwarding method does nothing until onCreateView has built the panel. The panel's callback
 * reports preview mode from the media controller, counting a missing controller as preview, and
 * routes the close button to the callback set by setCloseDetailCallback.
 */
package com.bririrex.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.ui.player.VMediaController;
import com.bririrex.app.ui.widget.VTrackPanelView;

public class PlayerSportDetailVerticalfragment extends AbsFragment {
    private static final String TAG = "PlayerSportDetailVerticalfragment";

    private VTrackPanelView panelView;
    private GpsTrack gpsTrack;
    private VMediaController mediaCtrl;


    private CloseDetailCallback closeDetailCallback;

    public void setMediaCtrl(VMediaController mediaCtrl) {
        this.mediaCtrl = mediaCtrl;
    }

    public PlayerSportDetailVerticalfragment() {
    }

    /**
     * Stores the values only in fields. An instance the framework recreates through the no-arg
     * constructor has a null track and controller, so isPreview returns true.
     */
    @SuppressLint("ValidFragment")
    public PlayerSportDetailVerticalfragment(GpsTrack gpsTrack, VMediaController mediaCtrl) {
        this.gpsTrack = gpsTrack;
        setMediaCtrl(mediaCtrl);
    }

    private VTrackPanelView.PanelCallback callback = new VTrackPanelView.PanelCallback() {

        @Override
        public boolean isPreview() {
            // A missing controller counts as preview mode.
            return mediaCtrl == null || mediaCtrl.isPreviewMode();
        }

        @Override
        public void onClickCloseBtn(View view) {
            if (closeDetailCallback != null) {
                closeDetailCallback.callBack();
            }
        }
    };

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        panelView = new VTrackPanelView(inflater.getContext());
        panelView.setBackgroundColor(getRes().getColor(R.color.color_black_1a1c1e));
        // Binds the panel to whichever device is currently connected when the view is created.
        panelView.setDevice(AppLib.getInstance().devMgr.getCurConnectDev(), callback, true,true);
        // Passes the track given to the constructor, which is null for a no-arg instance.
        panelView.refreshGpsTrack(gpsTrack);
        return panelView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (panelView != null) {
            panelView.destroy();
        }
    }

    public void refreshGpsRmcInfo(GpsRmcInfo rmcInfo) {
        if (panelView != null) {
            panelView.refreshGpsRmcInfo(rmcInfo);
        }
    }

    /**
     * The new controller is always stored, but the track reaches only an existing panel and is not
     * kept. A panel created later still shows the constructor's track.
     */
    public void refreshGpsTrack(GpsTrack track, VMediaController mediaCtrl) {
        setMediaCtrl(mediaCtrl);
        if (panelView != null) {
            panelView.refreshGpsTrack(track);
        }
    }

    public void updateGpsInfo(GpsStateInfo stateInfo) {
        if (panelView != null) {
            panelView.updateGpsInfo(stateInfo);
        }
    }
    public void  updateTime(long curPosition){
        if(panelView!=null){
            panelView.updateTime(curPosition);
        }
    }

    public void setCloseDetailCallback(CloseDetailCallback closeDetailCallback) {
        this.closeDetailCallback = closeDetailCallback;
    }

    public interface CloseDetailCallback{
        void callBack();
    }
}
