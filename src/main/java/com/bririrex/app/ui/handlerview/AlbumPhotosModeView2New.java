package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.framework.IMsgObserver;

/**
 * Local album list that shows photos only and reloads on store change messages.
 */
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

    public void initialize(Intent intent) {
        intent.putExtra("is_from_local_album",true);
        // The value -10 selects the photo list; the video and urgent views use -20 and -30.
        intent.putExtra("file_list_key", -10);
        init(intent);
        AppLib.getInstance().localResMgr.register(196611, this);
        AppLib.getInstance().localResMgr.register(197892, this);
        setEmptyImage(R.drawable.youmera_photo_empty);
        setEmptyText(getContext().getResources().getString(R.string.no_photo_file_yet));

    }

    @Override
    public boolean msgArrival(int what, Object msg) {
        switch (what) {
            case 196611:
            case 197892:
                // Both registered messages trigger a reload; the return of false leaves the
                // message available to other observers.
                initData(false);
            break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the resource manager from calling back into a destroyed view.
        AppLib.getInstance().localResMgr.unRegister(this);
    }
}
