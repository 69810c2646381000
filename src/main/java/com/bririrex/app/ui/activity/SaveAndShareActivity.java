/*
 * Shows a just-captured image or video clip in a 16:9 preview above a grid of share targets.
 * onCreate runs updateActionBarMenu, initIntent, initView and initData in that order, because the
 * last two read isVideo and the paths that initIntent stores. Tapping a grid cell first records
 * statistics through statistic(). It then either opens ShareEditActivity, shows a confirm dialog
 * (video mode) or opens the system share chooser (image mode). The video keeps playing in a loop:
 * onStop stops it and sets isQuitToAppBackground, and onResume uses that flag to restart playback
 * from position 0.
 */
package com.bririrex.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.logonshare.Platform;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.widget.PlaySurfaceView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;

import java.util.ArrayList;

/**
 * 截屏/截视频后的页面
 * 
 */
public class SaveAndShareActivity extends AbsActionbarActivity {
    private static final String TAG = "SaveAndShareActivity";
    public static final String EXTRA_VIDEO_FLAG = "extra_video_flag";
    public static final String EXTRA_VIDEO_COVER = "extra_video_cover";
    public static final String EXTRA_SRC_VIDEO_PATH = "extra_src_video_path";
    public static final String EXTRA_ZIP_VIDEO_PATH = "extra_zip_video_path";
    public static final String EXTRA_VIDEO_DURATION = "extra_video_duration";
    public static final String EXTRA_VIDEO_RESOLUTION = "extra_video_resolution";
    public static final String EXTRA_IS_OPEN_SPORT = "extra_is_open_sport";
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_VIDEO_FILTERED = "extra_video_filtered";
    private PlaySurfaceView videoView;
    private ArrayList<MyGridHolder> platforms = new ArrayList<>();
    private MyGridAdapter adapter;
    private boolean isVideo;
    private Platform platform;
    private String videoCoverPath;
    private String srcVideoPath;
    private String zipVideoPath;
    private String imagePath;
    private String videoResolution;
    private long videoDuration;
    private boolean isOpenSport;
    private ImageView imageView;
    private NoScrollGridView gridView;
    private String currentVideoPath;
    private boolean isQuitToAppBackground;
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_and_share);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_black_1a1c1e));
        // Passing null starts the base class's network task with no callback; netMgr comes from
        // AbsActionbarActivity.
        netMgr.startInternetConnectTask(null);

        // The action bar is rebuilt before the intent is read, so it looks the same for image and
        // video captures.
        updateActionBarMenu();

        // finish() inside initIntent only asks the system to close the page, so initView and
        // initData below still run in the same call.
        initIntent();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering happens in both modes, though initView registers the receiver only when
        // isVideo is true.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHomeReceiver);
        // 释放视频播放器资源
        if (videoView != null) {
            // The player is released here and the field is cleared, so the receiver's null check
            // skips any broadcast that arrives later.
            videoView.destory();
            videoView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView is found in initView even when it is hidden for images, so this only pauses
        // when a media player exists.
        AbsMediaPlayerLib mediaPlayerLib = videoView.getMediaPlayer();
        if (mediaPlayerLib != null) {
            mediaPlayerLib.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false on the first resume after onCreate, so playback that initView started
        // is not started a second time.
        if (isQuitToAppBackground) {
            isQuitToAppBackground = false;
            // Playback restarts at position 0, because onStop stopped the player instead of
            // pausing it.
            videoView.playVideo(currentVideoPath, 0, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before stopping so that the next onResume knows playback must be restarted.
        isQuitToAppBackground = true;
        AbsMediaPlayerLib mediaPlayerLib = videoView.getMediaPlayer();
        if (mediaPlayerLib != null) {
            mediaPlayerLib.stop();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // The thumbnail is scaled to the width and height set in initView, so loadImage must
            // run after initView.
            bitmap = ImgUtils.getImageThumbnail(path, width, height);
        } catch (OutOfMemoryError e) {
            // 内存空间不足
            VCacheUtil.cacheBitmap.releaseImgCache();
            System.gc();
            try {
                bitmap = ImgUtils.getImageThumbnail(path, width, height);
            } catch (OutOfMemoryError e1) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 选择分享平台监听器
     */
    private AdapterView.OnItemClickListener gridListener =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int selItem, long arg3) {
                    // A null platform marks the "more" cell that initData always appends last.
                    MyGridHolder holder = adapter.getItem(selItem);

                    // Statistics are recorded before any branch runs, so every tap is counted even
                    // if the user later cancels the dialog.
                    statistic(holder.platform);
                    if (holder.platform == null) {
                        // In video mode every target except OnRoad, including "more", ends in
                        // showGotoDialog instead of a direct share.
                        if (isVideo) {
                            showGotoDialog(false);
                        } else {
                            shareMore(imagePath);
                        }
                    } else {
                        if (holder.platform == Platform.OnRoad) {
                            startShareEditePager();
                        } else if (isVideo) {
                            // Only a WeChat cell passes true. WeChat_Friend, QQ and WeiBo pass
                            // false.
                            showGotoDialog(holder.platform == Platform.WeChat);
                        } else {
                            doShare(holder.platform, imagePath);
                        }
                    }
                }
            };

    private void doShare(Platform platform, String filePath) {
        if (isVideo) {
            // Both branches resolve the platform's app info the same way. They differ only in the
            // share-type constant, and both build the content Uri from a file URL made from the
            // same path.
            ShareUtils.AppInfo appInfo = ShareUtils.getInstance().getPlatformAppInfo(platform);
            ShareUtils.getInstance().doSingleShareForNative(appInfo, ShareUtils.SHARE_TYPE_VIDEO,
                    Uri.parse(VVideo.makeFileUrl(filePath)), filePath, "");
        } else {
            ShareUtils.AppInfo appInfo = ShareUtils.getInstance().getPlatformAppInfo(platform);
            ShareUtils.getInstance().doSingleShareForNative(appInfo, ShareUtils.SHARE_TYPE_IMG,
                    Uri.parse(VVideo.makeFileUrl(filePath)), filePath, "");
        }
    }

    /**
     * 根据分享类型初始化显示的平台列表
     */
    private void initData() {
        // When supported, the community entry is added first and flagged as recommended, so it
        // takes the first grid cell with the badge.
        if (GlobalConfig.isSupportBeltetixCommunity())
            platforms.add(new MyGridHolder(Platform.OnRoad, R.string.share_community, R.drawable.ic_share_community, true));
        // Image captures get no per-platform entries. For example, an image with community support
        // shows two cells (community and "more"), while a video with community support shows six.
        if (isVideo) {
            platforms.add(new MyGridHolder(Platform.WeChat, R.string.weixin_friends_circles, R.drawable.ic_share_wechat));
            platforms.add(new MyGridHolder(Platform.WeChat_Friend, R.string.weixin_friends, R.drawable.ic_share_wechat_friend));
            platforms.add(new MyGridHolder(Platform.QQ, R.string.share_qq, R.drawable.ic_share_qq));
            platforms.add(new MyGridHolder(Platform.WeiBo, R.string.weibo_friends, R.drawable.ic_share_weibo));
        }
        // 都加上更多
        platforms.add(new MyGridHolder(null, R.string.comm_more, R.drawable.ic_share_more));
        // The adapter reads the platforms list directly, so it is created only after the list is
        // complete.
        adapter = new MyGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(gridListener);
        if (!isVideo) {
            // Only images are decoded here. Videos are already playing from initView.
            loadImage();
        }
    }

    /**
     * 对象的包装类
     */
    private static final class MyGridHolder {
        Platform platform;
        int titleResId;
        int iconResId;
        boolean recommended;

        public MyGridHolder(Platform platform, int titleResId, int iconResId) {
            // The three-argument form is used for every platform except the community entry.
            this(platform, titleResId, iconResId, false);
        }

        public MyGridHolder(Platform platform, int titleResId, int iconResId, boolean recommended) {
            this.platform = platform;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.recommended = recommended;
        }
    }

    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public MyGridHolder getItem(int position) {
            // The list is never changed after initData, so a position taken from a click always
            // matches what getView showed.
            return platforms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when none is recycled. Every field below is rebound on
                // each call, so a recycled cell never keeps the previous cell's badge or icon.
                convertView = VViewInflate.inflate(R.layout.share_griditem_options, null);
            }
            MyGridHolder holder = getItem(postion);
            convertView.setTag(holder);

            ImageView recommendIcon = convertView.findViewById(R.id.iv_recommend);
            TextView nameText = convertView.findViewById(R.id.tv_name);
            // GONE rather than INVISIBLE, so cells without the badge take no space for it.
            recommendIcon.setVisibility(holder.recommended ? View.VISIBLE : View.GONE);
            nameText.setText(holder.titleResId);

            Drawable iconDraw = getResources().getDrawable(holder.iconResId);
            // Setting the icon as the top compound drawable stacks it above the label within one
            // TextView.
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, iconDraw, null, null);
            return convertView;
        }

    }

    /**
     * 初始化Intent获取的参数
     */
    private void initIntent() {
        // Missing extras fall back to false, null or 0. videoDuration stays 0 if the caller does
        // not supply it.
        isVideo = getIntent().getBooleanExtra(EXTRA_VIDEO_FLAG, false);
        videoCoverPath = getIntent().getStringExtra(EXTRA_VIDEO_COVER);
        srcVideoPath = getIntent().getStringExtra(EXTRA_SRC_VIDEO_PATH);
        zipVideoPath = getIntent().getStringExtra(EXTRA_ZIP_VIDEO_PATH);
        videoResolution = getIntent().getStringExtra(EXTRA_VIDEO_RESOLUTION);
        videoDuration = getIntent().getLongExtra(EXTRA_VIDEO_DURATION, 0);
        isOpenSport = getIntent().getBooleanExtra(EXTRA_IS_OPEN_SPORT, false);
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // Only the path needed for the chosen mode is required. A video needs the source path,
        // while the compressed path is optional and checked again in initView.
        if (isVideo) {
            if (srcVideoPath == null || StringUtils.isEmpty(srcVideoPath)) {
                VLog.v(TAG, "srcVideoPath is null or empty");
                finish();
                return;
            }
        } else {
            if (imagePath == null || StringUtils.isEmpty(imagePath)) {
                VLog.v(TAG, "imagePath is null or empty");
                finish();
                return;
            }
        }
        VLog.v(TAG, "srcVideoPath = " + srcVideoPath + ", zipVideoPath = " + zipVideoPath);
        VLog.v(TAG, "imagePath = " + imagePath);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        videoView = findViewById(R.id.sv_share_view);
        imageView = findViewById(R.id.iv_share_image);
        gridView = findViewById(R.id.gridview);
        DisplayUtils.keepScreenOn(this, true);
        DisplayMetrics dm = DisplayUtils.getDisplaySize(this);
        // The shorter screen side is used, so the size does not depend on orientation. For
        // example, 1080x2340 gives width 1080 and height 1080*9/16 = 607 with integer division.
        width = Math.min(dm.widthPixels, dm.heightPixels);
        height = width * 9 / 16;
        if (isVideo) {
            try {// 播放视频
                videoView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // The compressed file is preferred. The source file is used only when zipVideoPath
                // is null or empty, and onResume replays the same chosen path.
                currentVideoPath = !(zipVideoPath == null || StringUtils.isEmpty(zipVideoPath)) ? zipVideoPath : srcVideoPath;
                ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
                videoParams.width = width;
                videoParams.height = height;
                videoView.setLayoutParams(videoParams);
                // Looping playback keeps the clip running while the user picks a target.
                videoView.setCacheWaitLayout(false);
                videoView.setHwDecodeMode(true);
                videoView.setPlayLoop(true);
                videoView.setSupportPause(false);// 截图时，禁用暂停
                videoView.playVideo(currentVideoPath, 0, null);
                // 监听播放过程中Home键点击(注册广播接收者)
                LocalBroadcastManager.getInstance(this)
                        .registerReceiver(mHomeReceiver, new IntentFilter(
                                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            } catch (Exception e) {
                // Any failure while setting up playback is only printed, so the page stays open
                // with whatever state was set before the exception.
                e.printStackTrace();
            }
        } else {// 显示图片
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // The image view gets the same 16:9 box as the video view, so both modes share one
            // layout.
            ViewGroup.LayoutParams videoParams = imageView.getLayoutParams();
            videoParams.width = width;
            videoParams.height = height;
            imageView.setLayoutParams(videoParams);
        }
    }

    /**
     * 初始化Bitmap
     */
    private void loadImage() {
        // The background step decodes the bitmap and its result is handed to doPost. A null result
        // (a failed decode) leaves the image view empty.
        new VTask<Object, Bitmap>() {
            @Override
            protected Bitmap doBackground(Object param) {
                Bitmap bitmap = null;
                try {
                    bitmap = getBitmap(imagePath);
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
                return bitmap;
            }

            @Override
            protected void doPost(Bitmap result) {
                if (result != null) {
                    imageView.setImageBitmap(result);
                }
            }
        };
    }

    /**
     * 分享到第三方平台
     */
    private void shareMore(String path) {
        if (isVideo) {
            ShareUtils.getInstance().showShareOther(this, true, "", Uri.parse(VVideo.makeFileUrl(path)), videoDuration,
                    ShareUtils.SHARE_TYPE_VIDEO, 0);
        } else {
            // The image branch wraps the single file Uri in a list for showShares. The video
            // branch instead passes one Uri together with the duration to showShareOther.
            ArrayList<Uri> fileUris = new ArrayList<>();
            fileUris.add(Uri.parse(VVideo.makeFileUrl(path)));
            ShareUtils.getInstance().showShares(this, false, "", fileUris, ShareUtils.SHARE_TYPE_IMG);
        }
    }

    /**
     * 更新自定义actionbar
     */
    @SuppressLint("InflateParams")
    @Override
    public void updateActionBarMenu() {
        super.updateActionBarMenu();
        // Inflating with a null parent is what the InflateParams suppression above covers. The
        // action bar sets the layout params when the view is attached.
        View customView = VViewInflate.inflate(R.layout.common_custom_action_bar, null);
        customView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_full));
        TextView leftBtn = customView.findViewById(R.id.btn_common_left);
        TextView titleTv = customView.findViewById(R.id.tv_common_title);
        TextView rightBtn = customView.findViewById(R.id.btn_common_right);
        DrawableUtils.updateLeftDrawable(this, leftBtn, R.drawable.ic_nav_back_pressed);
        titleTv.setText(getString(R.string.share_menu_title));
        rightBtn.setText(getString(R.string.comm_back));

        // The back icon on the left and the text button on the right both just close the page.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        // Only the custom view is shown, which hides the default title and home button.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewParent parent = customView.getParent();
        // Once attached, the custom view's parent is normally the Toolbar. Clearing its padding
        // and content insets lets the black bar span the full width.
        if (parent instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) parent;
            toolbar.setPadding(0, 0, 0, 0);
            toolbar.setContentInsetsAbsolute(0, 0);
        }
    }

    /**
     * 跳转到微信分享 dialog
     */
    private void showGotoDialog(boolean isWeChat) {
        final SimpleDialog dialog = new SimpleDialog(this);
        dialog.setSimpleCloseVisible(true);
        dialog.setSimpleCancelVisible(false);
        // The same message is shown for every platform.
        dialog.setSimpleDes(R.string.dialog_content_share_wechat);
        dialog.getSimpleDes().getPaint().setFakeBoldText(true);
        dialog.getSimpleDes().setGravity(Gravity.START);
        dialog.setSimpleConfirmTxt(R.string.comm_ok);
        dialog.getSimpleConfirmButton().getPaint().setFakeBoldText(true);
        // Only confirming records the video share statistics. Closing the dialog with the close
        // button records nothing.
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                statisticShareVideo();
            }
        });
        dialog.show();
    }

    /**
     * 跳转到分享编辑页
     */
    private void startShareEditePager() {
        Intent intent = new Intent(this, ShareEditActivity.class);
        if (isVideo) {
            // These literal keys equal the EXTRA_ constants above, so ShareEditActivity receives
            // the same values this page was started with.
            intent.putExtra("extra_video_flag", true);
            intent.putExtra("extra_video_cover", videoCoverPath);
            intent.putExtra("extra_src_video_path", srcVideoPath);
            intent.putExtra("extra_zip_video_path", zipVideoPath);
            intent.putExtra("extra_video_duration", videoDuration);
            intent.putExtra("extra_video_resolution", videoResolution);
            intent.putExtra("extra_is_open_sport", isOpenSport);
            // This extra is sent only for videos. An image is instead passed as a one-element
            // array under "select_result_list".
            intent.putExtra("extra_is_video_share", true);
        } else {
            String[] imageArray = new String[1];
            imageArray[0] = imagePath;
            intent.putExtra("select_result_list", imageArray);
        }
        startActivity(intent);
    }

    // 统计分享平台的点击事件
    private void statistic(Platform mPlatform) {
        // Maps the tapped platform to a click event. For the friend, WeiBo and QQ entries both
        // share helpers are called, but each checks isVideo, so exactly one of them logs for any
        // tap.
        if (mPlatform == null) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(
                            StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_OTHER));
        } else if (mPlatform == Platform.OnRoad) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(
                            StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_ONROAD));
            // The community entry logs this success event in both image and video mode, unlike
            // statisticShareVideo, which logs it only for videos.
            AppLib.getInstance()
                    .statisticMgr
                    .addStatisticEvent(
                            new StatisticCountInfo(
                                    StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_TO_PHOTO_SUCCESS));
        } else if (mPlatform == Platform.WeChat_Friend) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(
                            StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_FRIEND));
            statisticShareVideo();
            statisticShareImage();
        } else if (mPlatform == Platform.WeiBo) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(
                            StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_WEIBO));
            statisticShareVideo();
            statisticShareImage();
        } else if (mPlatform == Platform.QQ) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(
                            StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_QQ));
            statisticShareVideo();
            statisticShareImage();
        } else if (mPlatform == Platform.WeChat) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(
                            StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_FRIEND_CIRCLE));
            // For WeChat only the image helper is called, which logs nothing in video mode. A
            // WeChat video share is counted later, when the dialog is confirmed.
            statisticShareImage();
        }
    }

    private void statisticShareImage() {
        // Logs the photo-share success event only in image mode.
        if (!isVideo) {
            AppLib.getInstance()
                    .statisticMgr
                    .addStatisticEvent(
                            new StatisticCountInfo(
                                    StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_PHOTO_SHARE_SUCCESS));
        }
    }

    private void statisticShareVideo() {
        // Logs two events, both only in video mode. It is called from statistic() and again from
        // the dialog's confirm handler, so confirming a QQ video share logs the pair twice.
        if (isVideo) {
            AppLib.getInstance()
                    .statisticMgr
                    .addStatisticEvent(
                            new StatisticCountInfo(
                                    StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_TO_PHOTO_SUCCESS));
            AppLib.getInstance()
                    .statisticMgr
                    .addStatisticEvent(
                            new StatisticCountInfo(
                                    StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_SUCCESS));
        }
    }

    /**
     * Listens for the close-system-dialogs action and stops playback only when its "reason" extra
     * equals "homekey". Other reasons are ignored.
     */
    private final BroadcastReceiver mHomeReceiver = new BroadcastReceiver() {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // 点击“Home键”，广播会发送reason=homekey
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // reason can be null, so the null check comes before equals.
                if (reason != null && reason.equals(SYSTEM_HOME_KEY)) {// 表示按了home键,程序到了后台
                    // 释放播放资源
                    if (videoView != null) {
                        // This stops the player but does not release it. The player is still
                        // released in onDestroy, and onResume's restart depends on the flag that
                        // onStop sets.
                        videoView.stop();
                    }
                }
            }
        }
    };
}
