/*
 * Lets the user trim one source video, pick an audio option and toggle an overlay and a
 * keep-quality option before saving or sharing it. Playback loops inside the selected window while
 * a pointer view is animated across the range seek bar, and a SEEK_BAR_POINTER_UPDATE loop on
 * mUiHandler polls the player once a second. The window is kept in mLeftProgress and
 * mRightProgress as source-video milliseconds: the seek bar values plus mScrollPos, an offset set
 * by scrolling a thumbnail strip that a background thread fills. Confirming runs cropVideo or
 * syntheticVideo on pool threads, which may block while pre-encoding through zipVideoWhenOverlay;
 * mCallback then starts the final zipVideo, whose listener may copy the result into the local
 * video records and then opens the share screen or finishes. In exposure mode the crop instead
 * leads to doExposure, which extracts three images and opens the report editor.
 */
package com.bririrex.app.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateListener;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.AudioPlayer;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.widget.PlaySurfaceView;
import com.bririrex.app.ui.widget.dialog.FileOperateProgressDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.listview.recyclerview.BaseRecyclerAdapter;
import com.bririrex.app.ui.widget.listview.recyclerview.VideoThumbSpacingItemDecoration;
import com.bririrex.app.ui.widget.listview.recyclerview.viewholder.BaseRecyclerViewHolder;
import com.bririrex.app.ui.widget.seekbar.RangeSeekBar;

import java.io.File;
import java.io.IOException;
import java.text.Format;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * All six buttons registered in initListener route through onClick; strip scrolling, seek-bar
 * drags, music taps and the home key use the listener fields below.
 */
public class VideoFilterActivity extends AbsActionbarActivity implements View.OnClickListener {

    private static final String TAG = "VideoFilterActivity";

    /**
     * Intent extra keys; initIntent reads path, duration, share, exposure and resolution, and an
     * empty path or a duration of zero or less finishes the activity.
     */
    public static final String KEY_SRC_VIDEO_PATH = "key_src_video_path";
    public static final String KEY_VIDEO_DURATION = "key_video_duration";
    public static final String KEY_IS_SHARE_VIDEO = "key_is_share_video";
    public static final String KEY_IS_SHARE_EXPOSURE = "key_is_share_exposure";
    public static final String KEY_IS_SUPPORT_WATER = "key_is_support_water";
    public static final String KEY_MAX_VIDEO_DURATION = "key_max_video_duration";
    public static final String KEY_VIDEO_RESOLUTION = "key_video_resolution";


    /**
     * True until the first onResume; updateCropTotalTime skips the red limit highlight while it is
     * set, so the initial window never flashes.
     */
    private boolean mIsInit = true;
    private boolean mIsMute;
    private boolean mIsCropSuccess;
    private boolean mIsPressedSeekBarLeftThumb;
    private boolean mIsWillChangeCropTimeColor;
    private boolean mIsAddOverlay;
    private boolean mIsSupportWater;
    private boolean mIsKeepQuality;
    private boolean mIsSrOpen;

    /**
     * Fallback when no resolution comes in the intent or can be read from the file, and the
     * resolution passed to zipVideo whenever mIsKeepQuality is false.
     */
    private String mDefaultResolution = "1920x1080";
    /**
     * Derived from mResolution in initIntent; isSupportOriginQuality needs at least 3, and
     * initVideo gives the player a 16:10 shape when it is 6 and keep-quality is on.
     */
    private int mVideoQuality = 0;

    private String mSrcVideoPath;
    private long mVideoDuration;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private ViewGroup mPlayerLayout;
    private PlaySurfaceView mPlaySurfaceView;
    private ImageView mIvVideoPointer;
    private LinearLayout mRangeSeekBarLayout;
    private RecyclerView mVideoThumbRecyclerView;
    private VideoThumbAdapter mVideoThumbAdapter;
    private TextView mTvCropTotalTime;
    private TextView mTvCropStartTime;
    private TextView mTvCropEndTime;
    private RecyclerView mMusicRecyclerView;
    private FilterMusicAdapter mFilterMusicAdapter;

    /**
     * Length of the chosen window in ms, passed to the split and zip calls and to the next screen;
     * it is set in initSeekBar and on each seek-bar ACTION_UP, not while the strip scrolls.
     */
    private long mCropVideoDuration;
    /**
     * mLeftProgress and mRightProgress are absolute positions in the source video in ms, computed
     * as a seek-bar value plus mScrollPos.
     */
    private long mLeftProgress;
    private long mRightProgress;
    /**
     * Offset in ms of the visible strip start, derived from the strip scroll distance; zero when
     * the strip sits at its initial position.
     */
    private long mScrollPos;

    /**
     * Written by the crop thread; read through getOptFile once mIsCropSuccess is true, and by
     * getSaveFileFilterPath and checkCodecFile for their H265 checks.
     */
    private String mTargetCropFile;
    private String mVideoCoverPath;
    private String mCropVideoCoverPath;
    private VImage mAttachImage;

    private ViewGroup mRangeSeekParentLayout;
    private RangeSeekBar mRangeSeekBar;
    private TextView mBtnVideoCrop;
    private TextView mBtnVideoMusic;
    private AnalysisFrameThread mAnalysisThread;
    /**
     * mAverageMsPx converts strip scroll pixels to ms over the whole strip; mAveragePxMs converts
     * ms inside the window to pixels across the seek bar for the pointer animation.
     */
    private float mAverageMsPx;
    private float mAveragePxMs;
    private ValueAnimator mVideoPointerAnimator;
    /**
     * Output paths of the final encode, the overlay pre-encode and the music pre-encode; onDestroy
     * unregisters the video manager listener for each one that was set.
     */
    private String mZipOutputFile;
    private String mZipOutputFileWhenOverlay;
    private String mZipOutputMixFileWhenOverlay;
    private int mScaledTouchSlop;
    private FileOperateProgressDialog mSaveVideoFilterDialog;
    private WaitingDialog mWaitingDialog;

    /**
     * Wait flags: zipVideoWhenOverlay and syntheticMixVideoWhenOverlay set them before starting an
     * encode and poll until the matching listener clears them on finish, error or interrupt.
     */
    private boolean mIsZipWhenOverlay;
    private boolean mIsMixWhenOverlay;
    /**
     * Set by any listener's onEncodeEx with a non-empty setID; decides whether the H265 name
     * marker is added or removed in checkCodecFile and getSaveFileFilterPath.
     */
    private boolean mIsEncodeEx;
    /**
     * While true, videoStart does nothing, so playback is not restarted in the middle of a drag or
     * a strip scroll.
     */
    private boolean mIsSeeking;
    private boolean mIsShareExposure;
    private boolean mIsShareVideo;
    /**
     * Set when the overlay pre-encode finishes; getOptFile then returns mZipOutputFileWhenOverlay
     * ahead of the crop or source file.
     */
    private boolean mIsZipSuccess;
    private ImageView mBtnSr;
    private VideoOperateService mVideoMgr;
    private SportHandlerMgr mSportHandlerMgr;
    private SportHandlerView mSportHandlerView;
    private SportHandlerView mSportHandlerViewWater;
    private SportHandlerMgr mSportWaterMgr;
    private TextView mBtnQuality;

    /**
     * Pixel sizes converted from dp in initSeekBar; being static they hold the values of the most
     * recent onCreate.
     */
    private static int SEEK_BAR_SCREEN_MARGIN;
    private static int SEEK_BAR_HEIGHT;
    private static int SEEK_BAR_CROP_WIDTH;
    /**
     * Message codes for mUiHandler: pointer polling, a thumbnail from the extraction thread, and
     * resetting the total-time colour.
     */
    private static final int SEEK_BAR_POINTER_UPDATE = 0x08;
    private static final int SEEK_BAR_ANALYSIS_THUMB = 0x10;
    private static final int TOTAL_CROP_TIME_CHANGE_COLOR = 0x20;
    /**
     * Each *_RANGE limit is its base limit plus 999 ms, so any duration that shows the same whole
     * seconds counts as at the limit; for example 5999 ms displays as 5 s and counts as the 5000
     * ms minimum.
     */
    private static final long MIN_CROP_DURATION = 5000;
    private static final long MIN_CROP_DURATION_RANGE = 5999;
    private static final int MAX_SEEK_BAR_THUMB_COUNT = 10;
    private static final int MAX_EXPOSURE_VIDEO_TIME = 20000;
    /**
     * Scroll distance last acted on in onScrolled; changes smaller than the touch slop relative to
     * it are ignored.
     */
    private             int mLastScrollX;
    private static final long MAX_CROP_DURATION_EXPOSURE = MAX_EXPOSURE_VIDEO_TIME;
    private static final long MAX_CROP_DURATION_RANGE_EXPOSURE = 20999;
    /**
     * Instance copies of the window limits, replaced in initIntent by the 20000 and 20999 ms
     * exposure limits when sharing for exposure.
     */
    private long MAX_CROP_DURATION_RANGE = 30999;
    private long MAX_CROP_DURATION = 30 * 1000;
    /**
     * Holds the JPEG thumbnails written by the extraction task; onDestroy deletes the whole
     * folder.
     */
    private static final String TEMP_THUMB_DIR = StorageMgr.CACHE_TEMP_CACHE+"video_analysis_thumb/";

    /**
     * Bottom tab values held in mTabStatus; updateBottomViews swaps the crop controls and the
     * music list between them.
     */
    private static final int TAB_CROP = 0x2;
    private static final int TAB_MUSIC = 0x4;
    @VideoFilterActivity.TabStatus
    private int mTabStatus;

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * initIntent must run first because initViews and initSeekBar read the share flags and limits
     * it sets, and initData must precede initListener, which attaches listeners to the adapter and
     * seek bar created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabStatus = TAB_CROP;

        setContentView(R.layout.activity_video_filter);

