/*
 * Shows the local album's photo list by giving AlbumListDisplay a file list key and empty-state
 * image and text, and reloads it when the local resource service reports a file-count or
 * pending-download change. Only the AttributeSet constructor calls init; the Context-only
 * constructor leaves initialize to its caller. initialize registers the view as an observer, and
 * onDestroy unregisters it.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.framework.IMsgObserver;

public class AlbumPhotosModeView2New extends AlbumListDisplay implements IMsgObserver{
    public AlbumPhotosModeView2New(Context context) {
        super(context);

    }
    public AlbumPhotosModeView2New(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public void init() {
        Intent intent = new Intent();
        initialize(intent);
    }

    /**
     * The extras are put on the intent before init(intent) receives it.
     */
    public void initialize(Intent intent) {
        intent.putExtra("is_from_local_album",true);
        intent.putExtra("file_list_key", -10);
        init(intent);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, this);
        setEmptyImage(R.drawable.youmera_photo_empty);
        setEmptyText(getContext().getResources().getString(R.string.no_photo_file_yet));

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
