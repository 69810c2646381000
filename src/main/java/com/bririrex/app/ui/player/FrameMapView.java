/*
 * Shows a VMapView as one frame of the player. initMap builds a PlaybackMapviewHandler on the map
 * adapter that draws the camera's position and tracks. Location and track calls reach the handler
 * only after initMap. Lifecycle calls go straight to the map adapter, whether or not the handler
 * exists. The frame also switches a GPS state icon and a list of sharing users, and can move
 * itself up by changing its top margin.
 */
package com.bririrex.app.ui.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.handlerbean.PlaybackMapviewHandler;
import com.bririrex.app.ui.widget.VMapView;

import java.util.List;

/**
 * The map beside the camera's picture: where the camera is and the track it drove
 * (mapviewHandler draws them), the GPS state and the users who watch the shared picture.
 */
public class FrameMapView extends AbsFrameView<VMapView> {
    public PlaybackMapviewHandler mapviewHandler;
    private AbsActionbarActivity mActivity;
    private VMediaController mediaCtrl;
    private ImageView gpsStatusIv;
    private View shareUserList;
    private int moveUp;

    public FrameMapView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        init();
    }

    public FrameMapView(Context context) {
        super(context, -1);
        init();
    }

    private void init() {
        gpsStatusIv = findViewById(R.id.gps_status_iv);
        shareUserList = findViewById(R.id.horizontal_list_share_user);
    }

    /**
     * Builds the map (with the saved state of the screen).
     */
    public void initMap(Activity activity, Bundle savedInstanceState) {
        // savedInstanceState is not used here. The handler gets the map adapter, the location mode
        // button and the offline map button.
        mapviewHandler = new PlaybackMapviewHandler(activity, getContentView().getAdapter(),
                (ImageView) findViewById(R.id.location_mode_btn), findViewById(R.id.btn_download_offline_map), true);
    }

    public void setmActivity(AbsActionbarActivity activity) {
        this.mActivity = activity;
    }

    public void setMediaCtrl(VMediaController mediaCtrl) {
        this.mediaCtrl = mediaCtrl;
    }

    public void updateLocation(GpsRmcInfo info) {
        // A fix whose isValid is false is dropped, so the marker stays at the last valid place.
        if (info != null && info.isValid) {
            updateLocation(info.getLatLng(), info.floorDirec);
        }
    }

    public void updateLocation(VLatLng latLng, float direction) {
        // Before initMap the handler is null and positions are dropped.
        if (mapviewHandler != null && latLng != null) {
            mapviewHandler.updateLocation(latLng, direction);
        }
    }

    /** The track as the camera drives it */
    public void refreshGpsTrack(GpsTrack track) {
        if (track != null) {
            // Only the track's end point moves the marker, and it goes through the same validity
            // check. The line of the track is not drawn here.
            updateLocation(track.pointEnd);
        }
    }

    /** A recorded track, with its events */
    public void setTrackByFile(OptionLine optionLine, List<TrackPointData> eventDatas, boolean visible) {
        if (mapviewHandler != null) {
            mapviewHandler.setTrackByFile(optionLine, eventDatas, visible);
        }
    }

    /** The time of the picture, in ms */
    public void setPlayTime(long time) {
    }

    public void updateGpsInfo(GpsStateInfo gpsStateInfo) {
        // A null info, state 0 or state 3 hide the icon, and states 1 and 2 show the two images.
        // Any other value leaves the icon as it was.
        if (gpsStateInfo == null || gpsStateInfo.state == 0 || gpsStateInfo.state == 3) {
            gpsStatusIv.setVisibility(GONE);
        } else if (gpsStateInfo.state == 1) {
            gpsStatusIv.setVisibility(VISIBLE);
            gpsStatusIv.setImageResource(R.drawable.gps_status_disable);
        } else if (gpsStateInfo.state == 2) {
            gpsStatusIv.setVisibility(VISIBLE);
            gpsStatusIv.setImageResource(R.drawable.gps_status_nor);
        }
    }

    /** The location button shows the map's mode */
    public void updateLocationBtn() {
        // The button stays hidden until initMap has made the handler.
        findViewById(R.id.location_mode_btn).setVisibility(mapviewHandler == null ? GONE : VISIBLE);
    }

    public void setShareUserListVisibility(boolean visible) {
        shareUserList.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The users who watch the camera's shared picture */
    public void refreshShareData() {
        shareUserList.invalidate();
    }

    /** The map moves up by moveUp px, under the buttons that moved up */
    public void moveUpMapView(int moveUp) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin -= moveUp - this.moveUp;
            setLayoutParams(lp);
        }
        this.moveUp = moveUp;
    }

    @Override
    public void pause() {
        getContentView().getAdapter().onPause();
    }

    @Override
    public void resume() {
        getContentView().getAdapter().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getContentView().getAdapter().onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        getContentView().getAdapter().onLowMemory();
    }

    @Override
    public void onFrameSwap(int index1, int index2, int status) {
    }

    @Override
    public void destroy() {
        // The handler is destroyed first, then the adapter, then the base frame.
        if (mapviewHandler != null) {
            mapviewHandler.destroy();
        }
        getContentView().getAdapter().onDestroy();
        super.destroy();
    }
}
