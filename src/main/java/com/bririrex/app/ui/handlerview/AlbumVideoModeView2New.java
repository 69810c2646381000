/*
 * Shows the local album's video list through AlbumListDisplay and reloads it on file-count,
 * pending-download and all-thumbnails-created messages from the local resource service, and on
 * track-update messages from the sports track manager. Only the AttributeSet constructor calls
 * init. initialize registers with both managers, and onDestroy unregisters from both.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.VLog;

public class AlbumVideoModeView2New extends AlbumListDisplay implements IMsgObserver{
    public AlbumVideoModeView2New(Context context) {
        super(context);

    }
    public AlbumVideoModeView2New(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public void init() {
        Intent intent = new Intent();
        initialize(intent);
    }

    /**
     * The extras are put on the intent before init(intent) receives it; registration covers two
     * managers, so onDestroy must unregister from each.
     */
    public void initialize(Intent intent) {
        intent.putExtra("is_from_local_album",true);
        intent.putExtra("file_list_key", -20);
        init(intent);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_VIDEO_ALL_THUMB_CRETED, this);
        AppLib.getInstance().sportsTrackMgr.register(GlobalMsgID.TRACK_UPDATE_SUCCESS, this);
        setEmptyImage(R.drawable.youmera_video_empty);
        setEmptyText(getContext().getResources().getString(R.string.no_video_file_yet));

    }

    /**
     * Each message is logged, and all four listed messages reload the list with initData(false);
     * false is returned in every case.
     */
    @Override
    public boolean msgArrival(int what, Object msg) {
        VLog.v("AlbumListDisplay", "msgArrival "+what);
        switch (what) {
            case GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE:
            case GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE:
            case GlobalMsgID.RESOURCE_VIDEO_ALL_THUMB_CRETED:
            case GlobalMsgID.TRACK_UPDATE_SUCCESS:
                initData(false);
            break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLib.getInstance().localResMgr.unRegister(this);
        AppLib.getInstance().sportsTrackMgr.unRegister(this);
    }
}
