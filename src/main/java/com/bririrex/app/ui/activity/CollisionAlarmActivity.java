/*
 * Shows one collision alarm record. It reads the record id, time, video flag and bssid from the
 * launching intent, loads the stored CollisionMsg through CloudAlbumDao and fills the video,
 * image, location and map sections from it. Loading starts from onInternetResult and again on
 * every onResume, and each reload rewrites the same views. The field msg keeps the last
 * non-expired record, and list keeps the image entries for the preview pager. Tapping an image
 * opens OnroadImagesPagerActivity at that image's position, the refresh buttons reload the record,
 * and video playback and the map follow the activity's pause, resume and destroy calls.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudAlbumDao;
import com.bririrex.app.sdk.bz.cloudalbum.model.CollisionMsg;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.modle.OptionMarker;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.networkvideo.OnVideoOperateListener;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.util.ArrayList;

public class CollisionAlarmActivity extends InternetNeedActivity implements View.OnClickListener {
    private TextView locTextView;
    private TextView timeTextview;
    private VMapView mapViewWrap;
    private TextView frontRefreshTv;
    private TextView rearRefreshTv;
    private View mapView;
    private NestedScrollView mainLayout;
    private FrameLayout frontImgLayout, rearImgLayout;
    private VNetworkImageView frontImg, rearImg;
    private CardView  frontVideoMainView, rearVideoMainView;
    private RelativeLayout frontLoadErroLayout,rearLoadErroLayout;
    private LinearLayout frontContentVideoView,rearContentVideoView,imgLayout;
    private VVideoView frontvVideoView,rearVideoView;
    private TextView tvExpiredState, videoTitle,imgTitle;
    private TextView video1loadTitle,video1refreshTitle, video2loadTitle,video2refreshTitle;
    private ImageView frontImgTag,frontVideoTag;


    private AbsMapAdapter absMapAdapter;
    private DisplayMetrics dm;
    /**
     * Intent extra keys. initData reads the time, video flag and bssid, and the image pager
     * receives the collision-activity flag and the bssid.
     */
    public static final String EXTRA_COLLISION_ALARM_MSG_TIME = "extra_collision_alarm_msg_time";
    public static final String EXTRA_IS_FROM_COLLISON_ALARM_ACTIVITY = "is_from_collision_alarm_activity";
    public static final String EXTRA_COLLISION_BSSID = "extra_collision_bssid";
    public static final String EXTRA_COLLISION_IS_CONTAINSVIDEO = "extra_collision_is_contains_video";

    /**
     * Cache size sent to the image pager. Both are set only in initVideoData after its early
     * return, so they stay 0 for a record with no video.
     */
    private int IMAGE_WIDTH = 0;
    private int IMAGE_HRIGHT = 0;
    /**
     * Preview entries in display order, front then rear, holding only entries with a non-empty
     * URL; rebuilt on every load.
     */
    private ArrayList<ResObj> list = new ArrayList<>();
    private CollisionMsg msg = new CollisionMsg();
    /**
     * Stays false until the first query result arrives, so only the first load shows and dismisses
     * the waiting dialog.
     */
    private boolean isInit = false;

    private WaitingDialog waitingDialog;
    private long infoId;
    private long msgTime;
    private String bssid;
    private boolean isContainsVideo;

    /**
     * Pixel height for a lone image or a video view, converted from 196 dp in initView.
     */
    private int SINGLE_ITEM_HEIGHT = 0;
    /**
     * Index into list sent to the pager as img_pos; set by onClick just before launching it.
     */
    private int pos = 0;
    private final int FRONT_IMG_INDEX = 0;
    private final int REAR_IMG_INDEX = 1;
    private Device device;

    @Override
    protected void onInternetResult(boolean result) {
        // The record is loaded only when the connectivity check succeeds; otherwise only an error
        // toast appears.
        if (result) {
            initData();
        } else {
            VToast.makeShort(R.string.svr_network_err);
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collision_alarm);
        getSupportActionBar().setTitle(getString(R.string.collision_alarm_title));

        // Nothing is loaded here; initData runs from onInternetResult and onResume.
        setShowNetworkWaitDlg(true);
        // initView must run before initListener, because initListener attaches handlers to views
        // that initView looks up.
        initView();

        initListener();
    }

    private void getData() {
        new VTask<Object, CollisionMsg>() {
            @Override
            protected void onPreExecute() {
                // Later reloads from onResume or the refresh buttons update the page without the
                // dialog.
                if (!isInit) {
                    waitingDialog.show(3000);
                }
            }

            @Override
            protected CollisionMsg doBackground(Object data) {
                CloudAlbumDao dao = new CloudAlbumDao();
                // infoId is 0 when the intent lacks the extra. The result may be null, and
                // updateData ignores null.
                return dao.queryCollsionMsgById(infoId);
            }

            @Override
            protected void doPost(CollisionMsg msg) {
                handleData(msg);
            }
        };
    }

    private void handleData(CollisionMsg msg) {
        if (!isInit) {
            // The flag is set even for a null result, so the dialog is dismissed once and never
            // shown again.
            isInit = true;
            updateData(msg);
            waitingDialog.dismiss();
        } else {
            updateData(msg);
        }
    }

    private void initData() {
        infoId = getIntent().getLongExtra("infoId", 0);
        msgTime = getIntent().getLongExtra(EXTRA_COLLISION_ALARM_MSG_TIME, 0);
        // A missing flag defaults to true, so initVideoData then decides from the video URLs
        // alone.
        isContainsVideo = getIntent().getBooleanExtra(EXTRA_COLLISION_IS_CONTAINSVIDEO, true);
        bssid = getIntent().getStringExtra(EXTRA_COLLISION_BSSID);
        getData();
    }

    private void initImageData() {
        // Clearing first keeps repeated loads from onResume from adding duplicate entries.
        if (list.size() > 0) {
            list.clear();
        }

        // With both URLs empty the whole image section is hidden, and each layout below is hidden
        // as well.
        if (TextUtils.isEmpty(msg.frontHdurl) && TextUtils.isEmpty(msg.rearHdurl)) {
            imgTitle.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
        }
        frontImgLayout.setVisibility(TextUtils.isEmpty(msg.frontHdurl) ? View.GONE : View.VISIBLE);
        rearImgLayout.setVisibility(TextUtils.isEmpty(msg.rearHdurl) ? View.GONE : View.VISIBLE);

        //只有一张图片时，使用单项高度显示
        if (TextUtils.isEmpty(msg.frontHdurl) && !TextUtils.isEmpty(msg.rearHdurl)) {
            rearImg.getLayoutParams().height = SINGLE_ITEM_HEIGHT;
            rearImg.requestLayout();
        }
        if (TextUtils.isEmpty(msg.rearHdurl) && !TextUtils.isEmpty(msg.frontHdurl)) {
            frontImg.getLayoutParams().height = SINGLE_ITEM_HEIGHT;
            frontImg.requestLayout();
        }

        //加载图片
        frontImg.setImageUrl(msg.frontHdurl);
        rearImg.setImageUrl(msg.rearHdurl);

        //将地址加入到集合(去大图预览)
        ResObj frontObj = new ResObj();
        ResObj rearObj = new ResObj();
        frontObj.remotePath = msg.frontHdurl;
        rearObj.remotePath = msg.rearHdurl;
        // Both entries carry the record's location text to the pager.
        rearObj.location = frontObj.location = msg.location;
        if (!TextUtils.isEmpty(frontObj.remotePath)) {
            list.add(frontObj);
        }
        if (!TextUtils.isEmpty(rearObj.remotePath)) {
            list.add(rearObj);
        }
        // The device is found by the record's uuid; for that one model the front image and video
        // tags are hidden, and a null device skips the check.
        device = AppLib.getInstance().devMgr.getDevByUuid(msg.devUuid);
        if (device != null && device.model.equals("BelteTix Mini5")) {
            frontImgTag.setVisibility(View.GONE);
            frontVideoTag.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Registers a listener for this activity whose four callbacks all do nothing.
        VideoOperateMgr.getInstance().registerVideoOperateListener(this, new OnVideoOperateListener() {
            @Override
            public void onPlay(Activity a, VVideoView v, String u, boolean b) {

            }

            @Override
            public void onIntoFullPlay(Activity a, VVideoView v, String u) {
            }

            @Override
            public void onStop(Activity a, VVideoView v, String u) {
            }

            @Override
            public void onPause(Activity a, VVideoView v, String u) {
            }
        });
        frontImgLayout.setOnClickListener(this);
        rearImgLayout.setOnClickListener(this);
        frontRefreshTv.setOnClickListener(this);
        rearRefreshTv.setOnClickListener(this);
    }

    /**
     * 初始化定位信息
     */
    private void initLocationInfo() {
        if (TextUtils.isEmpty(msg.location)) {
            locTextView.setText(getString(R.string.title_no_loc_data));
        } else {
            locTextView.setText(msg.location);
        }
        // The time shown comes from the intent's msgTime, not from the loaded record.
        timeTextview.setText(TimeUtils.formatDateDesc(msgTime));
    }

    /**
     * 初始化地图位置
     */
    private void initMapView() {
        //当时没有定位，经纬度直接为一个错误的数字，这边默认为0，0
        if (msg.latitude > 1000 || msg.longitude > 1000) {
            // Either coordinate alone triggers the reset; for example, latitude 1200 with a normal
            // longitude still yields 0, 0.
            msg.latitude = 0.0;
            msg.longitude = 0.0;
        }
        VLatLng trackLatlng = new VLatLng(msg.latitude, msg.longitude, 0);
        // A marker is added on each load, and each resume is a load.
        absMapAdapter.addOption(new OptionMarker().iconDrawable(R.drawable.track_point_type_image).position(trackLatlng));
        absMapAdapter.animateMapStatus(trackLatlng, 16, 1);
    }

    private void initVideoData() {
        // The intent flag alone can hide all video; when this branch returns, the image cache size
        // fields keep their old values.
        if (!isContainsVideo || (TextUtils.isEmpty(msg.frontVideoUrl) && TextUtils.isEmpty(msg.rearVideoUrl))) {
            frontVideoMainView.setVisibility(View.GONE);
            rearVideoMainView.setVisibility(View.GONE);
            videoTitle.setVisibility(View.GONE);
            return;
        }

        // Each card appears only for a non-empty URL, and showing it also hides that card's
        // load-error overlay.
        if (TextUtils.isEmpty(msg.frontVideoUrl)) {
            frontVideoMainView.setVisibility(View.GONE);
        } else {
            frontVideoMainView.setVisibility(View.VISIBLE);
            frontLoadErroLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(msg.rearVideoUrl)) {
            rearVideoMainView.setVisibility(View.GONE);
        } else {
            rearVideoMainView.setVisibility(View.VISIBLE);
            rearLoadErroLayout.setVisibility(View.GONE);
        }

        // The video views are created, added and registered only on the first call. Later
        // reloads from onResume and the refresh buttons reuse the same pair of views.
        if (frontvVideoView == null) {
            frontvVideoView = new VVideoView(this);
            rearVideoView = new VVideoView(this);
            // Both views share one LayoutParams with full width and SINGLE_ITEM_HEIGHT.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SINGLE_ITEM_HEIGHT);
            frontvVideoView.setLayoutParams(params);
            rearVideoView.setLayoutParams(params);
            frontContentVideoView.addView(frontvVideoView);
            rearContentVideoView.addView(rearVideoView);
            VideoOperateMgr.getInstance().registerVideoView(this, frontvVideoView);
            VideoOperateMgr.getInstance().registerVideoView(this, rearVideoView);
        }

        dm = DisplayUtils.getDisplaySize(this);
        // Example: a 1080-pixel-wide screen gives IMAGE_WIDTH 540; IMAGE_HRIGHT is half the height
        // set on the front image layout.
        IMAGE_WIDTH = dm.widthPixels / 2;
        IMAGE_HRIGHT = frontImgLayout.getLayoutParams().height / 2;

        if (!TextUtils.isEmpty(msg.frontVideoUrl)) {
            // Reloads the player with the URL, the timestamp RemoteUtils derives from that URL and
            // the thumbnail, then ties the player to the cloud album for bssid.
            VideoOperateMgr.getInstance().reInitVideoView(frontvVideoView, msg.frontVideoUrl, 2, false, RemoteUtils.getVideoTs(msg.frontVideoUrl), msg.frontThumUrl, null, 1010, SINGLE_ITEM_HEIGHT);
            frontvVideoView.setCloudAlbumAssociate(true, bssid);
        }

        if (!TextUtils.isEmpty(msg.rearVideoUrl)) {
            VideoOperateMgr.getInstance().reInitVideoView(rearVideoView, msg.rearVideoUrl, 2, false, RemoteUtils.getVideoTs(msg.rearVideoUrl), msg.rearThumUrl, null, 1010, SINGLE_ITEM_HEIGHT);
            rearVideoView.setCloudAlbumAssociate(true, bssid);
        }
    }

    private void initView() {
        mapViewWrap = findViewById(R.id.mapview_collision);
        frontContentVideoView = findViewById(R.id.video_content_view);
        rearContentVideoView = findViewById(R.id.video_content_view2);
        frontImgLayout = findViewById(R.id.front_layout);
        frontImg = findViewById(R.id.front_img);
        rearImgLayout = findViewById(R.id.rear_layout);
        rearImg = findViewById(R.id.rear_img);
        locTextView = findViewById(R.id.tv_loc);
        timeTextview = findViewById(R.id.tv_time);
        frontRefreshTv = findViewById(R.id.tv_refresh);
        rearRefreshTv = findViewById(R.id.tv_refresh2);
        frontLoadErroLayout = findViewById(R.id.rl_load_erro);
        rearLoadErroLayout = findViewById(R.id.rl_load_erro2);
        // The pause, resume and destroy overrides also drive this adapter.
        absMapAdapter = mapViewWrap.getAdapter();
        mapView = absMapAdapter.getMapView();
        frontVideoMainView = findViewById(R.id.front_main_view);
        rearVideoMainView = findViewById(R.id.rear_main_view);
        videoTitle = findViewById(R.id.tv_video_title);
        imgTitle = findViewById(R.id.tv_img_title);
        imgLayout = findViewById(R.id.img_layout);
        mainLayout = findViewById(R.id.main_layout);
        tvExpiredState = findViewById(R.id.tv_expired_state);
        video1loadTitle = findViewById(R.id.tv_load_title);
        // These are the same tv_refresh and tv_refresh2 views as frontRefreshTv and rearRefreshTv,
        // so onClick hides the button that was tapped.
        video1refreshTitle = findViewById(R.id.tv_refresh);
        video2loadTitle = findViewById(R.id.tv_load_title2);
        video2refreshTitle = findViewById(R.id.tv_refresh2);
        frontImgTag = findViewById(R.id.iv_front_img_tag);
        frontVideoTag = findViewById(R.id.iv_front_video_tag);
        // Must be set before any load, because initImageData and initVideoData size views with it.
        SINGLE_ITEM_HEIGHT = DisplayUtils.dip2px(this, 196);

        mapView.setVisibility(View.VISIBLE);
        mapViewWrap.setParentView(mainLayout);
        // Once the map is ready, the scale, zoom and compass controls are hidden and the
        // overlooking and rotate gestures are turned off.
        absMapAdapter.initData(new IMapAdapter.OnVMapInitedCallback() {
            @Override
            public void onMapInited() {
                absMapAdapter.showScaleControl(false);
                absMapAdapter.showZoomControls(false);
                absMapAdapter.setCompassEnabled(false);
                absMapAdapter.setOverlookingGesturesEnabled(false);
                absMapAdapter.setRotateGesturesEnabled(false);
            }
        });
        waitingDialog = WaitingDialog.createGeneralDialog(this, getString(R.string.comm_loading));
    }

    private void setData(CollisionMsg msg) {
        // An expired record hides the main layout, shows the notice and returns before this.msg is
        // replaced, so the previous record stays stored.
        if(msg.isDataExpiredState){
            mainLayout.setVisibility(View.GONE);
            tvExpiredState.setVisibility(View.VISIBLE);
            return;
        }

        // Must be stored before the init calls, because each of them reads the field rather than
        // the argument.
        this.msg = msg;
        mainLayout.setVisibility(View.VISIBLE);
        tvExpiredState.setVisibility(View.GONE);
        initVideoData();
        // Rebuilds list, so the pager always receives the entries of the record now shown.
        initImageData();
        initLocationInfo();
        initMapView();
    }

    /**
     * Passes the preview list and the tapped position to the pager. The position is the tapped
     * image's index in the list, so a lone rear image is index 0.
     */
    private void toImagePreViewActivity() {
        Intent intent = new Intent(this, OnroadImagesPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putParcelableArrayListExtra("imgs_extr", list);
        intent.putExtra("extra_image_cache_width", IMAGE_WIDTH);
        intent.putExtra("extra_image_cache_height", IMAGE_HRIGHT);
        intent.putExtra("img_pos", pos);
        intent.putExtra(EXTRA_IS_FROM_COLLISON_ALARM_ACTIVITY, true);
        intent.putExtra(EXTRA_COLLISION_BSSID, bssid);
        startActivityForResult(intent, 14);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.front_layout:
                pos = FRONT_IMG_INDEX;
                toImagePreViewActivity();
                break;
            case R.id.rear_layout:
                // Example: with only a rear image, list has one entry and pos is 0; with both
                // images pos is 1.
                pos = list.size() > 1 ? REAR_IMG_INDEX : FRONT_IMG_INDEX;
                toImagePreViewActivity();
                break;
            case R.id.tv_refresh:
                // Both refresh cases reload the record, set the loading text and hide the tapped
                // button; they differ only in step order, which leaves the same view state.
                getData();
                video1loadTitle.setText(getString(R.string.title_cloud_album_loading));
                video1refreshTitle.setVisibility(View.GONE);
                break;
            case R.id.tv_refresh2:
                video2loadTitle.setText(getString(R.string.title_cloud_album_loading));
                video2refreshTitle.setVisibility(View.GONE);
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateData(CollisionMsg msg) {
        // A null result leaves the page exactly as it was.
        if (msg != null) {
            setData(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map adapter is released after the base activity's teardown.
        absMapAdapter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the videos registered for this activity, then the map.
        VideoOperateMgr.getInstance().onPause(this);
        absMapAdapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoOperateMgr.getInstance().onResume(this);
        // Reloads the record on every resume, so coming back from the pager or the background
        // refreshes the page.
        initData();
        absMapAdapter.onResume();
    }
}
