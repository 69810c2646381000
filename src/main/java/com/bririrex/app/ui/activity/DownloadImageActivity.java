/*
 * Shows a list of picture paths or addresses in a swipeable pager and drives an overlay of
 * controls from the page on screen. The pager's current index is the shared state: updateOsd reads
 * it after every page change, rotation or finished download and gives the overlay the current
 * entry, the count and the index. The overlay calls back into onLast, onNext, onShare, onDownload
 * and onScreenOrientationChanged. The download listener is registered at the end of onCreate and
 * removed in onDestroy.
 */
package com.bririrex.app.ui.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityDownloadImageBinding;
import com.fennera.geely.databinding.DownloadImageOsdLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.ui.player.DownloadImageController;
import com.bririrex.app.ui.share.Share2;
import com.bririrex.app.ui.share.ShareContentType;
import com.bririrex.app.ui.util.GlideUtils;
import com.bririrex.app.ui.widget.photoviewer.PhotoView;

import java.io.File;
import java.util.Collections;

/**
 * The pictures "key_download_images" (files or urls), from "key_download_image_position"; a tap
 * shows their controls: the previous and next picture, landscape and back, downloading a picture of
 * the camera "extra_uuid" / "extra_bssid" and sharing a picture that is on the phone.
 */
public class DownloadImageActivity extends AbsActionbarActivity implements
        DownloadImageController.OnDownloadImageOsdControlListener {
    public static final String KEY_DOWNLOAD_IMAGES = "key_download_images";
    public static final String KEY_DOWNLOAD_IMAGE_POSITION = "key_download_image_position";
    /**
     * Authority passed to FileProvider for share URIs; getUriForFile throws
     * IllegalArgumentException when no provider is declared for it.
     */
    private static final String FILE_PROVIDER = "com.geely.apps.camera.takephoto.fileprovider";

    private ActivityDownloadImageBinding binding;
    private DownloadImageController osdController;
    /**
     * Pager entries, each a local file path or a remote address; set before the adapter is
     * attached and empty, not null, when the intent carries none.
     */
    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When flagEnabled is false nothing below is built, so binding and osdController stay
        // null; this is why onDestroy checks osdController before using it.
        if (!flagEnabled) {
            return;
        }
        binding = ActivityDownloadImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        images = getIntent().getStringArrayExtra(KEY_DOWNLOAD_IMAGES);
        if (images == null) {
            images = new String[0];
        }
        // Inflating with attachToRoot true puts the overlay inside imageOsdLayout, and the
        // controller then works on that view.
        DownloadImageOsdLayoutBinding osd = DownloadImageOsdLayoutBinding.inflate(getLayoutInflater(),
                binding.imageOsdLayout, true);
        osdController = new DownloadImageController(this, osd.getRoot());
        osdController.setOnDownloadImageOsdControlListener(this);
        // "Share this photo with your friends": the picture's share
        binding.btnShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        // The adapter reads images, so images must be assigned before this line.
        binding.pager.setAdapter(new ImageAdapter());
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateOsd();
            }
        });
        // ViewPager clamps an out-of-range position into 0..count-1, so a stale index still opens
        // a valid page. onPageSelected fires only when the item changes, so starting at 0 gives no
        // callback; that is why updateOsd is also called directly on the next line.
        binding.pager.setCurrentItem(getIntent().getIntExtra(KEY_DOWNLOAD_IMAGE_POSITION, 0));
        updateOsd();
        AppLib.getInstance().localResMgr.downMgr.registerListener(downloadListener);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void updateOsd() {
        // Guards images[index] below; with an empty array the overlay is left unchanged.
        if (images.length == 0) return;
        int index = binding.pager.getCurrentItem();
        // The orientation is passed along so the overlay can lay itself out for portrait or
        // landscape.
        osdController.changeViewsShow(getResources().getConfiguration().orientation, images[index], images.length, index);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity is kept through the rotation, so the overlay has to be laid out again for
        // the new orientation.
        updateOsd();
    }

    @Override
    public void onScreenOrientationChanged(int screenOrientation) {
        enableAutoGrivate(false, screenOrientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onMore() {
    }

    @Override
    public void onShare() {
        // Only an entry that exists as a file on the phone can be shared; a remote address gives a
        // File that does not exist, and the method returns. The method expects images to be
        // non-empty.
        File file = new File(images[binding.pager.getCurrentItem()]);
        if (!file.exists()) return;
        // FileProvider turns the file into a content URI, so the receiving app reads the file
        // through the provider rather than through a raw file path.
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER, file);
        new Share2.Builder(this).setContentType(ShareContentType.IMAGE).setShareFileUri(uri)
                .setTitle(getString(R.string.activity_title_share)).build().shareBySystem();
    }

    /**
     * The picture comes to the phone when it is one of the camera "extra_uuid" / "extra_bssid"
     * (AlbumListDisplay), through the camera's downloads.
     */
    @Override
    public void onDownload() {
        // The camera is looked up from the intent's uuid and bssid, and the picture is looked up
        // in the local image table under the same path. If either lookup fails, nothing is queued.
        Device device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        VBaseFile image = AppLib.getInstance().localResMgr.imageDao.queryByFilePath(images[binding.pager.getCurrentItem()]);
        if (device == null || image == null) return;
        // The record is marked checked, and its associate-file flag is set from
        // VerConstant.isSupportPostCam for this device. It is then handed to the shared download
        // manager as a one-item list.
        image.isCheck = true;
        image.isAssociateFile = VerConstant.isSupportPostCam(device);
        AppLib.getInstance().localResMgr.downMgr.download(Collections.singletonList(image));
    }

    /** A finished download turns the picture's download button into its share button */
    private final FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        public void onFinish(FileLoadInfo info) {
            // runOnUiThread moves the overlay update onto the main thread, whichever thread
            // reports the finish. isDestroy stops the update once the screen is gone.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy()) updateOsd();
                }
            });
        }

        @Override
        public void onStart(FileLoadInfo info) {
        }

        @Override
        public void onDownloadSizeChanged(FileLoadInfo info) {
        }

        @Override
        public void onDownError(FileLoadInfo info) {
        }

        @Override
        public void onCanceled(FileLoadInfo info) {
        }
    };

    @Override
    public void onLast() {
        // On page 0 this asks for -1, which ViewPager clamps to 0, so the first page stays;
        // onPageSelected does not fire then.
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
    }

    @Override
    public void onNext() {
        // Past the last page the index is clamped to count-1, so the last page stays.
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
    }

    @Override
    protected void onDestroy() {
        if (osdController != null) osdController.onDestroy();
        // Pairs with the registration in onCreate, so no callback reaches this screen after it is
        // destroyed.
        AppLib.getInstance().localResMgr.downMgr.unRegisterListener(downloadListener);
        super.onDestroy();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so comparing
            // identities is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView; nothing is recycled, and destroyItem only removes
            // the view.
            PhotoView view = new PhotoView(DownloadImageActivity.this);
            String image = images[position];
            // An entry that exists on disk is loaded through its file URI string; anything else,
            // such as an http address, is passed to GlideUtils as given.
            GlideUtils.loadImage(DownloadImageActivity.this, new File(image).exists() ? Uri.fromFile(new File(image)).toString() : image, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any page toggles the overlay between shown and hidden.
                    if (osdController.isOsdShowing()) {
                        osdController.hideOsd();
                    } else {
                        osdController.showOsd();
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
