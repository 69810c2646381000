/*
 * Displays a track-page snapshot image and lets the user save it to a local path or share it. The
 * intent supplies two paths: a cached snapshot file and a target location for the saved copy.
 * initView wires the buttons and reads the display size, and initBitmap then decodes the image at
 * screen resolution, so initView must run first. Saving copies the cache file to the local path
 * and registers it in the local image store; sharing prefers the saved copy when it exists.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.photoviewer.PhotoView;

import java.io.File;
import java.text.MessageFormat;

/**
 * 轨迹页面快照预览图片界面
 */
public class TrackDetailSnapshotActivity extends AbsActionbarActivity implements View.OnClickListener {
    public static final String BITMAP_URL = "bitmap_url";
    private PhotoView photoView;
    private TextView saveTv,shareTv;
    private Bitmap photoBm;
    private String cacheBmpUrl;
    /**
     * Destination path for the saved copy; its file existing is what counts as already saved.
     */
    private String localBimUrl;
    public static final String TAG = "TrackDetailSnapshotActivity";
    private ImageView backIv;
    private DisplayMetrics dm;
    /**
     * Intent extra key for the saved-copy path.
     */
    public static final String BITMAP_SAVE_LOCAL_URL = "bitmap_save_local_url";
    /**
     * Intent extra key for the cached snapshot path.
     */
    public static final String BITMAP_CACHE_PATH = "bitmap_cache_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            setContentView(R.layout.activity_track_detail_snapshot_layout);
            localBimUrl = getIntent().getStringExtra(BITMAP_SAVE_LOCAL_URL);
            cacheBmpUrl = getIntent().getStringExtra(BITMAP_CACHE_PATH);
            initView();
            initBitmap();
        }
    }
        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected boolean shouldReconnectApCamera() {
            return false;
        }

    private void initView(){
        backIv =  findViewById(R.id.iv_back);
        saveTv = findViewById(R.id.tv_save);
        shareTv = findViewById(R.id.tv_share);
        photoView =  findViewById(R.id.photoview_detail);
        saveTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // Caps the initial scale at 1, so the first view does not enlarge the bitmap beyond its
        // decoded size.
        photoView.setMaxInitialScale(1f);// 设置最大缩放比例--放大比例
        photoView.enableImageTransforms(true);
        // Display size used by initBitmap as the decode bounds; it must be set before initBitmap
        // runs.
        dm = DisplayUtils.getDisplaySize(this);
    }

    private void  initBitmap(){
        // Prefers the cache file when it exists and otherwise reads the saved copy.
        final String dataPath = isHasCacheData() ?  cacheBmpUrl : localBimUrl; //这里动态获取快照地址
        try {
            photoBm = ImgUtils.getImageThumbnail(dataPath, dm.widthPixels, dm.heightPixels, false);
        } catch (OutOfMemoryError e) {
            if(photoBm != null) {
                photoBm.recycle();
                photoBm = null;
            }
            System.gc(); // 回收资源之外，再提醒系统来清理下资源
            photoBm = ImgUtils.getImageThumbnail(dataPath, dm.widthPixels/2, dm.heightPixels/2);
        }

        photoView.bindPhoto(photoBm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean isHasCacheData(){
        // True only when the cached snapshot file exists on disk.
        File file = new File(cacheBmpUrl);
        return  file.exists();
    }

    private boolean isSaveToLocal(){
        File file = new File(localBimUrl);
        return  file.exists();
    }

    /**
     * Shares the saved copy once it exists, otherwise the cache file, both converted to
     * image-loader URIs.
     */
    private void doShare(){
        if(isSaveToLocal()){
            ShareUtils.getInstance().showShare(this, false,"", Uri.parse(VImage.makeImgLoaderUrl(localBimUrl)), ShareUtils.SHARE_TYPE_IMG);
        }else{
            ShareUtils.getInstance().showShare(this, false,"", Uri.parse(VImage.makeImgLoaderUrl(cacheBmpUrl)), ShareUtils.SHARE_TYPE_IMG);
        }
    }

    /**
     * If the saved copy exists, it only reports its file name, taken after the last slash, so
     * "/dir/snap.jpg" shows "snap.jpg"; otherwise it copies the cache file there.
     */
    private void saveSnapShotBmp() {
        if(isSaveToLocal()){
            String exitStr = getString(com.fennera.geely.R.string.comm_param_exist);
            String name = localBimUrl.substring(localBimUrl.lastIndexOf("/") + 1, localBimUrl.length());
            exitStr = MessageFormat.format(exitStr, name);
            VToast.makeShort(exitStr);
        }else{
            // Each later step runs only when the copy succeeds; a failed copy shows no message.
            boolean ok = FileUtils.copyFile(cacheBmpUrl, localBimUrl);
            if (ok) {
                File file = new File(localBimUrl);
                VImage img = new VImage(file);
                img.isDownFinish = true;
                img.fileSize = file.length();
                // Registers the new file in the local image store, asks for a scan of its path,
                // and broadcasts that the local album count changed so album views can refresh.
                img.albumsId = VAlbum.getIdByPath(localBimUrl);
                AppLib.getInstance().localResMgr.imageDao.insert(img);
                AppLib.getInstance().localResMgr.imageDao.scanFileByPath(new String[]{img.localUrl});
                AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
                String msg = getString(R.string.comm_param_save);
                VToast.makeShort(MessageFormat.format(msg, localBimUrl));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_save) {
            saveSnapShotBmp();
        }else if(i == R.id.tv_share){
            doShare();
        }
    }

}
