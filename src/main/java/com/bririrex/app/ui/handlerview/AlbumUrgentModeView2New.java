/*
 * Shows the local album's urgent-file list by giving AlbumListDisplay its own file list key and
 * empty-state resources, and reloads it when the local resource service reports a file-count or
 * pending-download change. Only the AttributeSet constructor calls init, and registration made in
 * initialize is undone in onDestroy.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.framework.IMsgObserver;

public class AlbumUrgentModeView2New extends AlbumListDisplay implements IMsgObserver{
    public AlbumUrgentModeView2New(Context context) {
        super(context);

    }
    public AlbumUrgentModeView2New(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public void init() {
        Intent intent = new Intent();
        initialize(intent);
    }

    /**
     * The extras are put on the intent before init(intent) receives it, and the view then
     * registers for both change messages.
     */
    public void initialize(Intent intent) {
        intent.putExtra("is_from_local_album",true);
        intent.putExtra("file_list_key", -30);
        init(intent);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, this);
        setEmptyImage(R.drawable.youmera_urgent_empty);
        setEmptyText(getContext().getResources().getString(R.string.no_urgent_file_yet));

    }

    /**
     * Both messages reload the list with initData(false); false is returned in every case.
     */
    @Override
    public boolean msgArrival(int what, Object msg) {
        switch (what) {
            case GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE:
            case GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE:
                initData(false);
            break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLib.getInstance().localResMgr.unRegister(this);
    }
}
