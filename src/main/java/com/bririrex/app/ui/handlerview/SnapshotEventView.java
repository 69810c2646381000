/*
 * A photo album list that keeps itself in step with download and delete events and with the live
 * playback mode. init registers for three message ids before the parent setup, then sets the
 * empty-state image and text. msgArrival reloads or trims the shown data for each message.
 * onDestroy undoes the registrations.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.sharedata.VParams;

import java.util.Collection;
import java.util.List;

public class SnapshotEventView extends AlbumListDisplay {
    public SnapshotEventView(Context context) {
        super(context);
    }

    public SnapshotEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapshotEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init(Intent intent) {
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_LOCAL_FILE_DELETE, this);
        AppLib.getInstance().liveMgr.register(GlobalMsgID.LIVE_PLAY_MODE_CHANGED, this);
        super.init(intent);
        setEmptyImage(R.drawable.youmera_photo_empty);
        setEmptyText(getContext().getResources().getString(R.string.no_photo_file_yet));
    }

    @Override
    public boolean msgArrival(int what, Object obj) {
        switch (what) {
            case GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE:
                initData(false);
                break;

            case GlobalMsgID.LIVE_PLAY_MODE_CHANGED:
                // Stores true when the new mode is playback and false otherwise; obj must be a
                // PLAYBACK_STATUS or null, since any other type throws ClassCastException on the
                // cast.
                VParams.putParam("non_toast_cancel_download_tagboolean", (ILiveStateListener.PLAYBACK_STATUS) obj == ILiveStateListener.PLAYBACK_STATUS.playback);
                break;

            case GlobalMsgID.RESOURCE_LOCAL_FILE_DELETE:
                if (obj != null) {
                    // obj is taken as the collection of deleted items; a null or empty collection
                    // changes nothing.
                    Collection collection = (Collection) obj;
                    //避免列表空数据时刷新
                    if (!collection.isEmpty()) {
                        boolean hasData = false;
                        // Deleted items are removed from entry 1 of both the image and the video
                        // data, and the list reloads only if at least one of those entries held
                        // data.
                        List dataList = downloadedImages.get(1);
                        if (dataList != null && !dataList.isEmpty()) {
                            dataList.removeAll(collection);
                            hasData = true;
                        }
                        dataList = downloadedVideos.get(1);
                        if (dataList != null && !dataList.isEmpty()) {
                            dataList.removeAll(collection);
                            hasData = true;
                        }
                        if (hasData) {
                            initData(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // localResMgr is unregistered by listener alone, while liveMgr is unregistered by message
        // id and listener.
        AppLib.getInstance().localResMgr.unRegister(this);
        AppLib.getInstance().liveMgr.unRegister(GlobalMsgID.LIVE_PLAY_MODE_CHANGED, this);
    }
}
