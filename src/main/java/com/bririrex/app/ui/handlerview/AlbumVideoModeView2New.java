package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.VLog;

/**
 * Local album list that shows videos only and reloads on store or track changes.
 */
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

    public void initialize(Intent intent) {
        intent.putExtra("is_from_local_album",true);
        intent.putExtra("file_list_key", -20);
        init(intent);
        AppLib.getInstance().localResMgr.register(196611, this);
        AppLib.getInstance().localResMgr.register(197892, this);
        AppLib.getInstance().localResMgr.register(198657, this);
        // Track manager messages are also observed, so track changes refresh the video list.
        AppLib.getInstance().sportsTrackMgr.register(18874386, this);
        setEmptyImage(R.drawable.youmera_video_empty);
        setEmptyText(getContext().getResources().getString(R.string.no_video_file_yet));

    }

    @Override
    public boolean msgArrival(int what, Object msg) {
        VLog.v("AlbumListDisplay", "msgArrival "+what);
        switch (what) {
            case 196611:
            case 197892:
            case 198657:
            case 18874386:
                // All four registered messages reload the list the same way; false leaves them
                // unconsumed.
                initData(false);
            break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLib.getInstance().localResMgr.unRegister(this);
        // Both managers are unregistered since this view registered with each.
        AppLib.getInstance().sportsTrackMgr.unRegister(this);
    }
}