        initIntent();
        initViews();
        initData();
        initListener();
    }

    /**
     * Reads the source path and duration, applies the exposure limits and works out the resolution
     * and quality level. An empty path or a duration of zero or less calls finish and returns
     * before any other field is set.
     */
    private void initIntent() {
        mSrcVideoPath = getIntent().getStringExtra(KEY_SRC_VIDEO_PATH);
        mVideoDuration = getIntent().getLongExtra(KEY_VIDEO_DURATION, 0L);
        if (StringUtils.isEmpty(mSrcVideoPath)) {
            VLog.v(TAG, "source path is null or empty");
            finish();
            return;
        }
        if (mVideoDuration <= 0) {
            VLog.v(TAG, "video duration is zero");
            finish();
            return;
        }
        mIsShareVideo = getIntent().getBooleanExtra(KEY_IS_SHARE_VIDEO, false);
        mIsShareExposure = getIntent().getBooleanExtra(KEY_IS_SHARE_EXPOSURE, false);
        // exposure sharing uses shorter crop limits
        MAX_CROP_DURATION = (mIsShareExposure ? MAX_CROP_DURATION_EXPOSURE : MAX_CROP_DURATION);
        MAX_CROP_DURATION_RANGE = (mIsShareExposure ? MAX_CROP_DURATION_RANGE_EXPOSURE : MAX_CROP_DURATION_RANGE);
        // A duration within 999 ms above the maximum is snapped down to it: 30500 ms becomes 30000
        // ms, so initSeekBar lays the video out as one fixed 30 s window instead of a scrolling
        // strip.
        if (mVideoDuration >= MAX_CROP_DURATION && mVideoDuration <= MAX_CROP_DURATION_RANGE) {
            mVideoDuration = MAX_CROP_DURATION;
        }
        // The resolution extra wins; otherwise it is read from the file, with mDefaultResolution
        // passed in as the fallback.
        mResolution = getIntent().getStringExtra(KEY_VIDEO_RESOLUTION);
        if(StringUtils.isEmpty(mResolution)){
            mResolution = VideoOperateService.getVideoResolution(mSrcVideoPath,mDefaultResolution);
        }
        mVideoQuality = VideoOperateService.getVideoQualityByRelution(mResolution);
        // Keep-quality starts on in exposure mode and off otherwise; the quality button can flip
        // it later.
        mIsKeepQuality = mIsShareExposure;
        VLog.v(TAG, "resolution = " + mResolution + ", videoQuality = " + mVideoQuality);
    }

    /**
     * Puts a custom layout into the action bar and looks up the views used later; it must run
     * before initData, which sizes these views.
     */
    private void initViews() {
        int color = getResources().getColor(R.color.color_black_1a1c1e);
        StatusBarCompat.setStatusBarColor(this, color);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View rootView = VViewInflate.inflate(R.layout.video_filter_actionbar_layout, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(rootView, lp);
        ViewParent customParent = rootView.getParent();
        // Removing the toolbar padding and content insets lets the custom action bar view span the
        // full width.
        if (customParent instanceof Toolbar) {
            Toolbar parent = (Toolbar) customParent;
            parent.setPadding(0, 0, 0, 0);
            parent.setContentInsetsAbsolute(0, 0);
        }
        mBtnCancel = rootView.findViewById(R.id.btn_cancel);
        mBtnConfirm = rootView.findViewById(R.id.btn_confirm);
        mPlayerLayout = findViewById(R.id.video_filter_player_layout);
        mPlaySurfaceView = findViewById(R.id.play_surface_view);
        mSportWaterMarkLayout = findViewById(R.id.sport_water_mark_layout);
        mSportHandlerView = findViewById(R.id.sport_view_lay);
        mSportHandlerViewWater = findViewById(R.id.sport_view_lay_water);
        mSrAndQualityLayout = findViewById(R.id.rl_sr_and_quality_layout);
        mBtnSr              = findViewById(R.id.btn_sr);
        mBtnQuality         = findViewById(R.id.btn_quality);
        mTvCropTotalTime = findViewById(R.id.tv_crop_video_total_time);
        mTvCropStartTime = findViewById(R.id.tv_crop_start_time);
        mTvCropEndTime = findViewById(R.id.tv_crop_end_time);
        mRangeSeekParentLayout = findViewById(R.id.range_seek_parent_layout);
        mVideoThumbRecyclerView = findViewById(R.id.video_thumb_recycler_view);
        mIvVideoPointer = findViewById(R.id.iv_video_pointer);
        mRangeSeekBarLayout = findViewById(R.id.ll_range_seek_layout);
        mMusicRecyclerView = findViewById(R.id.music_recycler_view);
        mBtnVideoCrop = findViewById(R.id.btn_video_filter_crop);
        mBtnVideoMusic = findViewById(R.id.btn_video_filter_music);
        // Exposure mode hides the SR/quality row and the music tab, so no overlay toggle or music
        // can be picked there.
        if (mIsShareExposure) {
            mSrAndQualityLayout.setVisibility(View.GONE);
            mBtnVideoMusic.setVisibility(View.GONE);
        }
        // The quality toggle is hidden unless the quality level is at least 3 and this is not
        // exposure mode.
        if(!isSupportOriginQuality()){
            mBtnQuality.setVisibility(View.GONE);
        }
    }

    /**
     * initVideo must come first: it sizes the surface and sets mVideoMgr, which loadVideoCover
     * then uses for the cover size and the stop call.
     */
    private void initData() {
        initVideo();
        initSeekBar();
        initMusicList();
        loadVideoCover();
    }

    /**
     * Listeners attach after the views and adapters exist; the home receiver registered here is
     * removed in onDestroy.
     */
    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnSr.setOnClickListener(this);
        mBtnQuality.setOnClickListener(this);
        mBtnVideoCrop.setOnClickListener(this);
        mBtnVideoMusic.setOnClickListener(this);
        mVideoThumbRecyclerView.addOnScrollListener(mOnScrollListener);
        mFilterMusicAdapter.setOnItemClickListener(mOnItemClickListener);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(mOnSeekBarChangeListener);
        LocalBroadcastManager.getInstance(this).registerReceiver(mHomeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Sizes the player, surface and overlay views from the screen, clears old temp output and
     * configures looping hardware-decoded playback before starting sport data analysis.
     */
    private void initVideo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // The shorter screen side is used as the width and a 16:9 height is derived: on a 1080 px
        // wide screen, 1080 * 9 / 16 = 607 px.
        final  int videoWidth = Math.min(w, h);
        int videoHeight = videoWidth * 9 / 16;

        // With keep-quality on and quality level 6 the player and surface get a 16:10 height
        // instead, 1080 * 10 / 16 = 675 px in the example; the extra 68 px is handed to the
        // watermark view's title layout below.
        boolean isNeedAdaptive = mIsKeepQuality && (mVideoQuality == 6);
        ViewGroup.LayoutParams surfaceLp = mPlaySurfaceView.getLayoutParams();
        surfaceLp.width = videoWidth;
        surfaceLp.height = isNeedAdaptive?videoWidth * 10 / 16:videoHeight;
        mPlaySurfaceView.setLayoutParams(surfaceLp);

        ViewGroup.LayoutParams playerLp = mPlayerLayout.getLayoutParams();
        playerLp.width = videoWidth;
        playerLp.height = isNeedAdaptive?videoWidth * 10 / 16:videoHeight;
        mPlayerLayout.setLayoutParams(playerLp);
        // The sport view keeps the 16:9 size even when the player is 16:10, while the watermark
        // view copies the player's size.
        mSportHandlerView.setViewWidthAndHight(videoWidth,videoHeight);

        ViewGroup.LayoutParams videoWMLp = mSportHandlerViewWater.getLayoutParams();
        videoWMLp.width = playerLp.width;
        videoWMLp.height = playerLp.height;
        mSportHandlerViewWater.setLayoutParams(videoWMLp);
        VLog.v(TAG, "mIsKeepQuality = "+mIsKeepQuality+", mVideoQuality = " + mVideoQuality +", isNeedAdaptive = "+isNeedAdaptive+
                          ", videoWidth = "+videoWidth+", videoHeight = "+videoHeight);
        if(isNeedAdaptive) {
            mSportHandlerViewWater.setTitleLayout(playerLp.height - videoHeight);
        }

        ViewGroup.LayoutParams  sportWMLp = mSportWaterMarkLayout.getLayoutParams();
        sportWMLp.width = videoWidth;
        sportWMLp.height = videoHeight;
        mSportWaterMarkLayout.setLayoutParams(sportWMLp);

        AppLib libContext = AppLib.getInstance();
        // Any thumbnail utility held by the shared resource manager is stopped before this screen
        // starts its own extraction and playback.
        if(libContext.localResMgr.thumbUtil != null){
            libContext.localResMgr.thumbUtil.stop();
        }
        mVideoMgr = AppLib.getInstance().videoMgr;
        // Clears temp files in the default crop directory of the source, the directory where
        // getZipVideoFile later writes pre-encoded output for it.
        mVideoMgr.deleteVideoAllTempFile(VideoOperateService.getDefualtCropDir(mSrcVideoPath));
        mPlaySurfaceView.setCacheWaitLayout(false);
        mPlaySurfaceView.setHwDecodeMode(true);
        mPlaySurfaceView.setPlayLoop(true);
        mPlaySurfaceView.setSupportPause(false);
        DisplayUtils.keepScreenOn(this, true);

        initSportWaterMark();
    }

    /**
     * Creates the sport handler bound to both views and the player, then analyses sport data over
     * the whole duration; the callback decides whether the overlay starts switched on.
     */
    private void initSportWaterMark() {
        mSportHandlerMgr = new SportHandlerMgr(mSportHandlerView,mSportHandlerViewWater,mPlaySurfaceView.getMediaPlayer());
        mSportHandlerMgr.startAnlyData(mSrcVideoPath, null,mVideoDuration, new VCallBack() {
            @Override
            public Object callBack(Object newStatus) {
                // newStatus must be a Boolean, since the cast unboxes it. True on a source whose
                // path lacks "f_sport_" turns the overlay on and shows the SR button; otherwise
                // the SR/quality row is hidden unless original quality is supported.
                boolean isSRAccess = (boolean) newStatus;
                if (isSRAccess && !mSrcVideoPath.contains("f_sport_")) {
                    mIsSrOpen = true;
                    mIsAddOverlay = true;
                    mIsSupportWater = true;
                    mBtnSr.setVisibility(View.VISIBLE);
                    mBtnSr.setBackgroundResource(R.drawable.ic_sr_open);
                }else {
                    if(!isSupportOriginQuality()) mSrAndQualityLayout.setVisibility(View.GONE);
                }
                return mIsSrOpen;
            }
        });
    }

    /**
     * Builds the horizontal music list from the icon array and two string resources; the string
     * arrays are read by the same index, so each needs at least as many entries as the nine icons.
     */
    private void initMusicList() {
        mMusicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int[] musicIconArray = {
                R.drawable.ic_original_sound_sel,
                R.drawable.ic_mute_nor,
                R.drawable.ic_filter_music_ningjingyouyuan,
                R.drawable.ic_filter_music_xibufengqing,
                R.drawable.ic_filter_music_djkuanghuan,
                R.drawable.ic_filter_music_sishuiliunian,
                R.drawable.ic_filter_music_langmanaiqing,
                R.drawable.ic_filter_music_huanlehaian,
                R.drawable.ic_filter_music_tongzhenwuyou,
        };
        String[] musicNameArray = getResources().getStringArray(R.array.video_filter_music_name);
        String[] musicPathArray = getResources().getStringArray(R.array.video_filter_music_path);
        List<FilterMusicItem> data = new ArrayList<>();
        for (int model = 0; model < musicIconArray.length; model++) {
            data.add(new FilterMusicItem(musicIconArray[model], musicNameArray[model], musicPathArray[model]));
        }
        mFilterMusicAdapter = new FilterMusicAdapter(this, data);
        // Position 0, original sound, starts selected, matching the initial null mMixAudioPath and
        // mIsMute false.
        mFilterMusicAdapter.itemSelectedMap.put(0, true);
        mMusicRecyclerView.setAdapter(mFilterMusicAdapter);
    }

    /**
     * Lays out the thumbnail strip and range seek bar, sets the initial window and unit
     * conversions, and starts the thumbnail extraction thread.
     */
    private void initSeekBar() {
        SEEK_BAR_SCREEN_MARGIN = DisplayUtils.dip2px(this, 42);
        SEEK_BAR_HEIGHT = DisplayUtils.dip2px(this, 60);
        SEEK_BAR_CROP_WIDTH = DisplayUtils.dip2px(this, 15);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int maxThumbCount = MAX_SEEK_BAR_THUMB_COUNT;

        int seekBarWidth = screenWidth - SEEK_BAR_SCREEN_MARGIN * 2;
        // Ten thumbnails fill the seek bar width; integer division drops the remainder, so a 1080
        // px screen with 126 px margins gives a 828 px bar and 82 px items.
        int itemWidth = seekBarWidth / maxThumbCount;
        int itemHeight = SEEK_BAR_HEIGHT;
        mScaledTouchSlop = ViewConfiguration.get(VideoFilterActivity.this).getScaledTouchSlop();
        int thumbCount = 0;
        boolean isOverMaxVideoDuration = true;
        ControlScrollableManager controlScrollableManager = new ControlScrollableManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The strip scrolls only when the video is longer than the maximum window.
        controlScrollableManager.canScroll = mVideoDuration > MAX_CROP_DURATION;
        mVideoThumbRecyclerView.setLayoutManager(controlScrollableManager);
        mVideoThumbAdapter = new VideoThumbAdapter(this, itemWidth);
        mVideoThumbRecyclerView.setAdapter(mVideoThumbAdapter);
        // A video that fits in one window gets ten thumbnails inside margins that line up with the
        // seek bar between its crop handles, and the bar spans the whole video.
        if (mVideoDuration <= MAX_CROP_DURATION) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoThumbRecyclerView.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = SEEK_BAR_SCREEN_MARGIN + SEEK_BAR_CROP_WIDTH;
                lp.rightMargin = SEEK_BAR_SCREEN_MARGIN + SEEK_BAR_CROP_WIDTH;
                mVideoThumbRecyclerView.setLayoutParams(lp);
            }
            thumbCount = maxThumbCount;
            isOverMaxVideoDuration = false;
        } else {
            // longer videos get a scrollable thumb strip proportional to the duration
            thumbCount = (int) ((float) mVideoDuration / ((float) MAX_CROP_DURATION * 1.0f) * maxThumbCount);
            // For example 60000 ms with a 30000 ms maximum gives 60000 / 30000 * 10 = 20
            // thumbnails, twice the visible count; the decoration receives the margin plus crop
            // width as padding.
            int paddingSum = SEEK_BAR_SCREEN_MARGIN + SEEK_BAR_CROP_WIDTH;
            mVideoThumbRecyclerView.addItemDecoration(new VideoThumbSpacingItemDecoration(paddingSum, thumbCount));
            // From here seekBarWidth means the full strip width, 82 * 20 = 1640 px in the example,
            // and feeds mAverageMsPx.
            seekBarWidth = itemWidth * thumbCount;
        }
        // A scrolling strip keeps the bar at 0 to the maximum window, the strip offset supplying
        // the position; a short video maps the bar to its whole length.
        if (isOverMaxVideoDuration) {
            mRangeSeekBar = new RangeSeekBar(this, 0, MAX_CROP_DURATION);
            mRangeSeekBar.setSelectedMinValue(0);
            mRangeSeekBar.setSelectedMaxValue(MAX_CROP_DURATION);
        } else {
            mRangeSeekBar = new RangeSeekBar(this, 0, mVideoDuration);
            mRangeSeekBar.setSelectedMinValue(0);
            mRangeSeekBar.setSelectedMaxValue(mVideoDuration);
            // Between 5000 and 5999 ms the video cannot be trimmed above the minimum, so the bar
            // is disabled.
            if (mVideoDuration >= MIN_CROP_DURATION && mVideoDuration <= MIN_CROP_DURATION_RANGE) {
                mRangeSeekBar.setEnabled(false);
            }
        }
        mRangeSeekBar.setMin_cut_time(MIN_CROP_DURATION);
        mRangeSeekBarLayout.removeAllViews();
        mRangeSeekBarLayout.addView(mRangeSeekBar);
        mRangeSeekBar.setNotifyWhileDragging(true);
        // Milliseconds per strip pixel: 60000 / 1640 ≈ 36.6 in the example, used to turn scroll
        // distance into mScrollPos.
        mAverageMsPx = (float) mVideoDuration * 1.0f / (float) seekBarWidth * 1.0f;
        mLeftProgress = 0;
        if (isOverMaxVideoDuration) {
            mRightProgress = MAX_CROP_DURATION;
        } else {
            mRightProgress = mVideoDuration;
        }
        // Pixels per millisecond across the visible bar: a 828 px bar over a 30000 ms window gives
        // about 0.0276, used by animVideoPointer.
        mAveragePxMs = (float) (screenWidth - SEEK_BAR_SCREEN_MARGIN * 2) * 1.0f / (float) mRightProgress;
        mCropVideoDuration = mRightProgress;
        updateCropTime(0, mRightProgress);
        updateCropTotalTime(mLeftProgress, mRightProgress);
        // No crop or zip has run yet, so getOptFile returns the source; thumbnails are spread from
        // 0 to the full duration.
        mAnalysisThread = new AnalysisFrameThread(itemWidth, itemHeight, getOptFile(), 0, mVideoDuration, thumbCount);
        mAnalysisThread.start();
    }

    /**
     * A cropped window, a chosen music track or the overlay switched on counts as an edit;
     * choosing mute alone leaves mMixAudioPath null and does not. finishToCopyFile needs this to
     * be true, and dismissSaveVideoFilterDialog shows a finish message for it.
     */
    private boolean isEdited() {
        boolean isCrop = isCropped();
        boolean isMixAudio = mMixAudioPath != null;
        return isCrop || isMixAudio || mIsSrOpen;
    }

    /**
     * For a video that fits in one window, moving either handle inward counts as a crop: with
     * 20000 ms, a 1000 to 20000 window is cropped and 0 to 20000 is not. A video longer than
     * MAX_CROP_DURATION_RANGE is treated as cropped whatever the window.
     */
    private boolean isCropped() {
        long startTime = 0;
        long endTime = mVideoDuration;
        boolean isEdited = true;
        if ((mVideoDuration <= MAX_CROP_DURATION) || (mVideoDuration <= MAX_CROP_DURATION_RANGE)) {
            isEdited = (mLeftProgress > startTime && mRightProgress < endTime)||
                       (mLeftProgress > startTime && mRightProgress == endTime)||
                       (mLeftProgress <= startTime && mRightProgress < endTime);
        }
        return isEdited;
    }

    /**
     * Playback restarts 200 ms after each resume from the left edge of the window; clearing
     * mIsInit here lets later range changes trigger the total-time highlight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoStart(mLeftProgress);
            }
        },200);
        mIsInit = false;
    }

    /**
     * Stops the video and the music player; onResume starts both again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayer.getInstance().stop();
        videoStop();
    }

    /**
     * Pauses only when the player exists and is playing, which also stops the pointer animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            videoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelPointerAnim uses mUiHandler, so it has to run before the handler is destroyed and
        // set to null below.
        cancelPointerAnim();
        FileUtils.DeleteFolder(TEMP_THUMB_DIR, null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHomeReceiver);
        if (mSportHandlerMgr != null) {
            mSportHandlerMgr.onDestry();
            mSportHandlerMgr = null;
        }
        if(mSportWaterMgr != null) {
            mSportWaterMgr.onDestry();
            mSportWaterMgr = null;
        }
        // sendThumb checks mUiHandler for null, so frames finished after the stop flag is set are
        // dropped once the handler is cleared below.
        if (mAnalysisThread != null) {
            mAnalysisThread.cancelAnalysis();
            mAnalysisThread = null;
        }
        if(mUiHandler != null) {
            mUiHandler.destroy();
            mUiHandler = null;
        }
        if(mVideoThumbRecyclerView != null) {
            mVideoThumbRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if(mPlaySurfaceView != null) {
            mPlaySurfaceView.destory();
            mPlaySurfaceView = null;
        }
        // Listeners were registered by output path, so only paths that were actually started are
        // unregistered.
        if(mZipOutputFile != null) mVideoMgr.unRegistOprListener(mZipOutputFile);
        if(mZipOutputFileWhenOverlay != null) mVideoMgr.unRegistOprListener(mZipOutputFileWhenOverlay);
        if(mZipOutputMixFileWhenOverlay != null) mVideoMgr.unRegistOprListener(mZipOutputMixFileWhenOverlay);
        AudioPlayer.getInstance().release();
    }

    /**
     * SR toggles the overlay and its preview view together, quality flips mIsKeepQuality, and the
     * tab buttons ignore a click on the tab already shown; switching tabs restarts playback at the
     * window start unless a seek is in progress.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            showExitFilterDialog();
        } else if (id == R.id.btn_confirm) {
            cropAndShare();
        } else if (id == R.id.btn_sr) {
            mIsSrOpen = !mIsSrOpen;
            mIsAddOverlay = mIsSrOpen;
            mSportHandlerView.setVisibility(mIsSrOpen?View.VISIBLE:View.GONE);
            mBtnSr.setBackgroundResource(mIsSrOpen ? R.drawable.ic_sr_open : R.drawable.ic_sr_close);
        } else if (id == R.id.btn_quality) {
            mIsKeepQuality = !mIsKeepQuality;
            DrawableUtils.updateLeftDrawable(VideoFilterActivity.this, mBtnQuality, mIsKeepQuality ? R.drawable.ic_checkbox_quality_sel : R.drawable.ic_checkbox_quality_nor);
        } else if (id == R.id.btn_video_filter_crop) {
            if (mTabStatus == TAB_CROP) {
                return;
            }
            updateBottomViews(TAB_CROP);
            videoStart(mLeftProgress);
        } else if (id == R.id.btn_video_filter_music) {
            if (mTabStatus == TAB_MUSIC) {
                return;
            }
            updateBottomViews(TAB_MUSIC);
            cancelPointerAnim();
            videoStart(mLeftProgress);
        }
    }

    /**
     * Shows the progress dialog for the save/share path with back cancel and the close button
     * disabled; exposure mode uses the waiting dialog instead.
     */
    private void showSaveVideoFilterDialog() {
        mSaveVideoFilterDialog = new FileOperateProgressDialog(this, true);
        mSaveVideoFilterDialog.isBackCancel = false;
        mSaveVideoFilterDialog.setCloseVisible(false);
        mSaveVideoFilterDialog.setMax(100);
        mSaveVideoFilterDialog.setProgressTitle(MessageFormat.format(getString(R.string.operate_file_percent), 0));
        mSaveVideoFilterDialog.setProgressDes(MessageFormat.format(getString(R.string.dialog_operate_file_des), getString(R.string.dialog_operate_file_filter)));
        mSaveVideoFilterDialog.show();
    }

    /**
     * Encoder callbacks can arrive on any thread, so the update is posted to the UI thread and
     * dropped once the dialog is gone or nulled.
     */
    private void updateSaveVideoFilterDialog(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSaveVideoFilterDialog != null && mSaveVideoFilterDialog.isShowing()) {
                    mSaveVideoFilterDialog.setProgress(progress, MessageFormat.format(getString(R.string.operate_file_percent), progress));
                }
            }
        });
    }

    /**
     * Edited output switches the dialog to its finished message and lets it close after a timeout;
     * unedited output closes it at once. The field is cleared so later progress posts are ignored.
     */
    private void dismissSaveVideoFilterDialog() {
        if (mSaveVideoFilterDialog != null && mSaveVideoFilterDialog.isShowing()) {
            if(isEdited()){
                mSaveVideoFilterDialog.changeViewsWhenFinish(R.string.dialog_save_to_local_album_des);
                mSaveVideoFilterDialog.dismissTimeOut();
            }else {
                mSaveVideoFilterDialog.dismiss();
            }
            mSaveVideoFilterDialog = null;
        }
    }

    /**
     * Records the tab and swaps highlight drawables, text colours and the visible controls: crop
     * times and range bar for TAB_CROP, the music list otherwise.
     */
    private void updateBottomViews(@TabStatus int status) {
        mTabStatus = status;
        if (mTabStatus == TAB_CROP) {
            DrawableUtils.updateDrawable(this, mBtnVideoCrop, 0, R.drawable.ic_video_filter_crop_sel, 0, R.drawable.video_filter_bottom_tab_line);
            mBtnVideoCrop.setTextColor(ContextCompat.getColor(this, R.color.white_full));
            DrawableUtils.updateTopDrawable(this, mBtnVideoMusic, R.drawable.ic_video_filter_music_nor);
            mBtnVideoMusic.setTextColor(ContextCompat.getColor(this, R.color.color_707070));

            mTvCropTotalTime.setVisibility(View.VISIBLE);
            mTvCropStartTime.setVisibility(View.VISIBLE);
            mTvCropEndTime.setVisibility(View.VISIBLE);
            mRangeSeekParentLayout.setVisibility(View.VISIBLE);
            mMusicRecyclerView.setVisibility(View.GONE);
        } else {
            DrawableUtils.updateDrawable(this, mBtnVideoMusic, 0, R.drawable.ic_video_filter_music_sel, 0, R.drawable.video_filter_bottom_tab_line);
            mBtnVideoMusic.setTextColor(ContextCompat.getColor(this, R.color.white_full));
            DrawableUtils.updateTopDrawable(this, mBtnVideoCrop, R.drawable.ic_video_filter_crop_nor);
            mBtnVideoCrop.setTextColor(ContextCompat.getColor(this, R.color.color_707070));

            mTvCropTotalTime.setVisibility(View.GONE);
            mTvCropStartTime.setVisibility(View.GONE);
            mTvCropEndTime.setVisibility(View.GONE);
            mRangeSeekParentLayout.setVisibility(View.GONE);
            mMusicRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private ViewGroup mSrAndQualityLayout;
    /**
     * Validates the window, records a usage event, stops playback and shows a dialog before
     * choosing the processing path. Any video longer than MAX_CROP_DURATION_RANGE is cropped; a
     * shorter one is cropped when a handle moved or in exposure mode, else the source goes
     * straight to syntheticVideo.
     */
    private void cropAndShare() {
        if (!isCropVideoTimeValid(mLeftProgress, mRightProgress)) {
            return;
        }
        // Counts an edit event when the overlay is supported but off, music is chosen or
        // keep-quality is on.
        if ((mIsSupportWater && !mIsAddOverlay) || mMixAudioPath != null || mIsKeepQuality) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_USE_EDIT));
        }
        videoStop();

        if (!mIsShareExposure) {
            showSaveVideoFilterDialog();
        } else {
            mWaitingDialog = WaitingDialog.createGeneralDialog(this, getString(R.string.comm_waiting));
            mWaitingDialog.show();
        }

        if ((mVideoDuration > MAX_CROP_DURATION) && (mVideoDuration > MAX_CROP_DURATION_RANGE)) {
            cropVideo(mLeftProgress, mRightProgress, mCropVideoDuration);
        } else if (isCropped() || mIsShareExposure) {
            cropVideo(mLeftProgress, mRightProgress, mCropVideoDuration);
        } else {
            syntheticVideo();
        }
    }

    /**
     * Runs the optional pre-encode on a pool thread, where zipVideoWhenOverlay may block until it
     * is done. onFinish2 then fixes the mute flag and output name and asks the sport handler to
     * join watermark bitmaps, with mCallback starting the final encode.
     */
    private void syntheticVideo() {
        VThreadPool.start(new VRunnable("synthetic_video_thread") {
            @Override
            public void vrun() {
                zipVideoWhenOverlay();
            }

            @Override
            protected void onFinish2() {
                super.onFinish2();
                // Same as forcing mIsMute true whenever a music path is set, so the final encode
                // is passed mute for the video's own audio when music is mixed in.
                if ((mIsMute || mMixAudioPath != null) && mMixAudioPath != null && !mIsMute) {
                    mIsMute = true;
                }
                // Computed after the pre-encode, because getOptFile may now return the overlay
                // pre-encode file and the name is based on it.
                mZipOutputFile = getZipOutFile();
                if (mSportHandlerMgr != null) {
                    mSportHandlerMgr.setKeepQuality(mIsKeepQuality);
                    mSportHandlerMgr.setHasSprotData(mIsSrOpen);
                    mSportHandlerMgr.joinWaterBitmap(mCallback);
                }
            }
        });
    }

    /**
     * Starts the final zipVideo in an AsyncTask once the watermark bitmaps are joined; the operate
     * result and listener are set for mZipOutputFile before the encode starts so its progress
     * reaches mSportVideoOperateListener.
     */
    private VCallBack mCallback = new VCallBack() {
        @Override
        @SuppressLint("StaticFieldLeak")
        public Object callBack(Object newStatus) {
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Boolean, Integer>() {
                @Override
                protected Integer doInBackground(Object[] objects) {
                    mVideoMgr.setOperateResult(mZipOutputFile,1);
                    mVideoMgr.registOprListener(mZipOutputFile,mSportVideoOperateListener);
                    // The input is the crop target or the source, not getOptFile, so any overlay
                    // pre-encode is not the input here; keep-quality keeps mResolution, otherwise
                    // mDefaultResolution is used.
                    String inputPath = mIsCropSuccess? mTargetCropFile:mSrcVideoPath;
                    mVideoMgr.zipVideo(inputPath, mZipOutputFile, mIsKeepQuality,mIsAddOverlay,mIsMute, mMixAudioPath, mCropVideoDuration,mIsKeepQuality?mResolution:mDefaultResolution,mSportVideoOperateListener );

                    VLog.v(TAG, "inputFile = "+getOptFile()+", zipOutputFile = "+mZipOutputFile+", isKeepQuality = "+mIsKeepQuality
                                      +", isAddOverlay = "+mIsAddOverlay+", isMute = "+mIsMute+", mixAudioPath = "+mMixAudioPath
                                      +", duration = "+mCropVideoDuration+", resolution = "+mResolution);
                    return 0;
                }
            });
            return null;
        }
    };

    /**
     * Splits the window out of the source on a pool thread, extracts its cover, reanalyses sport
     * data for it and runs any pre-encode, then continues to exposure or syntheticVideo in
     * onFinish2.
     */
    private void cropVideo(final long startTime, final long endTime, final long duration) {
        // The surface size is read on the calling thread, before the pool thread starts, and used
        // for the cover image.
        final int videoWidth =  mPlaySurfaceView.getLayoutParams().width;
        final int videWHeight = mPlaySurfaceView.getLayoutParams().height;
        VThreadPool.start(new VRunnable("crop_thread") {
            @Override
            public void vrun() {
                String targetFile = VideoOperateService.getCropVideoTargetName(mSrcVideoPath, startTime, endTime);
                mTargetCropFile = targetFile;
                String srcFile = mSrcVideoPath;
                // On a result of 0 the crop steps below run; any other value is logged and
                // mIsCropSuccess stays false, so later steps fall back to the source file.
                int result = VideoOperateService.splitVideo(startTime, endTime, duration, srcFile, targetFile, true);
                if (result == 0) {
                    mCropVideoCoverPath = VideoOperateService.getDefualtCoverfile(targetFile);
                    VideoOperateService.extractImgFromVideo(targetFile, mCropVideoCoverPath, videoWidth, videWHeight, 0);
                    VVideo vVideo = new VVideo(FileUtils.getFileName(targetFile), FileUtils.getFileUrlNoName(targetFile) + "/");
                    vVideo.duration = endTime - startTime;

                    // Outside exposure mode, when the source has local sport data, the data is cut
                    // to the cropped file and a new handler is built for it on the UI thread,
                    // keeping mIsSrOpen unchanged.
                    if (!mIsShareExposure && SportHandHelper.isHasLoclSportData(mSrcVideoPath) >=0) {
                        SportHandlerMgr.AnalysisCropVideo(mSrcVideoPath, targetFile, vVideo);
                        final long analysisDuration = vVideo.duration;
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSportHandlerMgr = new SportHandlerMgr(mSportHandlerView, mSportHandlerViewWater, mPlaySurfaceView.getMediaPlayer());
                                mSportHandlerMgr.startAnlyData(mTargetCropFile, null, analysisDuration, new VCallBack() {
                                    @Override
                                    public Object callBack(Object newStatus) {
                                        return mIsSrOpen;
                                    }
                                });
                            }
                        });
                    }
                    // Set before zipVideoWhenOverlay so getOptFile and getZipVideoFile work from
                    // the cropped file.
                    mIsCropSuccess = true;
                    zipVideoWhenOverlay();
                }else {
                    VLog.e(TAG, "result："+result);
                }
            }

            // Runs after vrun: dismisses the waiting dialog, then stops if the music pre-encode
            // flag is still set, otherwise goes on to the report editor in exposure mode or the
            // final encode.
            @Override
            protected void onFinish2() {
                super.onFinish2();
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                    mWaitingDialog = null;
                }

                if (mIsMixWhenOverlay) {
                    return;
                }
                if (mIsShareExposure) {
                    exposure();
                } else {
                    syntheticVideo();
                }
            }
        });
    }

    /**
     * Thumbnail videos are rejected with a toast; otherwise doExposure runs from the share check
     * callback whatever isLogon is.
     */
    private void exposure() {
        if (VVideo.isThumbVideo(getOptFile())) {
            VToast.makeLong(R.string.report_select_video_is_smallstream);
            return;
        }
        ShareUtils.checkShareEnable(this,new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isLogon) {doExposure();}
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void doExposure(){
        mAttachImage = AppLib.getInstance().localResMgr.imageDao.queryByFilePath(getOptFile(), true);
        // The image record is used only when it exists and its download finished; otherwise image
        // 1 is extracted from the video.
        if (mAttachImage == null || !mAttachImage.isDownFinish) {
            mAttachImage = null;
        }

        String resolution = VideoOperateService.getVideoResolution(getOptFile(),mDefaultResolution);
        resolution = resolution == null?mDefaultResolution:resolution;
        final String finalResolution = resolution;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object[] objects) {
                int ret = 0;
                try {
                    // Image 1 is a copy of the attached JPEG with its GPS info read first and
                    // written back into the copy, or else a frame extracted at 5f; images 2 and 3
                    // come from 2f and 8f, each followed by its update message.
                    if (mAttachImage != null) {
                        JpegGpsInfo info = MapUtils.readGpsByJpegFile(mAttachImage.localUrl);
                        FileUtils.copyFile(mAttachImage.localUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH1);
                        MapUtils.writeGpsInfoToJpeg(VApplication.getContext(), ReportEditActivity.TRAFFIC_IMAGE_PATH1, info);
                    } else {
                        ret = VideoOperateService.extractImgFromVideo(getOptFile(), ReportEditActivity.TRAFFIC_IMAGE_PATH1, finalResolution, 5f);
                    }
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG1_UPDATE, null);
                    ret = VideoOperateService.extractImgFromVideo(getOptFile(), ReportEditActivity.TRAFFIC_IMAGE_PATH2, finalResolution, 2f);
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG2_UPDATE, null);
                    ret = VideoOperateService.extractImgFromVideo(getOptFile(), ReportEditActivity.TRAFFIC_IMAGE_PATH3, finalResolution, 8f);
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG3_UPDATE, null);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
                return ret;
            }
        });

        // The editor opens without waiting for the image task, which announces each image through
        // the REPORT_IMG update messages as it is written.
        Intent intent = new Intent(this, ReportEditActivity.class);
        intent.putExtra("extra_src_video_path", getOptFile());
        intent.putExtra("extra_video_duration", mCropVideoDuration);
        intent.putExtra("extra_video_resolution", resolution);
        intent.putExtra("extra_src_image_path1", ReportEditActivity.TRAFFIC_IMAGE_PATH1);
        intent.putExtra("extra_src_image_path2", ReportEditActivity.TRAFFIC_IMAGE_PATH2);
        intent.putExtra("extra_src_image_path3", ReportEditActivity.TRAFFIC_IMAGE_PATH3);
        startActivity(intent);
        finish();
    }

    /**
     * Moves the pointer's left margin linearly from the window start to its end over the window
     * length in ms, then starts the one-second polling loop.
     */
    private void animVideoPointer() {
        if (mIvVideoPointer.getVisibility() == View.GONE) {
            mIvVideoPointer.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvVideoPointer.getLayoutParams();
        if (lp != null) {
            final FrameLayout.LayoutParams params = lp;
            // The right end is pulled in by the thumb width when the left thumb was last pressed,
            // the window starts at 0 or the strip is scrolled.
            int endMargin = mIsPressedSeekBarLeftThumb || mLeftProgress <= 0 || mScrollPos > 0 ? mRangeSeekBar.getThumbWidth() : 0;
            VLog.v(TAG, "is pressed left thumb = " + mIsPressedSeekBarLeftThumb + ", endMargin = " + endMargin);
            int startMargin = SEEK_BAR_SCREEN_MARGIN + SEEK_BAR_CROP_WIDTH;
            // At a density of 3, with margin 126 px, crop width 45 px, 0.0276 px/ms and no scroll,
            // a 0 to 30000 ms window runs from 171 px to 126 + 828 = 954 px, minus the end margin.
            float start = startMargin + (mLeftProgress - mScrollPos) * mAveragePxMs;
            float end = SEEK_BAR_SCREEN_MARGIN + (mRightProgress - mScrollPos) * mAveragePxMs;
            // mScrollPos cancels out, so both branches give mRightProgress - mLeftProgress: 30000
            // ms for the example window, making the pointer move at playback speed.
            long animTime = mRightProgress - mScrollPos - (mLeftProgress - mScrollPos) <= 0 ? (mRightProgress - mLeftProgress) : mRightProgress - mScrollPos - (mLeftProgress - mScrollPos);
            mVideoPointerAnimator = ValueAnimator.ofInt((int) start, (int) end - endMargin).setDuration(animTime);
            mVideoPointerAnimator.setInterpolator(new LinearInterpolator());
            mVideoPointerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    params.leftMargin = currentValue;
                    mIvVideoPointer.setLayoutParams(params);
                }
            });
            mVideoPointerAnimator.start();
            mUiHandler.sendEmptyMessage(SEEK_BAR_POINTER_UPDATE);
        }
    }

    /**
     * Stops the polling loop, hides the pointer and cancels the animator; videoStart and the
     * restart in videoProgressUpdate call it before animVideoPointer so only one animator drives
     * the margin.
     */
    private void cancelPointerAnim() {
        mUiHandler.removeMessages(SEEK_BAR_POINTER_UPDATE);
        if (mIvVideoPointer.getVisibility() == View.VISIBLE) {
            mIvVideoPointer.setVisibility(View.GONE);
        }
        mIvVideoPointer.clearAnimation();
        if (mVideoPointerAnimator != null && mVideoPointerAnimator.isRunning()) {
            mVideoPointerAnimator.cancel();
        }
    }

    /**
     * Main-thread handler held through a WeakHandler; it runs the pointer polling loop, adds
     * thumbnails sent by the extraction thread and resets the total-time colour.
     */
    private WeakHandler<VideoFilterActivity> mUiHandler = new WeakHandler<VideoFilterActivity>(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEEK_BAR_POINTER_UPDATE:
                    videoProgressUpdate();
                    break;
                case SEEK_BAR_ANALYSIS_THUMB: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof VideoThumbItem) {
                        final VideoThumbItem item = (VideoThumbItem) obj;
                        addThumb(item);
                    }
                }
                break;
                // Removes any other pending reset first, so an early reset from ACTION_MOVE and
                // the delayed one do not both run.
                case TOTAL_CROP_TIME_CHANGE_COLOR: {
                    mUiHandler.removeMessages(TOTAL_CROP_TIME_CHANGE_COLOR);
                    mTvCropTotalTime.setTextColor(ContextCompat.getColor(VideoFilterActivity.this, R.color.white_full));
                    break;
                }
            }
        }
    };

    /**
     * Tracks strip scrolling: while it moves, mScrollPos and the window are recomputed and the
     * player seeks; when it settles, playback restarts from the new window start.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Any non-idle state sets mIsSeeking, which keeps videoStart from restarting playback
        // until the strip is idle again.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mIsSeeking = false;
                videoStart(mLeftProgress);
            } else {
                mIsSeeking = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mIsSeeking = false;
            int scrollX = getScrollXDistance();
            // mLastScrollX is updated only past this check, so changes smaller than the slop add
            // up until they exceed it.
            if(Math.abs(mLastScrollX - scrollX) < mScaledTouchSlop){
                return;
            }
            // 57 dp equals the 42 dp margin plus the 15 dp crop width; a scroll distance equal to
            // its negative counts as the starting position and gives offset 0.
            int initialScrollX = -DisplayUtils.dip2px(VideoFilterActivity.this,57);
            if (scrollX == initialScrollX) {
                mScrollPos = 0;
            } else {
                AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
                if (mediaPlayer.isPlaying()) {
                    videoPause();
                }
                mIsSeeking = true;
                // The margin is added back to the distance: scrollX 500 px with a 126 px margin
                // and 36.6 ms/px gives about 22900 ms, added to both seek-bar values. Left is
                // clamped at 0, right is not; playback uses getAdjustRightProgress for the upper
                // limit.
                mScrollPos = (long) (mAverageMsPx * (scrollX + SEEK_BAR_SCREEN_MARGIN));
                mLeftProgress = (mRangeSeekBar.getSelectedMinValue() + mScrollPos) >= 0 ? mRangeSeekBar.getSelectedMinValue() + mScrollPos : 0;
                mRightProgress = mRangeSeekBar.getSelectedMaxValue() + mScrollPos;

                VLog.v(TAG, "-----mAverageMsPx----->>>>>>" + mAverageMsPx);
                VLog.v(TAG, "-----scrollX----->>>>>>" + scrollX);
                VLog.v(TAG, "-----scrollPos----->>>>>>" + mScrollPos);
                VLog.v(TAG, "-----mRangeSeekBar.getSelectedMinValue()----->>>>>>" + mRangeSeekBar.getSelectedMinValue());
                VLog.v(TAG, "-----mRangeSeekBar.getSelectedMaxValue()----->>>>>>" + mRangeSeekBar.getSelectedMaxValue());
                VLog.v(TAG, "-----scroll leftProgress----->>>>>>" + mLeftProgress);
                VLog.v(TAG, "-----scroll rightProgress----->>>>>>" + mRightProgress);
                VLog.v(TAG, "-----cropDuration----->>>>>>" + (mRightProgress - mLeftProgress));
                mediaPlayer.seekTo(mLeftProgress);
                updateCropTime(mLeftProgress, mRightProgress);
                updateCropTotalTime(mLeftProgress, mRightProgress);
            }
            mLastScrollX = scrollX;
        }
    };

    /**
     * Distance the strip has scrolled, from the first visible item's index times its width minus
     * its left edge: index 3, width 82 px, left -20 px gives 266 px. Items are taken to share one
     * width; a first item whose left edge is at 57 dp gives the initial value checked in
     * onScrolled.
     */
    private int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoThumbRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    /**
     * Turns window-relative seek-bar values into absolute positions by adding mScrollPos, and
     * drives playback by touch phase.
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            mLeftProgress = (minValue + mScrollPos) >= 0 ? minValue + mScrollPos : 0;
            mRightProgress = maxValue + mScrollPos;
            mIsPressedSeekBarLeftThumb = pressedThumb == RangeSeekBar.Thumb.MIN;
            VLog.v(TAG, "-----drag minValue----->>>>>>" + minValue);
            VLog.v(TAG, "-----drag maxValue----->>>>>>" + maxValue);
            VLog.v(TAG, "-----drag leftProgress----->>>>>>" + mLeftProgress);
            VLog.v(TAG, "-----drag rightProgress----->>>>>>" + mRightProgress);
            switch (action) {
                // Down pauses playback; move seeks to whichever thumb is dragged and refreshes the
                // labels; up restarts from the window start and commits the new length to
                // mCropVideoDuration.
                case MotionEvent.ACTION_DOWN:
                    mIsSeeking = false;
                    videoPause();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A red highlight still pending is reset at once when dragging continues.
                    if (mIsWillChangeCropTimeColor) {
                        mUiHandler.removeMessages(TOTAL_CROP_TIME_CHANGE_COLOR);
                        mUiHandler.sendEmptyMessage(TOTAL_CROP_TIME_CHANGE_COLOR);
                        mIsWillChangeCropTimeColor = false;
                    }
                    mIsSeeking = true;
                    AbsMediaPlayerLib player = mPlaySurfaceView.getMediaPlayer();
                    if (player != null) {
                        player.seekTo(pressedThumb == RangeSeekBar.Thumb.MIN ? mLeftProgress : mRightProgress);
                    }
                    updateCropTime(mLeftProgress, mRightProgress);
                    updateCropTotalTime(mLeftProgress, mRightProgress);
                    break;
                case MotionEvent.ACTION_UP:
                    mIsSeeking = false;
                    videoStart(mLeftProgress);
                    updateCropTime(mLeftProgress, mRightProgress);
                    updateCropTotalTime(mLeftProgress, mRightProgress);

                    // For a 60000 ms source with strip offset 22900 and bar 2000 to 27000, the
                    // window becomes 24900 to 49900 and its length 25000 ms.
                    mCropVideoDuration = mRightProgress - mLeftProgress;
                    VLog.v(TAG, "-----cropDuration----->>>>>>" + mCropVideoDuration);
                    break;
            }
        }
    };

    /**
     * Applies the tapped audio option when the current working file supports the mixing library;
     * tapping the selected item does nothing.
     */
    private final BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerViewHolder holder, int position) {
            if(!VideoOperateService.isSuportMcLib(getOptFile())) {
                return;
            }

            // SparseBooleanArray returns false for positions never set, so unselected items pass.
            if (mFilterMusicAdapter.itemSelectedMap.get(position)) {
                return;
            }
            // Original sound unmutes the player; mute and every music track mute the video's own
            // audio.
            if (position == 0) {
                toggleMute(false);
            } else {
                toggleMute(true);
            }
            // position 0 is the original sound and 1 is mute; the rest are music tracks
            mMixAudioPath = position == 0 || position == 1 ? null : StorageMgr.CACHE_PATH_MUSIC + mFilterMusicAdapter.getItem(position).musicPath;
            mFilterMusicAdapter.updateSelection(position);
            videoStart(mLeftProgress);
        }
    };

    /**
     * Back asks for confirmation through the same dialog as the cancel button.
     */
    @Override
    public void onBackPressed() {
        showExitFilterDialog();
    }

    private void showExitFilterDialog() {
        SimpleDialog simpleDialog = new SimpleDialog(this);
        simpleDialog.setSimpleDes(getString(R.string.exit_filter_dialog_content));
        simpleDialog.setSimpleConfirmTxt(getString(R.string.exit_filter_dialog_confirm_txt));
        simpleDialog.setSimpleCancelTxt(getString(R.string.exit_filter_dialog_cancel_txt));
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                finish();
            }
        });
        simpleDialog.show();
    }

    /**
     * On the home key reason, stops playback and, if the overlay is on, stops overlay bitmap
     * generation, turns the overlay off and destroys the sport handler. With the overlay off,
     * mSportVideoOperateListener.onInterrupt shows no toast.
     */
    private final BroadcastReceiver mHomeReceiver = new BroadcastReceiver() {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KE = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null && reason.equals(SYSTEM_HOME_KE)) {
                    if (mPlaySurfaceView != null) {
                        mPlaySurfaceView.stop();
                    }
                    if (AppLib.getInstance().videoMgr != null && mIsAddOverlay) {
                        mIsAddOverlay = false;
                        AppLib.getInstance().videoMgr.stopAddOverlayBitmap();
                        if (mSportHandlerMgr != null) {
                            mSportHandlerMgr.onDestry();
                            mSportHandlerMgr = null;
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs every 1000 ms while the pointer animates; it reschedules itself before checking, so the
     * loop continues until cancelPointerAnim removes the message.
     */
    private void videoProgressUpdate() {
        mUiHandler.removeMessages(SEEK_BAR_POINTER_UPDATE);
        long currentPosition = mPlaySurfaceView.getMediaPlayer().getCurTime();
        long adjustLeftProgress = getAdjustLeftProgress();
        long adjustRightProgress = getAdjustRightProgress();
        mUiHandler.sendEmptyMessageDelayed(SEEK_BAR_POINTER_UPDATE, 1000);
        VLog.v(TAG, "currentPosition = " + currentPosition + ", mLeftProgress = " + adjustLeftProgress + ", mRightProgress = " + adjustRightProgress);
        // restart playback from the left edge once the right edge of the range is (nearly) reached
        if ((currentPosition >= adjustRightProgress)
                ||(adjustRightProgress - currentPosition) <= 1500) {
            // Within 1500 ms of the right end, or past it, playback jumps back to the window
            // start: right 30000 and position 28600 differ by 1400, so it restarts. Music and the
            // pointer restart with it.
            VLog.v(TAG, "currentPosition " + currentPosition + ", restart");
            mPlaySurfaceView.getMediaPlayer().seekTo(mLeftProgress);

            updateCropTime(mLeftProgress, mRightProgress);
            AudioPlayer.getInstance().play(mMixAudioPath, true);
            cancelPointerAnim();
            animVideoPointer();
        }
    }

    /**
     * mRightProgress is seek value plus offset and may pass the video end; it is capped at the
     * duration, so 30000 + 35000 = 65000 becomes 60000 for a 60000 ms video.
     */
    private long getAdjustRightProgress() {
        long adjustRightProgress = mRightProgress;
        if ((mRightProgress > mVideoDuration)) {
            adjustRightProgress = mVideoDuration;
        }
        return adjustRightProgress;
    }

    /**
     * Raises a negative start to 0 and any start below 5000 ms to 5000, so 3000 becomes 5000.
     */
    private long getAdjustLeftProgress() {
        long adjustLeftProgress = mLeftProgress;
        if (mLeftProgress < 0) {
            adjustLeftProgress = 0;
        } else if (mLeftProgress < MIN_CROP_DURATION) {
            adjustLeftProgress = MIN_CROP_DURATION;
        }
        return adjustLeftProgress;
    }

    /**
     * Clears mIsSeeking and cancels the pointer; the player pauses only if it is playing.
     */
    private void videoPause() {
        mIsSeeking = false;
        AbsMediaPlayerLib player = mPlaySurfaceView.getMediaPlayer();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        cancelPointerAnim();
    }

    /**
     * Does nothing while mIsSeeking is true. Otherwise replays the source file from startPosition,
     * restarts the music player with mMixAudioPath and restarts the pointer animation.
     */
    private void videoStart(long startPosition) {
        if (!mIsSeeking) {
            mPlaySurfaceView.playVideo(mSrcVideoPath, startPosition, null);
            AudioPlayer.getInstance().play(mMixAudioPath, true);
            cancelPointerAnim();
            animVideoPointer();
        }
    }

    /**
     * Stops the video and music players and the pointer; used before encoding and in onStop.
     */
    private void videoStop() {
        AbsMediaPlayerLib player = mPlaySurfaceView.getMediaPlayer();
        if (player != null) {
            player.stop();
        }
        AudioPlayer.getInstance().stop();
        cancelPointerAnim();
    }

    /**
     * Records the choice for the later zip calls and applies it to the preview player if one
     * exists.
     */
    private void toggleMute(boolean isMute) {
        mIsMute = isMute;
        AbsMediaPlayerLib player = mPlaySurfaceView.getMediaPlayer();
        if (player != null) {
            player.setMute(mIsMute);
        }
    }

    /**
     * Rejects a window longer than the maximum, toasting the limit in seconds, or shorter than
     * 5000 ms. With a 30000 ms maximum, 31000 ms is too long and 4000 ms is too short.
     */
    private boolean isCropVideoTimeValid(long leftProgress, long rightProgress) {
        long duration = rightProgress - leftProgress;
        if (duration > (mIsShareExposure?MAX_CROP_DURATION_EXPOSURE:MAX_CROP_DURATION)) {
            if(mIsShareExposure){
                VToast.makeShort(MessageFormat.format(getString(R.string.share_video_report_crop_tips), MAX_EXPOSURE_VIDEO_TIME / 1000));
            }else {
                VToast.makeShort(MessageFormat.format(getString(R.string.report_video_time_too_long), MAX_CROP_DURATION / 1000));
            }
            return false;
        }
        if (duration < MIN_CROP_DURATION) {
            VToast.makeShort(getString(R.string.share_video_time_too_short));
            return false;
        }
        return true;
    }

    private void updateCropTime(long leftProgress, long rightProgress) {
        mTvCropStartTime.setText(getSeekTime(leftProgress));
        mTvCropEndTime.setText(getSeekTime(rightProgress));
    }

    /**
     * Formats as mm:ss from the absolute value; minutes wrap at 60, so 75400 ms gives "01:15" and
     * 3725000 ms gives "02:05".
     */
    private String getSeekTime(long time) {
        long tmpTime = Math.abs(time);
        int sec = (int) (tmpTime / 1000 % 60);
        int min = (int) (tmpTime / 1000 / 60 % 60);
        return String.format("%02d:%02d", min, sec);
    }

    /**
     * Shows whole seconds, truncated: 5999 ms shows 5. At the minimum or maximum, after the first
     * resume, the text turns red and a reset is queued for 1 s later.
     */
    private void updateCropTotalTime(long leftProgress, long rightProgress) {
        long duration = rightProgress - leftProgress;
        int seconds = (int) (duration / 1000);
        mTvCropTotalTime.setText(MessageFormat.format(getString(R.string.crop_range_total_time), seconds));
        // highlight the total time briefly when the range sits at its minimum or maximum
        if (!mIsInit && ((duration >= MIN_CROP_DURATION && duration <= MIN_CROP_DURATION_RANGE)||
           (duration >= MAX_CROP_DURATION && duration <= MAX_CROP_DURATION_RANGE))) {
            VLog.v(TAG, "change crop total time color to tips");
            mTvCropTotalTime.setTextColor(ContextCompat.getColor(this, R.color.red));
            mUiHandler.sendEmptyMessageDelayed(TOTAL_CROP_TIME_CHANGE_COLOR, 1000);
            mIsWillChangeCropTimeColor = true;
        }
    }

    /**
     * Asks the video manager to stop its current operation and extracts the cover once it reports
     * finish or error; the other callbacks do nothing and interrupt returns false.
     */
    private void loadVideoCover() {
        mVideoMgr.stop(new VideoOperateListener() {
            @Override
            public void onStart(String input) {}

            @Override
            public void onFinish(String outputPath) {
                loadVideoCover(mSrcVideoPath);
            }

            @Override
            public void onProgressChanged(String path, int percent, Object object) {}

            @Override
            public void onProgressChagnedDetail(String path, int percent, long current, long total, Object object) {}

            @Override
            public void onError(String inputPath) {
                loadVideoCover(mSrcVideoPath);
            }

            @Override
            public boolean interrupt() {
                return false;
            }

            @Override
            public void onInterrupt(String input) {}

            @Override
            public void onEncodeEx(String path, String codecID, String setID) {}
        });
    }

    /**
     * Extracts a cover frame at the surface size; the size is read when the task is created on the
     * calling thread, and mVideoCoverPath is set from the background thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadVideoCover(final String videoFile) {
        AsyncTask asyncTask = new AsyncTask<Object, Boolean, Integer>() {
            int width = mPlaySurfaceView.getLayoutParams().width;
            int height = mPlaySurfaceView.getLayoutParams().height;

            @Override
            protected Integer doInBackground(Object[] objects) {
                mVideoCoverPath = VideoOperateService.getDefualtCoverfile(videoFile);
                return VideoOperateService.extractImgFromVideo(videoFile, mVideoCoverPath, width, height, 0);
            }

            @Override
            protected void onPostExecute(Integer i) {
                super.onPostExecute(i);
                // Only the UNUSUAL_VIDEO result is reported, as a toast.
                if (i == VideoOperateService.UNUSUAL_VIDEO) {
                    VToast.makeLong(R.string.video_unusual_text);
                }
            }
        };
        SystemUtils.asyncTaskExec(asyncTask);
    }

    /**
     * Appends one thumbnail on the UI thread; thumbnails arrive in extraction order, so the strip
     * fills from left to right.
     */
    private void addThumb(@NonNull final VideoThumbItem item) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mVideoThumbAdapter.addData(item);
            }
        });
    }

    /**
     * When sharing edited output, copies it beside the source under the name from
     * getSaveFileFilterPath and records it in the video store, with the cover copied to its
     * thumbnail path.
     */
    private void finishToCopyFile(String outputPath) {
        VLog.v(TAG, "onFinish mIsShareVideo = " + mIsShareVideo+", isEdited() = "+ isEdited());
        if (mIsShareVideo && isEdited()) {
            String saveName = getSaveFileFilterPath();
            File targetFile = new File(saveName);
            boolean isCopyOK = FileUtils.copyFile(outputPath, saveName);
            // Up to three retries 200 ms apart follow a failed copy, four attempts in all.
            for (int i = 0; !isCopyOK; i++) {
                if (i >= 3) {
                    break;
                }
                VThreadUtil.sleep(200);
                isCopyOK = FileUtils.copyFile(outputPath, saveName);
            }
            VLog.v(TAG, "saveName = " + saveName + " isCopyOK=" + isCopyOK);
            if (isCopyOK) {
                // The new record inherits isAssociateFile from the source's record, and is
                // inserted when its path is new or updated otherwise.
                VBaseFile fileEntity = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(mSrcVideoPath);
                VVideo vVideo = new VVideo(targetFile);
                vVideo.duration = VideoOperateService.getVideoDuration(saveName);
                vVideo.isDownFinish = true;
                vVideo.isAssociateFile = (fileEntity != null && fileEntity.isAssociateFile) ? true : false;
                if (AppLib.getInstance().localResMgr.videoDao.queryByFilePath(vVideo.localUrl) == null) {
                    AppLib.getInstance().localResMgr.videoDao.insert(vVideo);
                } else {
                    AppLib.getInstance().localResMgr.videoDao.updateByLocalUrl(vVideo);
                }
                AppLib.getInstance().localResMgr.videoDao.scanFileByPath(new String[] { vVideo.localUrl });

                vVideo.cacheImgUrl =  vVideo.createThumbPath(true);
                FileUtils.copyFile(getCoverFile(),vVideo.cacheImgUrl);
                AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE,null);
            }
        }
    }

    /**
     * Builds prefix + name + tag, plus "_H" when needed, with the source's folder and extension.
     * The name is the two edited timestamps joined by an underscore when both exist, or the
     * current time as yyyyMMddHHmmss.
     */
    @SuppressLint("SimpleDateFormat")
    private String getSaveFileFilterPath() {
        Format formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String[] startAndEndTimestamps = SportUtils.getEditedTimestamps(mSrcVideoPath);
        String name = startAndEndTimestamps.length>=2 && (startAndEndTimestamps[0] != null && startAndEndTimestamps[1] != null)?
                      startAndEndTimestamps[0]+"_"+startAndEndTimestamps[1]: formatter.format(System.currentTimeMillis());
        name = name+getFileTag(mSrcVideoPath);
        // The "f_sport_" prefix is used when the overlay is on or the source name already has it;
        // otherwise "f_video_".
        String perfix = ((mIsAddOverlay? "f_sport_":"f_video_"));
        perfix = FileUtils.getFileName(mSrcVideoPath).contains("f_sport_")? "f_sport_":perfix;
        name = perfix + name;

        // "_H" is added when the cropped file is H265 by name and no onEncodeEx set mIsEncodeEx.
        name = SportUtils.isH265VideoFile(FileUtils.getFileName(mTargetCropFile))&&!mIsEncodeEx?name+"_H":name;
        return FileUtils.getFileUrlNoName(mSrcVideoPath) + "/" + name + "." + FileUtils.getFileExtension(mSrcVideoPath);
    }

    /**
     * Returns "_R" for a rear camera file and "_F" otherwise, when the file is associated in the
     * store or tagged by path; an empty string when neither.
     */
    private String getFileTag(String filePath){
        VBaseFile queryFile = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(filePath);
        boolean isTagFile = (queryFile != null && queryFile.isAssociateFile) || VBaseFile.isTagFile(filePath);
        if(isTagFile) return VBaseFile.isRearCamFile(filePath)?"_R":"_F";
        return "";
    }

    /**
     * Cover of the cropped clip after a successful crop, else the source cover.
     */
    private String getCoverFile(){
        return mIsCropSuccess ? mCropVideoCoverPath : mVideoCoverPath;
    }
    /**
     * Current working file: a finished overlay pre-encode takes priority, then the cropped file,
     * then the source.
     */
    private String getOptFile(){
        if(mIsCropSuccess){
            return mIsZipSuccess?mZipOutputFileWhenOverlay: mTargetCropFile;
        }else {
            return mIsZipSuccess? mZipOutputFileWhenOverlay : mSrcVideoPath;
        }
    }

    /**
     * Forces mute when music is set, then names the pre-encode output after the working file, with
     * the same base name and extension, in the crop directory of that file.
     */
    private String getZipVideoFile() {
        if ((mIsMute || mMixAudioPath != null) && mMixAudioPath != null && !mIsMute) {
            mIsMute = true;
        }
        String srcFile = getOptFile();
        String videoName = SportUtils.getVideoNameNoExByPath(srcFile);
        videoName += "." + FileUtils.getFileExtension(srcFile);
        String outputPath = VideoOperateService.getDefualtCropDir(srcFile) + "/" + videoName;
        VLog.v(TAG, "zip video path = " + outputPath);
        return outputPath;
    }

    /**
     * Final encode path derived by VideoOperateService from the working file and the overlay flag.
     */
    private String getZipOutFile() {
        if ((mIsMute || mMixAudioPath != null) && mMixAudioPath != null && !mIsMute) {
            mIsMute = true;
        }
        String srcFile = getOptFile();
        String outputPath = VideoOperateService.getSrcVideoTargetName(srcFile, mIsAddOverlay);
        VLog.v(TAG, "zip output path = " + outputPath);
        return outputPath;
    }

    /**
     * With music and the overlay on, the music pre-encode is shared as the source; otherwise the
     * working file. The final encode, cover, window length and overlay flag are passed along and
     * this screen finishes.
     */
    private void doShare() {
        String shareSrcVideoPath = mMixAudioPath != null && mIsAddOverlay?mZipOutputMixFileWhenOverlay:getOptFile();
        VLog.v(TAG, "shareSrcVideoPath = "+shareSrcVideoPath+"\nshareZipVideoPath = "+mZipOutputFile);
        Intent intent = new Intent(this, SaveAndShareActivity.class);
        intent.putExtra("extra_video_flag", true);
        intent.putExtra("extra_video_cover", getCoverFile());
        intent.putExtra("extra_src_video_path", shareSrcVideoPath);
        intent.putExtra("extra_zip_video_path", mZipOutputFile);
        intent.putExtra("extra_video_duration", mCropVideoDuration);
        intent.putExtra("extra_is_open_sport", mIsSrOpen);
        startActivity(intent);
        finish();
    }


    /**
     * Extracts evenly spaced frames with MediaMetadataRetriever, scales them to the item width,
     * saves them as JPEGs and posts each path to mUiHandler. It runs synchronously on
     * AnalysisFrameThread.
     */
    private class VideoAnalysisFrameAsyncTask {

        /**
         * Checked before each frame so cancelAnalysis stops the loop from another thread.
         */
        private volatile boolean stop;
        private int extractW, extractH;

        VideoAnalysisFrameAsyncTask(int w, int h) {
            this.extractW = w;
            this.extractH = h;
        }

        /**
         * Times arrive in ms and are multiplied by 1000 because getFrameAtTime takes microseconds;
         * OPTION_CLOSEST_SYNC returns the nearest sync frame. Returns null when no frame or folder
         * is available or on an exception.
         */
        private String analysisFrame(MediaMetadataRetriever retriever, long time) {
            long timeUs = time * 1000;
            String path = null;
            try {
                Bitmap oriBitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (oriBitmap != null) {
                    Bitmap bitmap = scaleImage(oriBitmap);
                    if (FileUtils.createIfNoExists(TEMP_THUMB_DIR)) {
                        // The current time in the name keeps files distinct between runs; the
                        // folder is removed in onDestroy.
                        path = TEMP_THUMB_DIR + System.currentTimeMillis() + "_" + time + ".jpeg";
                        ImgUtils.saveBitmapToFile(bitmap, path);
                    }

                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
            return path;
        }

        /**
         * Scales uniformly so the width becomes extractW and the height keeps the aspect: a
         * 1920x1080 frame at width 82 gives 82x46. The input bitmap is recycled.
         */
        private Bitmap scaleImage(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            int oriWidth = bitmap.getWidth();
            int oriHeight = bitmap.getHeight();
            float scaleRatio = extractW * 1.0f / oriWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio, scaleRatio);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oriWidth, oriHeight, matrix, true);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return newBitmap;
        }

        /**
         * Sends only the path; a null path still adds an item, which the adapter shows without
         * loading an image.
         */
        private void sendThumb(String path, long thumbTime) {
            VideoThumbItem item = new VideoThumbItem();
            item.path = path;
            Message msg = Message.obtain();
            msg.obj = item;
            msg.what = SEEK_BAR_ANALYSIS_THUMB;
            if (mUiHandler != null) {
                mUiHandler.sendMessage(msg);
            }
        }

        /**
         * startUs and endUs hold milliseconds here, 0 and the video duration, converted to
         * microseconds in analysisFrame.
         */
        void analyseFrames(String path, long startUs, long endUs, int thumbCount) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // Spacing in ms between frames: 0 to 60000 with 20 thumbnails gives 60000 / 19 =
                // 3157 ms.
                long interval = (endUs - startUs) / (thumbCount - 1);
                for (int i = 0; i < thumbCount; ++i) {
                    if (stop) {
                        VLog.v(TAG, "-------ok-stop-stop-->>>>>>>>>");
                        retriever.release();
                        return;
                    }
                    long frameTimeUs = startUs + interval * i;
                    // the last thumb is taken slightly before the end when frames are far apart
                    if (i == thumbCount - 1) {
                        // With the example spacing the last frame is read at 60000 - 800 = 59200
                        // ms; with spacing of 1000 ms or less it is read at the end itself.
                        if (interval > 1000) {
                            frameTimeUs = endUs - 800;
                            sendThumb(analysisFrame(retriever, frameTimeUs), frameTimeUs);
                        } else {
                            sendThumb(analysisFrame(retriever, endUs), endUs);
                        }
                    } else {
                        sendThumb(analysisFrame(retriever, frameTimeUs), frameTimeUs);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        VLog.d(TAG, e.toString());
                    }
                }
            }
        }

        void cancelAnalysis() {
            stop = true;
        }
    }

    /**
     * Thin thread that runs one extraction; cancelAnalysis sets its own flag and the task's, so a
     * cancel before run starts skips extraction entirely.
     */
    private final class AnalysisFrameThread extends Thread {
        private VideoAnalysisFrameAsyncTask task;
        private volatile boolean stop;
        private String videoPath;
        private long startPosition;
        private long endPosition;
        private int thumbnailsCount;

        AnalysisFrameThread(int w, int h, String path, long startUs, long endUs, int count) {
            videoPath = path;
            startPosition = startUs;
            endPosition = endUs;
            thumbnailsCount = count;
            task = new VideoAnalysisFrameAsyncTask(w, h);
        }

        void cancelAnalysis() {
            stop = true;
            if (task != null) {
                task.cancelAnalysis();
            }
        }

        @Override
        public void run() {
            super.run();
            if (!stop && task != null) {
                task.analyseFrames(videoPath, startPosition, endPosition, thumbnailsCount);
            }
        }
    }

    /**
     * One strip cell; convert prefers bitmap over path, and sendThumb sets path only.
     */
    private static final class VideoThumbItem {
        Bitmap bitmap;
        String path;
    }

    /**
     * Sets each image's width to itemWidth so the strip matches the pixel maths of initSeekBar,
     * and loads file thumbnails through Glide.
     */
    private static final class VideoThumbAdapter extends BaseRecyclerAdapter<VideoThumbItem> {
        private int itemWidth;

        VideoThumbAdapter(Context context, int width) {
            super(context, R.layout.video_thumb_list_item);
            this.itemWidth = width;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, VideoThumbItem item) {
            ImageView imageView = holder.getImageView(R.id.iv_video_thumb_image);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                lp.width = itemWidth;
                imageView.setLayoutParams(lp);
            }
            if (item.bitmap != null) {
                imageView.setImageBitmap(item.bitmap);
            } else if (item.path != null) {
                Glide.with(context).load(item.path).into(imageView);
            }
        }
    }

    /**
     * Single-selection music list: itemSelectedMap marks the chosen position and
     * lastSelectedPosition lets updateSelection clear the old one.
     */
    private static final class FilterMusicAdapter extends BaseRecyclerAdapter<FilterMusicItem> {

        private SparseBooleanArray itemSelectedMap;
        private int lastSelectedPosition;

        FilterMusicAdapter(Context context, List<FilterMusicItem> musicModelList) {
            super(context, R.layout.video_filter_music_list_item, musicModelList);
            lastSelectedPosition = 0;
            itemSelectedMap = new SparseBooleanArray();
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, FilterMusicItem item) {
            ImageView ivMusicItem = holder.getImageView(R.id.iv_music_item);
            TextView tvMusicName = (TextView) holder.getView(R.id.tv_music_name);
            ImageView mask = holder.getImageView(R.id.iv_music_mask);
            tvMusicName.setText(item.musicName);
            ivMusicItem.setBackgroundResource(item.musicIconRes);
            // Positions 0 and 1 swap their icon for the selected state; music items show a mask
            // when not selected.
            boolean selected = itemSelectedMap.get(position);
            if (position == 0) {
                ivMusicItem.setBackgroundResource(selected ? R.drawable.ic_original_sound_sel : R.drawable.ic_original_sound_nor);
            } else if (position == 1) {
                ivMusicItem.setBackgroundResource(selected ? R.drawable.ic_mute_sel : R.drawable.ic_mute_nor);
            } else {
                mask.setVisibility(selected ? View.GONE : View.VISIBLE);
            }
            tvMusicName.setTextColor(ContextCompat.getColor(context, selected ? R.color.white_full : R.color.color_575B63));
        }

        /**
         * Must be given a position other than the current one, since the second put would clear
         * it; onItemClick returns early for the selected item.
         */
        void updateSelection(int position) {
            itemSelectedMap.put(position, true);
            itemSelectedMap.put(lastSelectedPosition, false);
            notifyItemChanged(position);
            notifyItemChanged(lastSelectedPosition);
            lastSelectedPosition = position;
        }
    }

    private static final class FilterMusicItem {
        int musicIconRes;
        String musicName;
        String musicPath;

        FilterMusicItem(int iconRes, String musicName, String musicPath) {
            this.musicIconRes = iconRes;
            this.musicName = musicName;
            this.musicPath = musicPath;
        }
    }

    /**
     * LinearLayoutManager whose horizontal scrolling is switched by canScroll, set in initSeekBar.
     */
    private static final class ControlScrollableManager extends LinearLayoutManager {

        private boolean canScroll = true;

        ControlScrollableManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollHorizontally() {
            return canScroll;
        }
    }

    private ViewGroup mSportWaterMarkLayout;
    /**
     * Music file path under the music cache, or null for original sound and mute.
     */
    private String mMixAudioPath;

    /**
     * Blocks its worker thread: at most once, with music set and the overlay on, encodes the
     * working file with the music mixed in and overlay false, polling every 500 ms until
     * mMixVideoOperateListener clears mIsMixWhenOverlay.
     */
    @WorkerThread
    private void syntheticMixVideoWhenOverlay() {
        if (mZipOutputMixFileWhenOverlay == null && mMixAudioPath != null && mIsAddOverlay) {
            mIsMixWhenOverlay = true;
            mZipOutputMixFileWhenOverlay = getZipVideoFile();
            mVideoMgr.setOperateResult(mZipOutputMixFileWhenOverlay,1);
            mVideoMgr.registOprListener(mZipOutputMixFileWhenOverlay,mMixVideoOperateListener);
            mVideoMgr.zipVideo(getOptFile(), mZipOutputMixFileWhenOverlay, mIsKeepQuality,false,mIsMute,mMixAudioPath,mCropVideoDuration,mIsKeepQuality?mResolution:mDefaultResolution,mMixVideoOperateListener);
            // wait until the mix listener reports completion
            while (mIsMixWhenOverlay) {
                VThreadUtil.sleep(500);
            }
        }
    }

    /**
     * Keeps the H265 marker in the final output name in line with mIsEncodeEx. Without it and with
     * an H265 cropped file, the marker is added; with it, the marker is removed. mZipOutputFile
     * changes only when the file exists and the rename succeeds.
     */
    private void checkCodecFile() {
        String zipFile = mZipOutputFile;
        if(!mIsEncodeEx && SportUtils.isH265VideoFile(mTargetCropFile) && !SportUtils.isH265VideoFile(zipFile)){
            String filePath = FileUtils.getFileUrlNoName(zipFile) + "/" + SportUtils.setH265VideoName(FileUtils.getFileName(zipFile));
            if(FileUtils.isFileExist(zipFile) && new File(zipFile).renameTo(new File(filePath))){
                mZipOutputFile = filePath;
            }
        }
        if(mIsEncodeEx && SportUtils.isH265VideoFile(zipFile)){
            String filePath = FileUtils.getFileUrlNoName(zipFile) + "/" + SportUtils.removeH265VideoName(FileUtils.getFileName(zipFile));
            if(FileUtils.isFileExist(zipFile) && new File(zipFile).renameTo(new File(filePath))){
                mZipOutputFile = filePath;
            }
        }
    }

    /**
     * Listener for the final encode: forwards progress to the dialog and watermark, and on finish
     * records statistics, copies the result, then after 200 ms on the app UI handler fixes the
     * name and shares or finishes.
     */
    private VideoOperateListener mSportVideoOperateListener = new VideoOperateListener() {
        @Override
        public void onStart(String input) {
            mSportHandlerMgr.setVideoMgr(mVideoMgr);
        }

        @Override
        public void onFinish(String outputPath) {
            statistic();
            finishToCopyFile(outputPath);

            // checkCodecFile runs before doShare so the share screen receives the renamed path;
            // finishToCopyFile already copied the output under its name from before the rename.
            VApplication.getApplication().globalUiHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkCodecFile();
                    dismissSaveVideoFilterDialog();
                    if (mIsShareVideo) {
                        FileUtils.DeleteFolder(StorageMgr.CACHE_TEMP_COMPRESS, new String[] { ".nomedia" });
                        doShare();
                    } else {
                        finish();
                    }
                }
            }, 200);
        }

        @Override
        public void onProgressChanged(String path, int percent, Object object) {
            updateSaveVideoFilterDialog(percent);
        }

        // current and total also drive watermark bitmap updates in the sport handler.
        @Override
        public void onProgressChagnedDetail(String path, int percent, long current, long total, Object object) {
            mSportHandlerMgr.updataWaterBimap(current, total);
            updateSaveVideoFilterDialog(percent);
        }

        @Override
        public void onError(String inputPath) {
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    dismissSaveVideoFilterDialog();
                    VToast.makeLong(R.string.share_video_filter_unsupport);
                }
            });
        }

        // Silent when the overlay is off; otherwise the dialog closes and a toast reports the
        // failure.
        @Override
        public void onInterrupt(String input) {
            if(!mIsAddOverlay) return;
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    dismissSaveVideoFilterDialog();
                    VToast.makeLong(R.string.share_video_filter_unsupport);
                }
            });
        }

        @Override
        public void onEncodeEx(String path, String codecID, String setID) {
            if(!StringUtils.isEmpty(setID)){
                mIsEncodeEx = true;
            }
        }

        @Override
        public boolean interrupt() {
            return false;
        }
    };

    /**
     * Listener for the overlay pre-encode: finish marks it successful so getOptFile switches to
     * it; error and interrupt only clear the wait flag, leaving the working file as it was.
     */
    private VideoOperateListener mZipVideoOperateListener = new VideoOperateListener() {
        @Override
        public void onStart(String input) {
            mSportHandlerMgr.setVideoMgr(mVideoMgr);
        }

        @Override
        public void onFinish(String outputPath) {
            VLog.v(TAG, "addOverlay to zip file, targetFile = "+outputPath);
            mIsZipWhenOverlay = false;
            mIsZipSuccess = true;
        }

        @Override
        public void onProgressChanged(String path, int percent, Object object) {

        }

        @Override
        public void onProgressChagnedDetail(String path, int percent, long current, long total, Object object) {

        }

        @Override
        public void onError(String inputPath) {
            VLog.v(TAG, "addOverlay to zip onError");
            mIsZipWhenOverlay = false;
        }

        @Override
        public void onInterrupt(String input) {
            VLog.v(TAG, "addOverlay to zip onInterrupt");
            mIsZipWhenOverlay = false;
        }

        @Override
        public void onEncodeEx(String path, String codecID, String setID) {
            if(!StringUtils.isEmpty(setID)){
                mIsEncodeEx = true;
            }
        }

        @Override
        public boolean interrupt() {
            VLog.v(TAG, "addOverlay to zip interrupt");
            return false;
        }
    };

    /**
     * Listener for the music pre-encode; finish, error and interrupt each clear mIsMixWhenOverlay
     * so the waiting worker thread continues.
     */
    private VideoOperateListener mMixVideoOperateListener = new VideoOperateListener() {
        @Override
        public void onStart(String input) {
            mSportHandlerMgr.setVideoMgr(mVideoMgr);
        }

        @Override
        public void onFinish(String outputPath) {
            VLog.v(TAG, "addOverlay to mix file, targetFile = "+outputPath);
            mIsMixWhenOverlay = false;
        }

        @Override
        public void onProgressChanged(String path, int percent, Object object) {

        }

        @Override
        public void onProgressChagnedDetail(String path, int percent, long current, long total, Object object) {

        }

        @Override
        public void onError(String inputPath) {
            VLog.v(TAG, "addOverlay to mix onError");
            mIsMixWhenOverlay = false;
        }

        @Override
        public void onInterrupt(String input) {
            VLog.v(TAG, "addOverlay to mix onInterrupt");
            mIsMixWhenOverlay = false;
        }

        @Override
        public void onEncodeEx(String path, String codecID, String setID) {
            if(!StringUtils.isEmpty(setID)){
                mIsEncodeEx = true;
            }
        }

        @Override
        public boolean interrupt() {
            VLog.v(TAG, "addOverlay to mix interrupt");
            return false;
        }
    };

    private String mResolution;

    /**
     * Original quality is offered for quality level 3 and above, never in exposure mode.
     */
    private boolean isSupportOriginQuality() {
        return (mVideoQuality >= 3) && !mIsShareExposure;
    }

    /**
     * Blocks its worker thread: at most once, with the overlay on and no music, encodes the
     * working file into the crop directory and polls every 500 ms until mZipVideoOperateListener
     * clears the flag. It then calls syntheticMixVideoWhenOverlay, whose condition needs music, so
     * one call runs at most one of the two encodes.
     */
    @WorkerThread
    private void zipVideoWhenOverlay() {
        if (mZipOutputFileWhenOverlay == null && mMixAudioPath == null && mIsAddOverlay) {
            mIsZipWhenOverlay = true;
            mZipOutputFileWhenOverlay = getZipVideoFile();
            mVideoMgr.setOperateResult(mZipOutputFileWhenOverlay,1);
            mVideoMgr.registOprListener(mZipOutputFileWhenOverlay,mZipVideoOperateListener);
            mVideoMgr.zipVideo(getOptFile(), mZipOutputFileWhenOverlay, mIsKeepQuality,false,mIsMute,mMixAudioPath,mCropVideoDuration,mIsKeepQuality?mResolution:mDefaultResolution,mZipVideoOperateListener);
            // wait until the zip listener reports completion
            while (mIsZipWhenOverlay) {
                VThreadUtil.sleep(500);
            }
        }
        syntheticMixVideoWhenOverlay();
    }

    /**
     * Records usage events for music, overlay, SR supported but off, and keep quality; the music
     * and overlay events are skipped while a music pre-encode is still flagged.
     */
    private void statistic() {
        if (mMixAudioPath != null && !mIsMixWhenOverlay) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_MUSIC_OVERLAY));
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_MUSIC));
        }
        if (mIsAddOverlay && !mIsMixWhenOverlay) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_DATA_OVERLAY));
        }
        if(mIsSupportWater && !mIsAddOverlay){
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_SR));
        }
        if(mIsKeepQuality){
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_ORIGINAL_IMAGE));
        }
    }

    /**
     * Marker annotation used on mTabStatus and on the parameter of updateBottomViews.
     */
    private @interface TabStatus {}
}
