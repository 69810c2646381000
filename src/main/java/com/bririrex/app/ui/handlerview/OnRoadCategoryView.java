/*
 * Renders one feed of Resfrag posts in a pull-to-refresh list and keeps it in sync with the
 * server, local caches and app-wide messages. Construction reads a serialized cache into
 * mFragList, with the pinned topList always placed first. Pull-down calls updateNewestData and
 * pull-up calls updateOldData; both query fragDao in the background and merge the results on the
 * UI thread. The inner adapter binds each row through a Holder, dispatching to filledImages,
 * showTravelArea, updateUserInfo and updateTrafficViolationView. Clicks, activity results and
 * msgArrival messages then change mFragList in place and rebind rows directly or through
 * notifyDataSetChanged.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.beltetix.filecache.widget.VNetworkImageView;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.service.StorageService;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.report.model.ReportTypeCode;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.activity.OnRoadReportActivity;
import com.bririrex.app.ui.activity.OnroadDetailActivityVideo;
import com.bririrex.app.ui.activity.OnroadImagesPagerActivity;
import com.bririrex.app.ui.activity.OnroadTravelDetailActivity;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.activity.TraceDetailActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.OnRoadFramgent;
import com.bririrex.app.ui.networkvideo.OnVideoOperateListener;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ErrCodeStr;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.OnRoadDriveScoreLayout;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the pull listener for its own list, an observer of user messages registered in init,
 * and a video listener registered with VideoOperateMgr, so all three kinds of callbacks meet in
 * the shared mFragList and adapter.
 */
public class OnRoadCategoryView extends AbsHandlerView implements PullToRefreshBase.OnRefreshListener2<ListView>, IMsgObserver,OnVideoOperateListener{
    public static final String TAG = "OnRoadCategoryView";
    private StorageService storageMgr;
    /**
     * Backing list for the adapter; it is read by getCount and getView, so every change is wrapped
     * in notifyDataSetInvalidated and notifyDataSetChanged. updateNewestData may reassign this
     * field to the fetched list or to a subList view of at most HOT_MAX_NUM items.
     */
    List<Resfrag> mFragList = new ArrayList<Resfrag>();
    mFragAdapter listAdapter;
    boolean isCurrPageEnshrine = false;
    private PullToRefreshListView pullRefreshListView;
    private DisplayMetrics dm;
    /**
     * Pinned items passed to the constructor; this list is copied and is re-inserted at the front
     * after every merge, with any fetched duplicates of them dropped.
     */
    List<Resfrag> topList = new ArrayList<>();
    /**
     * Width of a full-width image or video, equal to the shorter screen side minus padding on both
     * sides; its 16:9 height and half-size scaled values are derived from it in init.
     */
    private int sigleWidth; 
    private int sigleHeight; 
    private int singleHeightScale;
    private int singleWidthScale;
    /**
     * Edge length of a square cell in the three-column grid; with a width of 1020 px this is 1020
     * / 3 - 8 = 332 px.
     */
    private int multiWidth; 
    private int multiHeight;
    /**
     * Recomputed on every call to filledImages and also read by the image click handler as the
     * cache size passed to the pager.
     */
    private int multiImgDisplayWidth; 
    private int multiImgDisplayHeight;
    private int multiImgDisplayWidthScale;
    private int multiImgDisplayHeightScale;
    private LinearLayout.LayoutParams multiImgLp;
    private LinearLayout.LayoutParams singleImgLp;
    private LinearLayout.LayoutParams lineImgLayout;
    private ShareThirdPlatformHandler sharePlatformHandler;
    /**
     * Fixed id given to every image view built in filledImages, so the click listener's switch can
     * route any of them to the image pager case.
     */
    private static final int IMG_VIEW_ID = -1895825408;
    private int fuulPadding;
    private int imageBgColor;
    /**
     * Stays true until loadDataFromCache has delivered its result; forceRefresh and
     * refreshListView do nothing while it is set.
     */
    private boolean isLoading = true;
    /**
     * Key under which doSaveCache writes and loadDataFromCache reads this feed, so each
     * categoryType keeps its own cache.
     */
    private String cacheName;
    /**
     * Negative values select the two special feeds; any other categoryType is treated as a
     * category id and passed to queryCategoryById.
     */
    public static final int CATEGORY_TYPE_ATTENTIONS = -2;
    public static final int CATEGORY_TYPE_NEWST = -1;
    /**
     * Used only as the initial capacity of Holder.cacheImgHolders.
     */
    private static final int MAX_IMG_NUM = 7;
    private static final int LINE_IMG_NUM = 3;
    /**
     * Page size for pull-up loads of the hot and category feeds; the attention feed pages with
     * HOT_PULL_DOWN_NUM instead.
     */
    private static final int HOT_PULL_UP_NUM = 10;
    private static final int HOT_PULL_DOWN_NUM = 50;
    /**
     * Upper bound on mFragList: updateNewestData trims to it and updateOldData refuses to load
     * more once it is reached.
     */
    private static final int HOT_MAX_NUM = 200;
    private int categoryType; 
    private AbsFragment contentFragment;
    private ResourceService mResService;
    /**
     * Decoration drawn over every row's avatar; it stays null unless checkAvatarDecorate loaded
     * it, in which case getView leaves the avatar decoration as inflated.
     */
    private Bitmap mAvatarDecorateBitmap;
    private Activity activity;
    /**
     * Called at the end of every updateNewestData post step, including its null-result path, but
     * not on network failure.
     */
    private OnRefreshNewstListener onRefreshNewstListener;

    /**
     * Lets the owner learn when a pull-down refresh has been applied.
     */
    public interface OnRefreshNewstListener {
        void onRefreshNewst();
    }

    /**
     * View references for one list row, created once per inflated row and stored as the row's tag
     * and on its clickable children; position is rewritten on each bind, so click handlers use it
     * to find the current Resfrag.
     */
    public static class Holder {
        View userInfoLayout;
        public CircleNetworkImageView userAvatarImg;
        ImageView avatarDecorateImg;
        public ImageView designation;
        public TextView createDate;
        public TextView createLoc;
        public ImageView favImg;
        public ImageView enshrineImg;
        public View moreView;
        public View rootView;
        public LinearLayout imgsArea;
        public CardView imgAreaRoundLayout;
        public LinearLayout multiImgArea;
        public View webLinklayout;
        public EmojiconTextView desTitle;
        public EmojiconTextView desContent;
        public TextView mainFragTag;
        public TextView viewedNum;
        public TextView favNum;
        public TextView enshrineNum;
        public TextView commNum;

        public RelativeLayout travellayout;
        public RelativeLayout travelBmlayout;
        public RelativeLayout travelBmCover;
        public LinearLayout travelLink;
        public LinearLayout travelFlagLyout;
        public TextView travelTheme;
        public EmojiconTextView travelTitle;
        public com.bririrex.app.ui.widget.VNetworkImageView travleCoverImg;
        public ImageView travelImgIcon;
        public TextView travelImgNum;
        public ImageView travelVideoIcon;
        public TextView travelVideoNum;

        /**
         * Pre-sized to MAX_IMG_NUM but not filled or read anywhere in this class.
         */
        public ArrayList<com.bririrex.app.ui.widget.VNetworkImageView> cacheImgHolders = new ArrayList<>(MAX_IMG_NUM);
        /**
         * Index in mFragList of the item last bound to this row; async callbacks compare it with a
         * captured value to detect that the row was recycled.
         */
        public int position;
        public LinearLayout resolutionArea;
        public TextView resolutionTv;
        public OnRoadDriveScoreLayout trackView;

        /**
         * Each row owns one VVideoView, registered with VideoOperateMgr once; filledImages adds it
         * to the image area only for video items and destroys and detaches it before the area is
         * reused.
         */
        public VVideoView videoView;
        /** 轨迹缩略图*/
        public CardView trackThumbRoundLayout;
        public com.bririrex.app.ui.widget.VNetworkImageView trackThumb;
        public View trafficEventLy;
        public TextView trafficCarPlate;
        public TextView trafficViolationType;
        public TextView trafficViolationSite;
        public TextView trafficViolationTime;
        public ImageView trafficViolationStatusImg;
        public ImageView trafficSealImg;
    }
    
    /**
     * Captures the activity and fragment used to launch detail screens, copies topList, picks the
     * cache name and then runs init, which loads the cache and registers observers; topList must
     * be filled before init because the cache load reads it.
     */
    public OnRoadCategoryView(Activity activity, AbsFragment contentFragment, int categoryType, List<Resfrag> topList) {
        super(activity);
        this.activity = activity;
        this.categoryType = categoryType;
        this.contentFragment = contentFragment;
        sharePlatformHandler = new ShareThirdPlatformHandler(activity, null);
        imageBgColor = activity.getResources().getColor(R.color.comm_image_unload_bg_color);
        // A null topList leaves the pinned list empty, so all merges then work on fetched items
        // only.
        if (topList!=null) {
            this.topList.addAll(topList);
        }
        // The cache key depends only on categoryType; for example categoryType 3 gives
        // "cache_obj_onroad_category_3".
        if (this.categoryType == CATEGORY_TYPE_ATTENTIONS) {
            cacheName = "cache_obj_attentions_fragmet";
        }else if(this.categoryType == CATEGORY_TYPE_NEWST){
            cacheName = "cache_obj_hot_fragmet";
        }else{
            cacheName = "cache_obj_onroad_category_" + this.categoryType;
        }
        init();
    }
    
    /**
     * Loads the avatar overlay bitmap only when the resource service reports an update and the app
     * runs in one particular mode, and only if the icon directory exists; otherwise the field
     * stays null.
     */
    private void checkAvatarDecorate() {
        if (mResService.isShouldUpdate && GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
            String resiconDir = mResService.getResIconDir(1) + "/";
            File file = new File(resiconDir);
            if (file.exists()) {
                mAvatarDecorateBitmap = mResService.getBitmap(context, resiconDir + "avatar_crown.png", 40, 10);
            }
        }
    }

    /**
     * Inflates the layout, fetches services, computes every size from the display, wires the list
     * and adapter, starts the cache load and registers for messages; the size fields must be set
     * before loadDataFromCache, whose result triggers row binding.
     */
    public void init() {
        View.inflate(context, R.layout.onroad_category_details_view, this);
        this.storageMgr = AppLib.getInstance().userMgr.storageMgr;
        mResService = AppLib.getInstance().resMgr;
        checkAvatarDecorate();
        pullRefreshListView = findViewById(R.id.onroad_category_pull_refresh_list);
        pullRefreshListView.setVerticalScrollBarEnabled(false);
        listAdapter = new mFragAdapter();
        pullRefreshListView.setAdapter(listAdapter);
        // Width and height are swapped so that width is always the shorter side, giving the same
        // portrait-based sizes in either orientation.
        dm = DisplayUtils.getDisplaySize(getActivity());
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        dm.heightPixels = max;
        dm.widthPixels = min;
        fuulPadding = getResources().getDimensionPixelSize(R.dimen.onroad_category_listitem_spacing);
        // Example: a 1080 x 1920 screen with 30 px spacing gives sigleWidth 1020 and sigleHeight
        // 1020 * 9 / 16 = 573; the scaled request size becomes 510 x 286.
        sigleWidth = (dm.widthPixels - 2 * fuulPadding);
        sigleHeight = sigleWidth * 9 / 16;
        singleWidthScale = (int) (sigleWidth * 0.5f);
        singleHeightScale = singleWidthScale * 9 / 16;
        // BOTH mode enables pull-down, routed to updateNewestData, and pull-up, routed to
        // updateOldData.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(this);
        // The grid layout params depend on dm and fuulPadding, so this call must follow the size
        // computation above.
        initGridImgLayouts();
        // Asynchronous; until its post step runs, mFragList stays empty and isLoading stays true.
        loadDataFromCache();
        // Each registered message id is handled in msgArrival; onDestroy removes this observer
        // again.
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_FRAGMENT_DELETED, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_NICKNAME_CHANGED, this); // 昵称变化
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_AVATAR_CHANGED, this); // 头像变化
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_ENSHRINE_SUCCESS, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_UN_ENSHRINE_FAILED, this);

        VideoOperateMgr.getInstance().registerVideoOperateListener(activity, this);
    }

    /**
     * Triggers a pull-down refresh only after the cache load finished and the list is still empty;
     * the return value reports whether a refresh was started.
     */
    public boolean forceRefresh() {
        if (!isLoading && mFragList.isEmpty()) {
            VLog.v(TAG, "empty refresh... OnRoadCategoryView on forceRefresh: " + cacheName);
            pullRefreshListView.setRefreshing();
            return true;
        }
        
        return false;
    }

    public PullToRefreshListView getListView() {
        return pullRefreshListView;
    }
    
    public List<Resfrag> getMFragList() {
        return mFragList;
    }

    /**
     * 跟新单个数据的显示</br>
     * 用于详情点赞收藏评论之后，列表同步更新
     */
    public void updateData(Object data) {
        if (data == null) {
            return;
        }
        // The data is the result Intent from the detail screen, carrying the edited item under
        // "extra_resfrag".
        Intent intent = (Intent) data;
        Resfrag resFrag = intent.getParcelableExtra("extra_resfrag");
        // indexOf relies on Resfrag.equals, so the returned object, a different instance, still
        // finds its old slot; a miss returns without changes.
        int pos = mFragList.indexOf(resFrag);
        if (pos < 0 || pos >= mFragList.size()){
            return;
        }
        // A deleted item is removed and the whole list is notified, since row positions after it
        // shift.
        if (resFrag.isDeleted) {
            listAdapter.notifyDataSetInvalidated();
            mFragList.remove(pos);
            listAdapter.notifyDataSetChanged();
            return;
        }
        // The fresh instance replaces the old one at the same index, so later clicks read its
        // updated counts and flags.
        mFragList.remove(pos);
        mFragList.add(pos, resFrag);

        // Instead of notifying the whole list, only the inflated row whose holder still points at
        // pos is rebound by calling getView with that row's own view.
        HashSet views = listAdapter.holderViews;
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            View view = (View)iterator.next();
            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                continue;
            }
            int position = holder.position;
            if (position == pos) {
                listAdapter.getView(position, view, null);
            }
        }
    }

    /**
     * 更新缓存view
     */
    private void updateCacheView() {
        // Rebinds every inflated row in place against its current holder.position; used after the
        // image pager returns so visible rows redraw without a full notify.
        if (listAdapter == null || listAdapter.holderViews == null)
            return;

        HashSet views = listAdapter.holderViews;
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                continue;
            }
            listAdapter.getView(holder.position, view, null);
        }
    }


    /**
     * Builds the layout params reused by filledImages: square grid cells with 8 px right and
     * bottom margins, the full-width single media size, and wrap-content grid rows.
     */
    private void initGridImgLayouts() {
        // The 8 px subtracted matches the 8 px right margin on each cell, so three cells plus
        // margins fit the content width.
        multiWidth = multiHeight = ((dm.widthPixels - fuulPadding * 2) / LINE_IMG_NUM) - 8;
        multiImgLp = new LinearLayout.LayoutParams(multiWidth, multiHeight);
        multiImgLp.bottomMargin = 8;
        multiImgLp.rightMargin = 8;
        singleImgLp = new LinearLayout.LayoutParams(sigleWidth, sigleHeight);
        lineImgLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineImgLayout.bottomMargin = 0;
        lineImgLayout.topMargin = 0;
    }
    
    /**
     * Counts for the travel summary label: 1 for a post that has any resource objects, plus every
     * type 1 object in the post and in its child stories.
     */
    private int getResObjData(Resfrag frag){
        int size = 0;
        // Example: two own objects, one of type 1, and a child with three type 1 objects give 1 +
        // 1 + 3 = 5.
        if(frag.resobjs!=null && frag.resobjs.size()>0){
            size++;
            for (ResObj obj : frag.resobjs) {
                if (obj.type == 1) {
                    size ++;
                }
            }
        }
        if (frag.childStorys == null) {
            return size;
        }
        for (Resfrag childStory : frag.childStorys) {
            if (childStory.resobjs == null) {
                continue;
            }
            for (ResObj obj : childStory.resobjs) {
                if (obj.type == 1) {
                    size ++;
                }
            }
        }
        return size;
    }
    
    /**
     * Counts type 2 objects in the post and its child stories; showTravelArea hides the video
     * counter when this is zero.
     */
    private int getResObjVideoData(Resfrag frag){
        int size = 0;
        if(frag.resobjs!=null && frag.resobjs.size()>0){
            for (ResObj obj : frag.resobjs) {
                if (obj.type == 2) {
                    size ++;
                }
            }
        }
        if (frag.childStorys == null) {
            return size;
        }
        for (Resfrag childStory : frag.childStorys) {
            if (childStory.resobjs == null) {
                continue;
            }
            for (ResObj obj : childStory.resobjs) {
                if (obj.type == 2) {
                    size ++;
                }
            }
        }
        return size;
    }

    /**
     * A designation type of 5 shows the icon and a red title; every other type, including -1 for a
     * missing user, hides the icon and uses black.
     */
    private void upDateUserDesignation(Holder holder, Resfrag resFrag) {
        int type = resFrag.user == null ? -1 : resFrag.user.getShowDesignationType();
        int icRes = -1;
        int colorRes = -1;
        if (type == 5) {
            icRes = R.drawable.icon_neice_user;
            colorRes = R.color.comm_text_color_red;
        } else {
            colorRes = R.color.comm_text_color_black;
        }
        // icRes stays -1 unless type 5 matched, so this test decides visibility.
        if (icRes > 0) {
            holder.designation.setVisibility(VISIBLE);
            holder.designation.setImageResource(icRes);
        } else {
            holder.designation.setVisibility(GONE);
        }
        holder.desTitle.setTextColor(getResources().getColor(colorRes));
    }

    private Activity getActivity() {
        return activity;
    }
    
    /**
     * Runs only after ServerUiUtils reports a successful logon; it flips the like state and count
     * on screen first, then sends the change and undoes it if the send throws
     * CommNetworkException.
     */
    private void submitFav2Svr(final Resfrag resFrag, final Holder holder, final int position) {
        ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean success) {
                if (!success) {
                    return;
                }
                // Optimistic update: favByMe and favCount change before the server call, so the
                // row reacts immediately.
                resFrag.favByMe = !resFrag.favByMe;
                long fixLong = 1;
                resFrag.favCount += resFrag.favByMe ? fixLong : -fixLong;

                if (resFrag.favByMe) {
                    holder.favImg.setImageResource(R.drawable.res_fav_on_btn);
                } else {
                    holder.favImg.setImageResource(R.drawable.res_fav_off_btn);
                }
                holder.favNum.setText(String.valueOf(resFrag.favCount));

                // doBackground returns the caught exception instead of throwing it, and doPost
                // tells failure from success by checking the result type.
                new VTask<Object, Object>() {
                    @Override
                    public Object doBackground(Object obj) {
                        try {
                            AppLib.getInstance().userMgr.storageMgr.fragDao.favResFrag(resFrag, true);
                            return null;
                        } catch (CommNetworkException e) {
                            return e;
                        }
                    }

                    @Override
                    public void doPost(Object result) {
                        // Rollback reverses the earlier step: if the flag is now true the count
                        // goes down, then the flag flips back.
                        if (result instanceof CommNetworkException) {
                            if (resFrag.favByMe) {
                                resFrag.favCount--;
                            } else {
                                resFrag.favCount++;
                            }
                            resFrag.favByMe = !resFrag.favByMe;
                            VToast.makeLong(R.string.svr_network_err);
                        }
                        if (resFrag.favByMe) {
                            holder.favImg.setImageResource(R.drawable.res_fav_on_btn);
                        } else {
                            holder.favImg.setImageResource(R.drawable.res_fav_off_btn);
                        }
                        holder.favNum.setText(String.valueOf(resFrag.favCount));
                        // The same instance is written back into both lists so the feed and the
                        // pinned list hold the updated object at their old index.
                        replaceOldData(mFragList, resFrag);
                        replaceOldData(topList, resFrag);
                    }
                };
            }
        });
    }

    /**
     * Guard against launching a second screen from a quick second tap; set before an activity
     * start and cleared afterwards or in onPause.
     */
    private boolean isDoingClick=false;
    
    /**
     * Same optimistic toggle as submitFav2Svr for the enshrine state, with the count kept from
     * going below zero and the separate enshrine cache kept in step.
     */
    private void submitEnshrine2Svr(final Resfrag resFrag, final Holder holder, final int position) {
        ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean success) {
                if (!success) {
                    return;
                }
                resFrag.enshrineByMe = !resFrag.enshrineByMe;
                long fixLong = 1;
                resFrag.enshrineCount += resFrag.enshrineByMe ? fixLong : -fixLong;
                // Example: a count shown as 0 with enshrineByMe true, toggled off, becomes -1 and
                // is clamped to 0; toggled on from 0 it becomes 1.
                if (resFrag.enshrineCount <= 0) {
                    resFrag.enshrineCount = resFrag.enshrineByMe ? fixLong : 0;
                }

                if (resFrag.enshrineByMe) {
                    holder.enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
                } else {
                    holder.enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
                }
                holder.enshrineNum.setText(String.valueOf(resFrag.enshrineCount));

                new VTask<Object, Object>() {
                    @Override
                    public Object doBackground(Object obj) {
                        try {
                            AppLib.getInstance().userMgr.storageMgr.fragDao.enshrineResFrag(resFrag, true);
                            // After a successful un-enshrine, the item is also removed from the
                            // in-memory enshrine list; this runs on the background thread.
                            if (!resFrag.enshrineByMe) {
                                deleteCacheCollectionObj(resFrag);
                            }
                            return null;
                        } catch (CommNetworkException e) {
                            return e;
                        }
                    }

                    @Override
                    public void doPost(Object result) {
                        if (result instanceof CommNetworkException) {
                            if (resFrag.enshrineByMe) {
                                resFrag.enshrineCount--;
                            } else {
                                resFrag.enshrineCount++;
                            }
                            resFrag.enshrineByMe = !resFrag.enshrineByMe;
                            VToast.makeLong(R.string.svr_network_err);
                        }
                        if (resFrag.enshrineByMe) {
                            holder.enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
                        } else {
                            holder.enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
                        }
                        holder.enshrineNum.setText(String.valueOf(resFrag.enshrineCount));
                        replaceOldData(mFragList, resFrag);
                        replaceOldData(topList, resFrag);
                        // For a new enshrine the entry in the enshrine memory list, if present, is
                        // replaced with this instance.
                        if (resFrag.enshrineByMe) {
                            Object memoryObj = VCacheUtil.getMemoryObj("cache_obj_mine_enshrine");
                            if (memoryObj != null && memoryObj instanceof List) {
                                List<Resfrag> list = (List<Resfrag>) memoryObj;
                                replaceOldData(list, resFrag);
                            }
                        }
                    }
                };
            }
        });
    }

    /**
     * 删除已收藏轨迹列表中的某个收藏项的数据缓存
     */
    final void deleteCacheCollectionObj(Resfrag resFrag) {
        // The cached entry may be any object, so it is used only when it is a List.
        Object memoryObj = VCacheUtil.getMemoryObj("cache_obj_mine_enshrine");
        if (memoryObj != null && memoryObj instanceof List) {
            List<Resfrag> list = (List<Resfrag>) memoryObj;
            for (Resfrag rf : list) {
                VLog.v(TAG, " equals=" + resFrag.equals(rf) + " resfrag=" + resFrag + " rf" + rf);
                if (resFrag.equals(rf)) {
                    // The loop breaks right after removing, since continuing a for-each after
                    // remove would throw ConcurrentModificationException.
                    list.remove(rf);
                    int num = (int) VCacheUtil.getMemoryNum("cache_obj_mine_enshrine");
                    // The stored count ends up equal to the list's new size in both branches of
                    // this expression.
                    VCacheUtil.putMemoryNum("cache_obj_mine_enshrine",
                            list.size() != num ? list.size() : num);
                    break;
                }
            }
        }
    }

    /**
     * 删除已分享活动列表中的某个分享项的数据缓存
     */
    final void deleteCacheShareObj(Resfrag resFrag) {
        // Same removal as deleteCacheCollectionObj, applied to the share-activity memory list and
        // its count.
        Object memoryObj = VCacheUtil.getMemoryObj("cache_obj_mine_share_activity");
        if (memoryObj != null && memoryObj instanceof List) {
            List<Resfrag> list = (List<Resfrag>) memoryObj;
            for (Resfrag rf : list) {
                VLog.v(TAG, " equals=" + resFrag.equals(rf) + " resfrag=" + resFrag + " rf" + rf);
                if (resFrag.equals(rf)) {
                    list.remove(rf);
                    int num = (int) VCacheUtil.getMemoryNum("cache_obj_mine_share_activity");
                    VCacheUtil.putMemoryNum("cache_obj_mine_share_activity",
                            list.size() != num ? list.size() : num);
                    break;
                }
            }
        }
    }
    
    /**
     * Opens a confirmation dialog; only confirm deletes, while cancel and close do nothing.
     */
    private void confirmDelete(final Resfrag resFrag) {
        SimpleDialog simpleDialog = new SimpleDialog(getActivity());
        simpleDialog.isBackCancel = true;
        simpleDialog.setSimpleDes(R.string.album_con_confirm_delete_file);
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
            @Override
            public void onCancel(SimpleDialog dialog) {
            }

            @Override
            public void onClose(SimpleDialog dialog) {
            }

            // Asks userMgr to delete the post, then purges it from the share and enshrine memory
            // caches.
            @Override
            public void onConfirm(SimpleDialog dialog) {
                AppLib.getInstance().userMgr.deleteResFrag(resFrag);
                deleteCacheShareObj(resFrag);
                deleteCacheCollectionObj(resFrag);
            }
        });
        simpleDialog.show();
    }

    /**
     * Serializes mFragList under cacheName on a separate VRunnable thread.
     */
    private void doSaveCache() {

        new VRunnable("OnRoadCategoryView:" + cacheName) {
            @Override
            public void vrun() {
                VCacheUtil.cacheObject.putSerialObjList(cacheName, mFragList,20);
            }
        }.start();
    }

    /**
     * Opens the screen matching storyShowType: 2 opens the travel detail, 4 opens the ad link in a
     * web page, anything else opens the photo and video detail.
     */
    private void gotoDetailActivity(View v, boolean isNeedExpandCommoent) {
        Holder holder = (Holder) v.getTag();
        Resfrag frag = mFragList.get(holder.position);
        // Both detail screens are started with request code 5, so their result reaches updateData
        // through onActivityResult.
        if (frag.storyShowType == 2) {
            if (isDoingClick) {
                return;
            }
            isDoingClick = true;
            Intent intent = new Intent(activity, OnroadTravelDetailActivity.class);
            intent.putExtra("extra_resfrag", (Parcelable)frag);
            intent.putExtra("extra_image_cache_width", sigleWidth);
            intent.putExtra("extra_image_cache_height", sigleHeight);
            if (isNeedExpandCommoent) {
                intent.putExtra("is_need_expand_commoent", true);
            }
            // The fragment, when present, starts the activity so its onActivityResult receives the
            // result.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if(contentFragment==null)
                activity.startActivityForResult(intent, 5);
            else
                contentFragment.startActivityForResult(intent, 5);
            isDoingClick = false;
        } else if (frag.storyShowType == 4) {            //外连网页
            AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(null);
            Intent intent = new Intent(activity, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("web_url", frag.adLink);
            intent.putExtra("title", "");
            activity.startActivity(intent);

        }else {//普通图片/视频
            if (isDoingClick) {
                return;
            }
            isDoingClick = true;
            Intent intent = new Intent(activity, OnroadDetailActivityVideo.class);
            intent.putExtra("extra_resfrag", (Parcelable)frag);
            intent.putExtra("extra_image_cache_width", sigleWidth);
            intent.putExtra("extra_image_cache_height", sigleHeight);
            if (isNeedExpandCommoent) {
                intent.putExtra("is_need_expand_commoent", true);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if(contentFragment==null)
                activity.startActivityForResult(intent, 5);
            else
                contentFragment.startActivityForResult(intent, 5);
        }
    }
    
    /**
     * Rebuilds a row's media area: a single image or video fills imgsArea at full width, several
     * images fill up to two three-column rows in multiImgArea, and a track adds its score view and
     * thumbnail.
     */
    private void filledImages(Holder holder, LinearLayout imgsArea, Resfrag resFrag) {
        // The video view is destroyed before detaching, because removeAllChilds below would drop
        // it without releasing it.
        if(imgsArea.indexOfChild(holder.videoView)>-1){//必须先释放 视频主动释放
            holder.videoView.onDestry();
            imgsArea.removeView(holder.videoView);
        }
        // Both containers are emptied because a recycled row may hold the previous item's media.
        SystemUtils.removeAllChilds(imgsArea);
        SystemUtils.removeAllChilds(holder.multiImgArea);
        imgsArea.setPadding(0, 0, 0, 0);
        // 行布局改为纵向
        imgsArea.setOrientation(LinearLayout.VERTICAL);
        //多图显示尺寸,以整数商除
        multiImgDisplayWidth = sigleWidth / LINE_IMG_NUM;
        multiImgDisplayHeight = sigleHeight / LINE_IMG_NUM;
        // Example: with sigleWidth 1020 and sigleHeight 573, each grid image displays at 340 x 191
        // and is requested at 272 x 153.
        multiImgDisplayWidthScale = (int) (multiImgDisplayWidth * 0.8f);
        multiImgDisplayHeightScale = multiImgDisplayWidthScale*9/16;

        // The track view and its thumbnail are hidden in getView before this call, so they appear
        // only for items with a track.
        if (resFrag.track != null) {
            holder.trackView.setVisibility(VISIBLE);
            holder.trackView.updateData(resFrag);
            
            // 图片
            if (!StringUtils.isEmpty(resFrag.track.thumbUrl)) {
                holder.trackThumbRoundLayout.setVisibility(VISIBLE);
                holder.trackThumb.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.trackThumbRoundLayout.getLayoutParams();
                layoutParams.width = sigleWidth;
                layoutParams.height = sigleHeight;
                holder.trackThumbRoundLayout.setLayoutParams(layoutParams);
                Glide.with(activity).load(RemoteUtils.getImgDownUrls(resFrag.track.thumbUrl, singleWidthScale, singleHeightScale)).placeholder(new ColorDrawable(Color.parseColor("#"+ OnRoadFramgent.updateAvecolor(resFrag.track.averageColor)))).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.trackThumb);
            }
        }

        // A single object, or a list whose first object is a video, takes the full-width path;
        // other lists take the grid path and an empty or null list shows no media.
        List<ResObj> resObjs = resFrag.resobjs;
        int resObjsSize = resObjs == null ? 0 : resObjs.size();
        if (resObjsSize == 1 || (resObjsSize > 0 && resObjs.get(0).type == 2)) {// 单张直接显示
            holder.imgAreaRoundLayout.setVisibility(VISIBLE);
            holder.multiImgArea.setVisibility(View.GONE);
            ResObj resObj = resObjs.get(0);

            //没有视频或者转码未成功的数据，不加载
            if(!StringUtils.isEmpty(resObj.remotePath)||!StringUtils.isEmpty(resObj.remotePathH265)){
                // The single-media path loads nothing when both remote paths are empty, but still
                // sizes the containers below.
                if(resObj.type == 2){
                    // Quality 1 uses a 2:1 box, half the width tall; other qualities use 16:9.
                    // singleImgLp is shared, so this branch sets the height in both cases.
                    if(resObj.quality==1){//t360 还是原画面
                        singleImgLp.height = singleImgLp.width / 2;
                    }else{
                        singleImgLp.height = this.sigleHeight;
                    }
                    setRevolutionTitle(true, holder,VideoOperateService.getResolutionString(resObj.quality));
                    holder.videoView.setTag(holder);
                    holder.videoView.setSportViewLayout(sigleWidth,sigleHeight);
                    holder.videoView.setLayoutParams(singleImgLp);
                    imgsArea.addView(holder.videoView);
                    // Traffic-event videos have sport support turned off.
                    if(resFrag.trafficEvt!=null) holder.videoView.setSupportSport(false);
                    String thumUrl = RemoteUtils.getImgDownUrls(resObj.thumbPath);

                    String sourcePath = resObj.resourcePath;
                    sourcePath = AppLib.getInstance().cloudMgr.replaceDataCdnPath(sourcePath);
                    String remotePath = AppLib.getInstance().cloudMgr.replaceVideoCdnPath(resObj.remotePath);
                    // The H.265 path is used only if it exists and the phone reports hardware
                    // decoding; otherwise the default remote path stays.
                    String remotePath265 = remotePath;
                    if(!StringUtils.isEmpty(resObj.remotePathH265)) remotePath265 = AppLib.getInstance().cloudMgr.replaceVideoCdnPath(resObj.remotePathH265);
                    //是否支持硬解
                    if(!StringUtils.isEmpty(resObj.remotePathH265) && PhoneMgr.supportHardDecode==PhoneMgr.HD_DECODE){
                        remotePath = remotePath265;
                    }
                    // VideoOperateMgr receives the CDN-rewritten paths plus sizes and thumbnail,
                    // and prepares the row's video view for playback.
                    VideoOperateMgr.getInstance().reInitVideoView(holder.videoView,sourcePath,remotePath,
                            resObj.quality,resObj.isCompressed,resObj.duration,thumUrl,resObj.averageColor,sigleWidth,sigleHeight);
                }
                else{
                    setRevolutionTitle(false, holder, "");
                    com.bririrex.app.ui.widget.VNetworkImageView vNetworkImageView = new com.bririrex.app.ui.widget.VNetworkImageView(getActivity());
                    vNetworkImageView.setOnClickListener(itemOnclickListener);
                    // index 0 tells the pager which image to open first; the holder is stored
                    // under a separate tag key because Glide uses the view tag.
                    vNetworkImageView.setId(IMG_VIEW_ID);
                    vNetworkImageView.index = 0;
                    vNetworkImageView.setTag(R.id.glide_image_holder, holder);
                    vNetworkImageView.setBackgroundColor(imageBgColor);
                    Glide.with(activity).load(RemoteUtils.getImgDownUrls(resObj.remotePath, singleWidthScale, singleHeightScale)).placeholder(new ColorDrawable(Color.parseColor("#"+ OnRoadFramgent.updateAvecolor(resObj.averageColor)))).diskCacheStrategy(DiskCacheStrategy.RESULT).into(vNetworkImageView);
                    vNetworkImageView.setLayoutParams(singleImgLp);

                    vNetworkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgsArea.addView(vNetworkImageView);
                }
            }
            //重置 宽度高度
            ViewGroup.LayoutParams leLayoutParams = imgsArea.getLayoutParams();
            // imgsArea gets full width and wrap-content height, creating params only if the view
            // has none yet.
            if (leLayoutParams != null) {
                leLayoutParams.width = sigleWidth;
                leLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                leLayoutParams = new ViewGroup.LayoutParams(sigleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            imgsArea.setLayoutParams(leLayoutParams);
            //阴影重置
            ViewGroup.LayoutParams roundLayoutLayoutParams = holder.imgAreaRoundLayout.getLayoutParams();
            roundLayoutLayoutParams.width = sigleWidth;
            roundLayoutLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imgAreaRoundLayout.setLayoutParams(roundLayoutLayoutParams); 
        } else if (resObjsSize > 0) {
            setRevolutionTitle(false, holder, "");
            holder.imgAreaRoundLayout.setVisibility(GONE);
            holder.multiImgArea.setVisibility(View.VISIBLE);
            // 多图就按一行三，最多两行
            int line = resObjsSize % LINE_IMG_NUM > 0 ? resObjsSize / LINE_IMG_NUM + 1 : resObjsSize / LINE_IMG_NUM;
            // Example: five objects need 5 / 3 + 1 = 2 rows; seven would need three, but the loop
            // stops once multiImgArea holds two rows, so at most six images show.
            int index = 0;
            for (int i = 0; i < line && holder.multiImgArea.getChildCount() < 2; i++) {
                LinearLayout lineLayout = new LinearLayout(activity);
                lineLayout.setLayoutParams(lineImgLayout);
                for (int j = 0; j < LINE_IMG_NUM; j++) {
                    // Slots past the last object stay empty, so the last row may hold fewer than
                    // three cells.
                    if ((i * LINE_IMG_NUM + j) < resObjsSize) {
                        LayoutInflater flater = LayoutInflater.from(activity);
                        View view = flater.inflate(R.layout.onroad_activity_detail_imagewithlocation, null);
                        com.bririrex.app.ui.widget.VNetworkImageView vImgView = (com.bririrex.app.ui.widget.VNetworkImageView) view.findViewById(R.id.imgView);
                        vImgView.setOnClickListener(itemOnclickListener);
                        vImgView.setId(IMG_VIEW_ID);
                        // index runs across rows, so the image in row 1 column 0 gets index 3 for
                        // the pager.
                        vImgView.index = index++;
                        vImgView.setTag(R.id.glide_image_holder, holder);
                        view.findViewById(R.id.location_layout).setVisibility(View.GONE);
                        vImgView.setBackgroundColor(getResources().getColor(R.color.comm_image_unload_bg_color));
                        Glide.with(activity).load(RemoteUtils.getImgDownUrls(resObjs.get(i * LINE_IMG_NUM + j).remotePath, multiImgDisplayWidthScale, multiImgDisplayHeightScale)).placeholder(new ColorDrawable(Color.parseColor("#"+ OnRoadFramgent.updateAvecolor(resObjs.get(i * LINE_IMG_NUM + j).averageColor)))).diskCacheStrategy(DiskCacheStrategy.RESULT).into(vImgView);
                        view.setLayoutParams(multiImgLp);
                        vImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        lineLayout.addView(view);
                    }
                }
                if (lineLayout.getChildCount() > 0) {
                    holder.multiImgArea.addView(lineLayout);
                }
            }
            // The grid container is also set to full width and wrap-content height.
            ViewGroup.LayoutParams multiLayoutParams = holder.multiImgArea.getLayoutParams();
            if (multiLayoutParams != null) {
                multiLayoutParams.width = sigleWidth;
                multiLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                multiLayoutParams = new ViewGroup.LayoutParams(sigleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            holder.multiImgArea.setLayoutParams(multiLayoutParams);
        }else{//没有图片
            setRevolutionTitle(false, holder, "");
        }
    }

    /**
     * @param isVideo 是否是视频
     * @param string 分辨率描述
     */
    private void setRevolutionTitle(boolean isVideo, Holder holder,String string) {
        // The resolution badge appears only for video with a non-empty label; every other call
        // hides it.
        if (isVideo && !StringUtils.isEmpty(string)) {
            holder.resolutionTv.setText(string);
            holder.resolutionArea.setVisibility(VISIBLE);
        }else{
            holder.resolutionArea.setVisibility(GONE);
        }
    }
    
    /**
     * For plates of at least five characters, characters at index 3 and 4 become '*'; for example
     * "AB12345" becomes "AB1**45". Shorter plates are returned unchanged and empty input gives "".
     */
    private String getAnonymousTrafficPlate(String plate) {
        if (StringUtils.isEmpty(plate)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (plate.length() >= 5) {
            for (int i = 0; i < plate.length(); i++) {
                if (i > 2 && i < 5) {
                    builder.append("*");
                } else {
                    builder.append(plate.charAt(i));
                }
            }
            plate = builder.toString();
        }
        return plate;
    }
    
    /**
     * Maps status to a drawable: 3, 7 and 8 to accepted, 4 to rejected, 5 to exposure, and 1, 2
     * and any other value to submitted.
     */
    private int getTrafficVidolationStatusImg(int status){
        switch (status) {
        case 3:
        case 7:
        case 8:
            return R.drawable.traffic_status_accepted;
        case 1:
        case 2:
            return R.drawable.traffic_status_submiited;
        case 4:
            return R.drawable.traffic_status_rejected;
        case 5:
            return R.drawable.traffic_status_exposure;
        }
        return R.drawable.traffic_status_submiited;
    }
    
    /**
     * Fills the traffic-event block when the item has trafficEvt and hides it otherwise; the block
     * width follows the single-image width.
     */
    private void updateTrafficViolationView(Holder holder, Resfrag resFrag) {
        if (resFrag.trafficEvt != null) {
            holder.trafficEventLy.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.trafficEventLy.getLayoutParams();
            // singleImgLp.width equals sigleWidth, so the block lines up with the media above it.
            layoutParams.width = this.singleImgLp.width;
            holder.trafficEventLy.setLayoutParams(layoutParams);
            if (holder.trafficCarPlate != null && resFrag.trafficEvt.carInfo != null) {
                holder.trafficCarPlate.setBackgroundResource(resFrag.trafficEvt.carInfo.type == 0
                        ? R.drawable.traffic_car_plate_small : R.drawable.traffic_car_plate_big);
                holder.trafficCarPlate.setText(getAnonymousTrafficPlate(resFrag.trafficEvt.carInfo.plate));
            }
            // Without a server description, the text is built from the area code and the key
            // mapped from the event type.
            String typeDes = resFrag.trafficEvt.wzdes;
            if (StringUtils.isEmpty(typeDes)) {
                typeDes = ErrCodeStr.getErrString(
                        ErrCodeStr.getTrafficTypeHead(resFrag.trafficEvt.areaCode, true,
                        ReportTypeCode.getKeyByTypeCode(resFrag.trafficEvt.type)),
                    ReportTypeCode.getKeyByTypeCode(resFrag.trafficEvt.type));
            }
            holder.trafficViolationType.setText(typeDes);
            holder.trafficViolationSite.setText(resFrag.trafficEvt.getShowAdress());
            // Reads resobjs.get(0), so a traffic item must carry at least one resource object; its
            // creation time is used when positive, else the event commit date.
            long showTime = resFrag.resobjs.get(0).createTime > 0 ? resFrag.resobjs.get(0).createTime : resFrag.trafficEvt.commitDate;
            holder.trafficViolationTime.setText(TimeUtils.formatFull(showTime, true));
            if (resFrag.trafficEvt.isStatusSupportShow()) {
                holder.trafficViolationStatusImg.setVisibility(VISIBLE);
                holder.trafficViolationStatusImg.setImageResource(getTrafficVidolationStatusImg(resFrag.trafficEvt.status));
            } else {
                holder.trafficViolationStatusImg.setVisibility(View.GONE);
            }                
            if (resFrag.trafficEvt.isHandleStatus()) {
                holder.trafficSealImg.setVisibility(VISIBLE);
            } else {
                holder.trafficSealImg.setVisibility(View.GONE);
            }
            return;
        }
        holder.trafficEventLy.setVisibility(View.GONE);
    }
    
    /**
     * Fills the travel layout: a 16:9 cover with an 8 px top margin when coverPath is set, a title
     * only when non-empty, and image and video counts from the counting helpers.
     */
    private void showTravelArea(Holder holder, Resfrag resfrag) {
        if(!StringUtils.isEmpty(resfrag.coverPath)){
            RelativeLayout.LayoutParams imageLayParamsBg = new RelativeLayout.LayoutParams(sigleWidth, sigleHeight);
            imageLayParamsBg.topMargin = 8;
            holder.travleCoverImg.setBackgroundColor(imageBgColor);
            holder.travleCoverImg.setImageUrl(RemoteUtils.getImgDownUrls(resfrag.coverPath),resfrag.averageColor);
            holder.travleCoverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.travleCoverImg.setLayoutParams(imageLayParamsBg);
        }
        RelativeLayout.LayoutParams travelmgShowTitlePramse = new RelativeLayout.LayoutParams(sigleWidth, sigleHeight);
        travelmgShowTitlePramse.topMargin = 8;
        holder.travelBmlayout.setLayoutParams(travelmgShowTitlePramse);
        holder.travelBmCover.setLayoutParams(travelmgShowTitlePramse);
        ViewGroup.LayoutParams layoutParams = holder.travelFlagLyout.getLayoutParams();
        layoutParams.width = sigleWidth;
        holder.travelFlagLyout.setLayoutParams(layoutParams);
        if(!StringUtils.isEmpty(resfrag.title)){
            holder.travelTitle.setVisibility(VISIBLE);
            holder.travelTitle.setString(resfrag.title);
        }else{
            holder.travelTitle.setVisibility(GONE);
        }
        // See getResObjData for how the shown image count is built.
        int resObjData = getResObjData(resfrag);
        holder.travelImgNum.setText("" + resObjData);
        int resObjVideoData = getResObjVideoData(resfrag);
        if(resObjVideoData>0){
            holder.travelVideoIcon.setVisibility(VISIBLE);
            holder.travelVideoNum.setVisibility(VISIBLE);
            holder.travelVideoNum.setText(""+resObjVideoData);
        }else{
            holder.travelVideoIcon.setVisibility(GONE);
            holder.travelVideoNum.setVisibility(GONE);
        }
    }
    
    /**
     * Shows a link to the parent travel story only when parentStoryId is positive and the
     * background query returns it; failures are logged and hide the link.
     */
    private void showStoryTravel(Holder holder, Resfrag frag) {
        if (frag.parentStoryId <= 0) {
            holder.travelLink.setVisibility(GONE);
            return;
        }
        // The callback writes to the captured holder, which may already show another item if the
        // row was recycled.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Resfrag>() {
            @Override
            protected Resfrag doInBackground(Object... params) {
                try {
                    return AppLib.getInstance().userMgr.storageMgr.fragDao.queryTravelFrag(frag.parentStoryId);
                } catch (CommNetworkException e) {
                    VLog.e(TAG, e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Resfrag pFrag) {
                if (pFrag != null) {
                    holder.travelLink.setVisibility(VISIBLE);
                    // The parent id is stored as the theme view's tag; a null or empty title
                    // leaves the previous text in place.
                    holder.travelTheme.setTag(pFrag.id);
                    if(!StringUtils.isEmpty(pFrag.title)){
                        holder.travelTheme.setText(pFrag.title);//有可能为空
                    }
                }else{
                    holder.travelLink.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * For traffic events the poster is shown only to that poster while logged on; everyone else
     * sees the anonymous placeholder. Non-traffic items always show the poster.
     */
    private void updateUserInfo(Holder holder, Resfrag resFrag) {
        if (resFrag.trafficEvt != null) {
            if (AppLib.getInstance().userMgr.isLogon() && resFrag.user != null && AppLib.getInstance().userMgr.getUser().id == resFrag.user.id) {
                 updateRemoteUserInfo(holder, resFrag);
            } else {
                updateSecretUserInfo(holder);
            }
        } else {
            updateRemoteUserInfo(holder, resFrag);
        }
    }
    
    /**
     * Placeholder identity: a local icon with clicks disabled, no designation, a fixed name in
     * black and a fixed location text.
     */
    private void updateSecretUserInfo(Holder holder) {
        holder.userAvatarImg.setImageResource(R.drawable.icon_traffic_protecter);
        VLog.v(TAG,"加载本地安全卫士头像");
        holder.userAvatarImg.setEnabled(false);
        holder.designation.setVisibility(View.GONE);
        holder.desTitle.setVisibility(VISIBLE);
        holder.desTitle.setString(R.string.traffic_secret_name);
        holder.desTitle.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        holder.createLoc.setVisibility(View.VISIBLE);
        holder.createLoc.setText(R.string.traffic_secret_share_location);
    }
    
    /**
     * Re-enables avatar clicks that updateSecretUserInfo may have disabled on a recycled row, then
     * shows avatar, designation, masked nickname and location.
     */
    private void updateRemoteUserInfo(Holder holder, final Resfrag frag){
        holder.userAvatarImg.setEnabled(true);
        if (frag.user != null && StringUtils.isNetworkUrl(frag.user.coverPath)) {
            holder.userAvatarImg.setImageUrl(frag.user.coverPath);
            // After setting the URL, a background request checks the remote file; a true result
            // replaces the avatar with the default image.
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Object[] objects) {
                    return RemoteUtils.getRemoteFileContentLength(context,frag.user.coverPath);
                }

                @Override
                protected void onPostExecute(Boolean needDefault) {
                    if(needDefault){
                        holder.userAvatarImg.setImageDrawable(getResources().getDrawable(R.drawable.user_img_unknown_user));
                        return;
                    }
                }
            });
        } else {
            holder.userAvatarImg.setImageDrawable(getResources().getDrawable(R.drawable.user_img_unknown_user));
        }
        upDateUserDesignation(holder, frag);
        holder.desTitle.setString(frag.user == null ? "" : StringUtils.getAnonymousStr(frag.user.getShowNickName()));
        // An empty location uses INVISIBLE rather than GONE, so the header keeps its height.
        if (StringUtils.isEmpty(StringUtils.removeNull(frag.location))) {
            holder.createLoc.setVisibility(View.INVISIBLE);
        } else {
            holder.createLoc.setVisibility(View.VISIBLE);
            holder.createLoc.setText(frag.location);
        }
    }

    /**
     * Adapter over mFragList that also remembers every inflated row, so rows can be rebound
     * directly outside normal list refreshes.
     */
    class mFragAdapter extends BaseAdapter {

        /**
         * Filled once per inflated row in getView and never cleared; updateData and
         * updateCacheView iterate it.
         */
        HashSet holderViews = new HashSet<View>();

        @Override
        public int getCount() {
            return mFragList == null ? 0 : mFragList.size();
        }

        @Override
        public Object getItem(int position) {
            if (mFragList == null) {
                return null;
            }
            return mFragList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they shift when items are inserted or removed.
            return position;
        }

        /**
         * On a new row, inflates the layout, fills a Holder, sizes the track thumbnail, attaches
         * click handlers and a VVideoView; on every call, rebinds all parts from
         * mFragList.get(position). Direct calls with a null parent are used for in-place rebinds.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;
            // A null convertView means a fresh row; otherwise the Holder from the recycled view is
            // reused.
            if (convertView == null) {
                holder = new Holder();
                view = VViewInflate.inflate(R.layout.paiu_listview_content_item_full, null);
                holder.userInfoLayout = view.findViewById(R.id.user_info_ly);
                holder.userAvatarImg = view.findViewById(R.id.user_avatar);
                holder.avatarDecorateImg = view.findViewById(R.id.iv_road_avatar_decorate);
                holder.userAvatarImg.setDefaultImageResId(R.drawable.user_img_unknown_user);
                holder.designation = view.findViewById(R.id.designation);
                holder.createDate = view.findViewById(R.id.frag_create_date);
                holder.createLoc = view.findViewById(R.id.frag_create_loc);
                holder.favImg = view.findViewById(R.id.fav_img);
                holder.enshrineImg = view.findViewById(R.id.enshrine_img);
                holder.moreView = view.findViewById(R.id.more_btn);
                holder.rootView = view.findViewById(R.id.root);
                holder.imgsArea = view.findViewById(R.id.img_area);
                holder.imgAreaRoundLayout = view.findViewById(R.id.img_area_round_layout);
                holder.multiImgArea = view.findViewById(R.id.multi_img_area);
                holder.webLinklayout = view.findViewById(R.id.web_url_layout);
                holder.mainFragTag = view.findViewById(R.id.main_frag_tag);
                holder.webLinklayout.setOnClickListener(itemOnclickListener);
                holder.desTitle = view.findViewById(R.id.frag_title);
                holder.desContent = view.findViewById(R.id.des_area);
                holder.viewedNum = view.findViewById(R.id.viewed_num);
                holder.favNum = view.findViewById(R.id.fav_num);
                holder.enshrineNum = view.findViewById(R.id.enshrine_num);
                holder.commNum = view.findViewById(R.id.comment_num);
                holder.travellayout = view.findViewById(R.id.travel_area);
                holder.travelBmlayout = view.findViewById(R.id.travel_title_bottom);
                holder.travelBmCover = view.findViewById(R.id.travel_title_bottom_lv);
                holder.travelLink = view.findViewById(R.id.travel_title_link);
                holder.travelFlagLyout = view.findViewById(R.id.travel_flag_layout);
                holder.travleCoverImg = (com.bririrex.app.ui.widget.VNetworkImageView) view.findViewById(R.id.travel_cover_img);
                holder.travelTheme = view.findViewById(R.id.travel_theme);
                holder.travelTitle = view.findViewById(R.id.travel_title);
                holder.travelImgIcon = view.findViewById(R.id.travel_siez_img_flag);
                holder.travelImgNum = view.findViewById(R.id.travel_img_size);
                holder.travelVideoIcon = view.findViewById(R.id.travel_siez_video_flag);
                holder.travelVideoNum = view.findViewById(R.id.travel_video_size);
                holder.resolutionTv = view.findViewById(R.id.resolution_num);
                holder.resolutionArea = view.findViewById(R.id.resolution_area);
                holder.trackView = view.findViewById(R.id.lay_track_drive_score);
                holder.trackThumbRoundLayout = view.findViewById(R.id.track_thumb_round_layout);
                holder.trackThumb = view.findViewById(R.id.img_track_thumb);
                // The track thumbnail is sized once to the single-media size, singleImgLp.
                ViewGroup.LayoutParams layoutParams = holder.trackThumbRoundLayout.getLayoutParams();
                layoutParams.width = singleImgLp.width;
                layoutParams.height = singleImgLp.height;
                holder.trackThumbRoundLayout.setLayoutParams(layoutParams);
                holder.trackThumb.setBackgroundColor(imageBgColor);
                holder.trackThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams paramsOut = holder.trackThumb.getLayoutParams();
                paramsOut.width = singleImgLp.width;
                paramsOut.height = singleImgLp.height;
                holder.trackThumb.setLayoutParams(paramsOut);                
                holder.trafficEventLy = view.findViewById(R.id.traffic_event_ly);
                holder.trafficCarPlate = view.findViewById(R.id.traffic_car_plate);
                holder.trafficViolationType = view.findViewById(R.id.traffic_violation_type);
                holder.trafficViolationSite = view.findViewById(R.id.traffic_violation_site);
                holder.trafficViolationTime = view.findViewById(R.id.traffic_violation_time);
                holder.trafficViolationStatusImg = view.findViewById(R.id.traffic_violation_status);
                holder.trafficSealImg = view.findViewById(R.id.traffic_seal_img);
                
                // The Holder tag is how click handlers and updateCacheView find a row's current
                // position.
                view.setTag(holder);
                holderViews.add(view);

                {
                    View fav = view.findViewById(R.id.fav_area);
                    fav.setOnClickListener(itemOnclickListener);
                    fav.setTag(holder);
                    View enshrine = view.findViewById(R.id.enshrine_area);
                    enshrine.setOnClickListener(itemOnclickListener);
                    enshrine.setTag(holder);

                    View comment = view.findViewById(R.id.comment_area);
                    comment.setOnClickListener(itemOnclickListener);
                    comment.setTag(holder);

                    View shareImg = view.findViewById(R.id.share_area);
                    shareImg.setOnClickListener(itemOnclickListener);
                    shareImg.setTag(holder);
                }

                holder.rootView.setOnClickListener(itemOnclickListener);
                holder.rootView.setTag(holder);
                holder.moreView.setTag(holder);
                holder.userAvatarImg.setOnClickListener(itemOnclickListener);
                holder.userAvatarImg.setTag(holder);
                holder.travelLink.setOnClickListener(itemOnclickListener);
                holder.travelLink.setTag(holder);
                holder.trackThumb.setOnClickListener(itemOnclickListener);
                holder.trackThumb.setTag(R.id.glide_image_holder, holder);
                // A new video view per row is registered with VideoOperateMgr so that it takes
                // part in the manager's resume and pause.
                holder.videoView = new VVideoView(getActivity());
                VideoOperateMgr.getInstance().registerVideoView(activity, holder.videoView);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            LinearLayout.LayoutParams paramsOut;
            paramsOut = (LinearLayout.LayoutParams) holder.userInfoLayout.getLayoutParams();
            if (paramsOut != null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The first row gets a 20 dp top margin, every later row 30 dp.
                paramsOut.topMargin = (int) (position == 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm) : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm));
                holder.userInfoLayout.setLayoutParams(paramsOut);
            }
            // Must be set before any click or async callback reads the position of this recycled
            // row.
            holder.position = position;

            final Resfrag resFrag = mFragList.get(position);
            // A non-empty ad link shows the web link area and stores the Resfrag itself, not the
            // holder, as its tag.
            if (!StringUtils.isEmpty(StringUtils.removeNull(resFrag.adLink))) {
                holder.webLinklayout.setVisibility(VISIBLE);
                holder.mainFragTag.setVisibility(VISIBLE);
                holder.webLinklayout.setTag(resFrag);
            } else {
                holder.webLinklayout.setVisibility(View.GONE);
                holder.mainFragTag.setVisibility(View.GONE);
            }

            if (mAvatarDecorateBitmap != null) {
                holder.avatarDecorateImg.setImageBitmap(mAvatarDecorateBitmap);
            }

            // 发表人
            updateUserInfo(holder, resFrag);
            // 发表时间
            holder.createDate.setText(TimeUtils.formatSocailDateTime(activity, resFrag.commitDate));

            // 内容
            if(!StringUtils.isEmpty(resFrag.des)){
                holder.desContent.setVisibility(VISIBLE);
                holder.desContent.setString(resFrag.getShowDes());
            }else{
                holder.desContent.setVisibility(GONE);
            }
            // Track views are reset here and turned back on only by filledImages, so recycled rows
            // don't keep a previous item's track.
            holder.trackView.setVisibility(View.GONE);
            holder.trackThumbRoundLayout.setVisibility(View.GONE);
            holder.trackThumb.setVisibility(View.GONE);
            // Travel stories hide the description, link, media areas and resolution badge and show
            // the travel block; all other posts show media through filledImages.
            if (resFrag.storyShowType == 2) {//游记
                holder.travellayout.setVisibility(VISIBLE);
                holder.desContent.setVisibility(GONE);
                holder.webLinklayout.setVisibility(GONE);
                holder.mainFragTag.setVisibility(GONE);
                holder.travelLink.setVisibility(GONE);
                holder.imgsArea.setVisibility(GONE);
                holder.imgAreaRoundLayout.setVisibility(GONE);
                showTravelArea(holder,resFrag);
                setRevolutionTitle(false, holder, "");
            }else{
                holder.travellayout.setVisibility(GONE);
                holder.imgAreaRoundLayout.setVisibility(VISIBLE);
                holder.imgsArea.setVisibility(VISIBLE);
                // Fires a background query for every non-travel bind with a positive
                // parentStoryId.
                showStoryTravel(holder,resFrag);
                filledImages(holder, holder.imgsArea, resFrag);
            }
            
            if (resFrag.favByMe) {
                holder.favImg.setImageResource(R.drawable.res_fav_on_btn);
            } else {
                holder.favImg.setImageResource(R.drawable.res_fav_off_btn);
            }

            updateTrafficViolationView(holder, resFrag);

            // 播放次数
            holder.viewedNum.setText(resFrag.showViewedCount + "");//不能为空
            
            if (resFrag.enshrineByMe) {
                holder.enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
            } else {
                holder.enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
            }

            holder.favNum.setText(String.valueOf(resFrag.favCount));
            holder.enshrineNum.setText(String.valueOf(resFrag.enshrineCount));
            holder.commNum.setText(String.valueOf(resFrag.commentCount));

            return view;
        }

    }

    /**
     * Shared handler for all row controls; each control carries either the Holder or, for the web
     * link, the Resfrag in its tag, and the view id picks the action.
     */
    private OnClickListener itemOnclickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Images carry the shared IMG_VIEW_ID, so one case handles every single and grid
            // image.
            switch (v.getId()) {
                case IMG_VIEW_ID:// 图片
                    Holder holder = (Holder) v.getTag(R.id.glide_image_holder);
                    doMarkViewed(holder);
                    Resfrag imgFrag = mFragList.get(holder.position);

                    // Returns when there is nothing to page: no object list, or an empty list
                    // without a track.
                    if (imgFrag.resobjs == null || (imgFrag.resobjs.size() <= 0 && imgFrag.track == null)) {
                        return;
                    }
                    if (isDoingClick) {
                        return;
                    }
                    isDoingClick = true;
                    Intent intent = new Intent(activity, OnroadImagesPagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    VNetworkImageView imgView = (com.bririrex.app.ui.widget.VNetworkImageView) v;
                    intent.putExtra("img_pos", imgView.index);
                    // Pager cache size follows the layout the image came from: grid size for
                    // several objects, full size for one.
                    if(imgFrag.resobjs.size()>1){
                        intent.putExtra("extra_image_cache_width", multiImgDisplayWidth);
                        intent.putExtra("extra_image_cache_height", multiImgDisplayHeight);
                    }else{
                        intent.putExtra("extra_image_cache_width", sigleWidth);
                        intent.putExtra("extra_image_cache_height", sigleHeight);
                    }
                    // With a track, a synthetic type 4 entry built from the track thumbnail is put
                    // first, so the start index is shifted by one.
                    if (imgFrag.track != null) {
                        ArrayList<ResObj> resObjs = new ArrayList<ResObj>();
                        ResObj resObj = new ResObj();
                        if(StringUtils.isNetworkUrl(imgFrag.track.thumbUrl)){
                            resObj.remotePath = imgFrag.track.thumbUrl;
                        }else{
                            resObj.localPath = imgFrag.track.thumbUrl;
                        }
                        resObj.name = FileUtils.getFileName(imgFrag.track.thumbUrl);
                        resObj.type = 4;//轨迹缩略图
                        resObj.location = imgFrag.track.getLocationAll(false);
                        resObj.createTime = imgFrag.track.createTime;
                        resObjs.add(resObj);
                        resObjs.addAll(imgFrag.resobjs);
                        intent.putExtra("img_pos", imgView.index + 1);
                        intent.putParcelableArrayListExtra("imgs_extr", resObjs);
                    } else {                
                        intent.putParcelableArrayListExtra("imgs_extr", (ArrayList) imgFrag.resobjs);
                    }
                    // Request code 14 brings the result to onActivityResult, which rebinds every
                    // cached row.
                    if(contentFragment==null)
                        activity.startActivityForResult(intent, 14);
                    else
                        contentFragment.startActivityForResult(intent, 14);
                    isDoingClick = false;
                    break;
                case R.id.web_url_layout:
                    // This case uses the Resfrag tag set in getView, not a Holder.
                    Resfrag frag = (Resfrag) v.getTag();
                    Intent webIntent = new Intent(getActivity(), WebActivity.class);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    webIntent.putExtra("web_url", frag.adLink);
                    webIntent.putExtra("title", "");
                    context.startActivity(webIntent);
                    break;
                case R.id.root:
                    gotoDetailActivity(v, false);
                    break;
                case R.id.comment_area:
                    gotoDetailActivity(v, false);
                    break;
                case R.id.img_track_thumb:
                    Holder holderT = (Holder) v.getTag(R.id.glide_image_holder);
                    doMarkViewed(holderT);
                    Resfrag resFragT = mFragList.get(holderT.position);
                    // Opening the track detail also counts a view, and does nothing when the item
                    // no longer has a track.
                    if (resFragT.track == null) {
                        break;
                    }
                    intent = new Intent(getContext(), TraceDetailActivity.class);
                    intent.putExtra("from_which_activity", "OnRoadCategoryView");
                    intent.putExtra("extra_resfrag", (Parcelable) resFragT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (contentFragment == null) {
                        activity.startActivity(intent);
                    } else {
                        contentFragment.startActivity(intent);
                    }
                    break;
                // Like and enshrine look up the item by the holder's current position at click
                // time.
                case R.id.fav_area:
                    Holder favHolder = (Holder) v.getTag();
                    Resfrag favFrag = mFragList.get(favHolder.position);
                    submitFav2Svr(favFrag, favHolder,favHolder.position);
                    break;
                case R.id.enshrine_area:
                    Holder eHolder = (Holder) v.getTag();
                    Resfrag enshrineFrag = mFragList.get(eHolder.position);
                    submitEnshrine2Svr(enshrineFrag, eHolder,eHolder.position);
                    break;
                case R.id.share_area:
                    Holder shareHolder = (Holder) v.getTag();
                    final Resfrag frag1 = mFragList.get(shareHolder.position);
                    sharePlatformHandler.doShareFrag(frag1, v, new VCallBack() {
                        @Override
                        public Object callBack(Object data) {
                            boolean success = (Boolean) data;
                            // A false share result means the item could not be shared; it is
                            // removed from the list and a missing-resource toast is shown.
                            if (!success) {// 从列表中移除
                                listAdapter.notifyDataSetInvalidated();
                                mFragList.remove(frag1);
                                listAdapter.notifyDataSetChanged();
                                VToast.makeLong(R.string.svr_res_miss_err);
                            }
                            return null;
                        }
                    });
                    break;
                case R.id.user_avatar:
                    Holder holder1 = (Holder) v.getTag();
                    Resfrag frag2 = mFragList.get(holder1.position);
                    User user = frag2.user;
                    // Opens the poster's home page only when the item has a user; the same user is
                    // passed under two extra keys.
                    if (user != null) {
                        Intent hIntent = new Intent(getActivity(), PersonalHomePageActivity.class);
                        hIntent.putExtra("show_user", (Parcelable) user);
                        hIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        hIntent.putExtra("extra_user", (Parcelable) user);
                        getActivity().startActivity(hIntent);
                    }
                    break;
                case R.id.more_btn:
                    final Holder holder2 = (Holder) v.getTag();
                    final Resfrag frag3 = mFragList.get(holder2.position);
                    // The menu callback checks logon first and then forwards the chosen index to
                    // onConfirm.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
                                @Override
                                public void onLogon(boolean success) {
                                    onConfirm(dialog, which);
                                }

                            });
                        }

                        public void onConfirm(final DialogInterface dialog, final int which) {
                            // Index 1 deletes for the poster or an admin and opens the report
                            // screen for others; index 0 toggles the enshrine.
                            switch (which) {
                                case 1: {
                                    boolean canDelete = false;
                                    User user = AppLib.getInstance().userMgr.getUser();
                                    // Deletion needs a logged-on user who either posted the item
                                    // or is an admin.
                                    if (user != null && (frag3.user.id == user.id || AppLib.getInstance().userMgr.isAdmin(user)) && user.isLogon){
                                        canDelete = true;
                                    }
                                    if (canDelete) {
                                        confirmDelete(frag3);
                                    } else {
                                        Intent intent = new Intent(getActivity(), OnRoadReportActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.putExtra("key_story_id", frag3.id);
                                        getActivity().startActivity(intent);
                                    }
                                }
                                    break;
                                case 0: 
                                    submitEnshrine2Svr(frag3, holder2,holder2.position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    boolean isMe = false;
                    User user1 = AppLib.getInstance().userMgr.getUser();
                    if (user1 != null && (frag3.user.id == user1.id || AppLib.getInstance().userMgr.isAdmin(user1)) && user1.isLogon)
                        isMe = true;
                    // The menu always has two entries: the enshrine toggle first and delete or
                    // report second, matching the indices used in onConfirm.
                    String[] chooseList = null;
                    if (isMe) {
                        if (frag3.enshrineByMe) {
                            chooseList = new String[] { getString(R.string.comm_btn_unfave), getString(R.string.comm_btn_delete) };
                        } else {
                            chooseList = new String[] { getString(R.string.comm_btn_fave), getString(R.string.comm_btn_delete) };
                        }
                    } else {
                        if (frag3.enshrineByMe) {
                            chooseList = new String[] { getString(R.string.comm_btn_unfave), getString(R.string.comm_btn_report) };
                        } else {
                            chooseList = new String[] { getString(R.string.comm_btn_fave), getString(R.string.comm_btn_report) };
                        }
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setItems(chooseList, listener);
                    builder.show();
                    break;
                case R.id.travel_title_link://跳转专属专辑详情界面
                    // Opens the parent travel story with request code 5.
                    if (isDoingClick) {
                        return;
                    }
                    isDoingClick = true;
                    holder = (Holder) v.getTag();
                    Resfrag resfrag = mFragList.get(holder.position);
                    intent = new Intent(activity, OnroadTravelDetailActivity.class);
                    intent.putExtra("extra_resfrag", (Parcelable)resfrag);
                    intent.putExtra("extra_image_cache_width", sigleWidth);
                    intent.putExtra("extra_image_cache_height", sigleHeight);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if(contentFragment==null)
                        activity.startActivityForResult(intent, 5);
                    else
                        contentFragment.startActivityForResult(intent, 5);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Replaces the element equal to rf with rf itself at the same index, so list order stays while
     * the instance is swapped; a missing element leaves the list unchanged.
     */
    @SuppressWarnings("unchecked")
    private void replaceOldData(List<Resfrag> list, Resfrag rf) {
        int oldPos = list.indexOf(rf);
        if (oldPos < 0) {
            return;
        }
        // The new index is the old one; removal then insertion puts rf back where the equal entry
        // was.
        int nPos = oldPos - 0;
        if (list.remove(rf)) {
            list.add(nPos, rf);
        }
    }

    /**
     * Reads the cached list off the main thread, drops any entries that are in topList, prepends
     * topList, and then hands the result to the adapter.
     */
    private void loadDataFromCache() {
        new VTask<Object,List<Resfrag>>() {
            @Override
            public List<Resfrag> doBackground(Object o) {
                List res = VCacheUtil.cacheObject.getSerialObjList(cacheName,Resfrag.class);
                if (res == null) {
                    res = new ArrayList<Resfrag>();
                }
                // Entries equal to a pinned item are removed so the pinned copies at the front are
                // not shown twice.
                for (Iterator<Resfrag> iterator = res.iterator(); iterator.hasNext(); ) {
                    Resfrag resFrag = iterator.next();
                    if (topList.contains(resFrag)) {
                        iterator.remove();
                    }
                }
                res.addAll(0, topList);
                return res;
            }

            @Override
            public void doPost(List<Resfrag> pResult) {
                listAdapter.notifyDataSetInvalidated();
                mFragList.addAll(pResult);
                listAdapter.notifyDataSetChanged();
                // An empty attention feed right after the cache load starts a pull-down fetch at
                // once.
                if(pResult.size()==0 && categoryType == CATEGORY_TYPE_ATTENTIONS){
                    updateNewestData();
                }
                // From here on forceRefresh and refreshListView may start refreshes.
                isLoading = false;

                // 本地无缓存时进行下拉刷新。
                if (netMgr.isInternetWifiConnected() && mFragList.isEmpty()) {
                    // With Wi-Fi and still no items, the list starts a pull-down refresh itself.
                    VLog.v(TAG, "empty refresh... OnRoadCategoryView on loadDataFromCache: " + cacheName);
                    if (mFragList.isEmpty()) {
                        pullRefreshListView.setRefreshing();
                    }
                }


            }
        };
    }

    /**
     * Handles the messages registered in init; each case runs its list changes on the UI thread
     * and the method always returns false.
     */
    @Override
    public boolean msgArrival(int what, final Object obj) {
        switch (what) {
            case GlobalMsgID.SVR_USER_FRAGMENT_DELETED:// 删除个人轨迹列表
                // Deletion carries the post id as a Long; the first matching item is removed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long id = (Long) obj;
                        if (mFragList == null) {
                            return;
                        }
                        for (Resfrag rf : mFragList) {
                            if (rf.id == id) {
                                listAdapter.notifyDataSetInvalidated();
                                mFragList.remove(rf);
                                listAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
                break;
            case GlobalMsgID.SVR_USER_NICKNAME_CHANGED:// 昵称
                this.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragList == null || mFragList.isEmpty()) {
                            return;
                        }
                        // Nickname and avatar changes carry a User; every item whose user equals
                        // it gets the new value, and the list refreshes only if something changed.
                        User u = (User) obj;
                        boolean isDataSetChanged = false;
                        for (Resfrag rf : mFragList) {
                            if (rf.user == null) {
                                continue;
                            }
                            if (u.equals(rf.user)) {
                                rf.user.nickName = u.nickName;
                                isDataSetChanged = true;
                            }
                        }
                        if (isDataSetChanged) {
                            listAdapter.notifyDataSetInvalidated();
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case GlobalMsgID.SVR_USER_AVATAR_CHANGED:// 头像
                this.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragList == null || mFragList.isEmpty()) {
                            return;
                        }
                        User u = (User) obj;
                        boolean isDataSetChanged = false;
                        for (Resfrag rf : mFragList) {
                            if (rf.user == null) {
                                continue;
                            }
                            if (u.equals(rf.user)) {
                                rf.user.coverPath = u.coverPath;

                                isDataSetChanged = true;
                            }
                        }
                        if (isDataSetChanged) {
                            listAdapter.notifyDataSetInvalidated();
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case GlobalMsgID.SVR_USER_ENSHRINE_SUCCESS:
            case GlobalMsgID.SVR_USER_UN_ENSHRINE_FAILED: {
                // When isCurrPageEnshrine is set, enshrine messages are ignored.
                if (isCurrPageEnshrine) {
                    break;
                }
                this.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragList == null || mFragList.isEmpty()) {
                            return;
                        }
                        long rid = (Long) obj;
                        boolean isDataSetChanged = false;
                        for (Resfrag rf : mFragList) {
                            if (rf.id == rid) {
                                boolean is = what == GlobalMsgID.SVR_USER_ENSHRINE_SUCCESS;
                                // No change is made if the item already has the announced state,
                                // so a repeated message does not alter the count twice.
                                if (rf.enshrineByMe == is) {
                                    break;
                                }
                                rf.enshrineByMe = is;
                                long fixLong = 1;
                                rf.enshrineCount += is ? fixLong : -fixLong;
                                // Same clamp as submitEnshrine2Svr: a count that falls to zero or
                                // below becomes 1 for enshrined and 0 otherwise.
                                if (rf.enshrineCount <= 0) {
                                    rf.enshrineCount = is ? fixLong : 0;
                                }
                                isDataSetChanged = true;
                                break;
                            }
                        }
                        if (isDataSetChanged) {
                            listAdapter.notifyDataSetInvalidated();
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, so cancelled screens change nothing.
        if (resultCode == 0) {
            return;
        }
        if (requestCode == 5) {
            updateData(data);
        } else if (requestCode == 14) {
            updateCacheView();
        }
    }

    @Override
    public void refreshUI() {
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnRefreshNewstListener(OnRefreshNewstListener listener) {
        onRefreshNewstListener = listener;
    }

    /**
     * Both pull directions go through refreshData, which checks the network first.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData(false);
    }

    /**
     * Without a connection, asks netMgr to connect and then loads in the chosen direction; if that
     * fails, shows an error and ends the spinner so the list is not stuck refreshing.
     */
    private void refreshData(boolean isPullDown) {
        if (!netMgr.isInternetConnected()) {
            netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
                @Override
                public void onConnectResult(boolean connected, boolean isWifi) {
                    if (connected) {
                        if (isPullDown) {
                            updateNewestData();
                        } else {
                            updateOldData();
                        }
                    } else {
                        VToast.makeLong(R.string.svr_network_err);
                        pullRefreshListView.onRefreshComplete();
                    }
                }
            });
        } else {
            if (isPullDown) {
                updateNewestData();
            } else {
                updateOldData();
            }
        }
    }


    /**
     * Fetches the first page for this feed, sorts it, drops unplayable videos, then merges it into
     * mFragList on the UI thread, keeps pinned items on top, caps the size, saves the cache and
     * notifies the listener.
     */
    private void updateNewestData() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Resfrag>>() {
            @Override
            protected List<Resfrag> doInBackground(Object... params) {
                try {
                    List<Resfrag> list;
                    if(categoryType == CATEGORY_TYPE_NEWST){
                        list = storageMgr.fragDao.queryHotFrag(1, HOT_PULL_DOWN_NUM,-1);
                        // Returning mFragList itself signals failure; onPostExecute checks for
                        // this exact instance and shows a network error.
                        if(list==null) return mFragList;
                    }else if(categoryType == CATEGORY_TYPE_ATTENTIONS){
                        long userId = -1;
                        if (AppLib.getInstance().userMgr.isLogon()) {
                            userId = AppLib.getInstance().userMgr.getUser().id;
                        }
                        // The attention query uses the logged-on user's id, or -1 when nobody is
                        // logged on.
                        list = storageMgr.fragDao.queryAttentionTrendFrags(-1, 1, HOT_PULL_DOWN_NUM,userId);
                        if(list==null) return mFragList;
                    }else{
                        list = storageMgr.fragDao.queryCategoryById(1, -1, HOT_PULL_DOWN_NUM, categoryType);

                        if(list==null) return mFragList;

                        //去掉置顶
                        Iterator<Resfrag> iterator = list.iterator();
                        // Pinned items are removed from the fetched page; topCount ends the scan
                        // once all pinned items are found.
                        int topCount = topList.size();
                        while (iterator.hasNext()) {
                            if(topCount == 0){
                                break;
                            }
                            Resfrag next = iterator.next();
                            Iterator<Resfrag> inner = topList.iterator();
                            while (inner.hasNext()){
                                Resfrag innerNext = inner.next();
                                if(innerNext.equals(next)){
                                    topCount--;
                                    // The fetched duplicate is handed to copyToOther with the
                                    // pinned instance before it is dropped from the page.
                                    next.copyToOther(innerNext);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }

                    }
                    // Ordering comes from Resfrag's own compareTo; the merge below compares ids at
                    // the ends of this ordering.
                    Collections.sort(list);
                    deleteUnValueList(list);
                    return list;
                } catch (Exception e) {
                    // Any exception also becomes the failure signal.
                    return mFragList;
                }
            }

            @Override
            protected void onPostExecute(List<Resfrag> result) {
                // The spinner ends before any other branch, so every outcome completes the
                // refresh.
                pullRefreshListView.onRefreshComplete();
                if (result == null){
                    if(onRefreshNewstListener!=null)onRefreshNewstListener.onRefreshNewst();
                    return;
                }

                if (mFragList == result) {
                    VToast.makeLong(R.string.svr_network_err);
                    return;
                }

                listAdapter.notifyDataSetInvalidated();

                // Pinned items are taken out before merging and added back at the front at the
                // end.
                mFragList.removeAll(topList);
                boolean saveCache = true;

                if (mFragList.isEmpty()){
                    mFragList.addAll(result);
                }else if(result.isEmpty()){
                    saveCache = false;
                }else {
                    // oldFrag is the current first item; newFrag is the last fetched one.
                    Resfrag oldFrag = mFragList.get(0);
                    Resfrag newFrag = result.get(result.size() - 1);
                    // If the first fetched id equals the current first id, nothing new arrived:
                    // hot feeds show an already-newest toast and the cache is not saved.
                    if (oldFrag.id == result.get(0).id) {
                        if (categoryType == CATEGORY_TYPE_NEWST) {
                            VToast.makeLong(R.string.onroad_category_already_newest);
                        }
                        saveCache = false;
                    }

                    // Example: current first id 100 and last fetched id 150 differ by more than 2,
                    // so the list is replaced by the page; with 101 the page is merged item by
                    // item.
                    if (newFrag.id - oldFrag.id > 2) {
                        mFragList = result;
                    } else {
                        // New items are appended and known ones swapped in place through
                        // replaceOldData, then the whole list is sorted again.
                        for (Resfrag rf: result) {
                            if (!mFragList.contains(rf)) {
                                mFragList.add(rf);
                            } else {
                                replaceOldData(mFragList, rf);
                            }
                        }
                        Collections.sort(mFragList);
                    }
                }
                mFragList.addAll(0, topList);

                // subList returns a view of the first HOT_MAX_NUM items, and that view becomes
                // mFragList.
                if (mFragList.size() > HOT_MAX_NUM) {
                    mFragList = mFragList.subList(0, HOT_MAX_NUM);
                }
                listAdapter.notifyDataSetChanged();
                // Skipped when the page was empty or brought nothing new.
                if(saveCache){
                    doSaveCache();
                }
                if(onRefreshNewstListener!=null)onRefreshNewstListener.onRefreshNewst();
            }
        });
    }

    /**
     * Loads the page after the last shown item and appends only unseen items; null means the
     * HOT_MAX_NUM limit was reached and mFragList itself means a failure.
     */
    private void updateOldData() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Resfrag>>() {
            // Message formatted with HOT_MAX_NUM, shown when the list is full.
            String loadLimitMsg = MessageFormat.format(getString(R.string.onroad_msg_load_limit), HOT_MAX_NUM);

            @Override
            protected List<Resfrag> doInBackground(Object... params) {
                if (mFragList.size() >= HOT_MAX_NUM) {
                    VToast.makeShort(loadLimitMsg);
                    return null;
                }
                try {
                    // lastId is -1 for an empty list, which the queries also use as their start
                    // value in updateNewestData.
                    long lastId = -1;
                    if (mFragList.size() > 0) {
                        lastId = mFragList.get(mFragList.size() - 1).id;
                    }

                    List<Resfrag> list;
                    if (categoryType == CATEGORY_TYPE_NEWST) {
                        list = storageMgr.fragDao.queryHotFrag(lastId, 1, HOT_PULL_UP_NUM,-1);
                        if (list == null) {
                            return mFragList;
                        }
                    } else if (categoryType == CATEGORY_TYPE_ATTENTIONS) {
                        long userId = -1;
                        if (AppLib.getInstance().userMgr.isLogon()) {
                            userId = AppLib.getInstance().userMgr.getUser().id;
                        }
                        // The attention feed pages with HOT_PULL_DOWN_NUM items, not
                        // HOT_PULL_UP_NUM.
                        list = storageMgr.fragDao.queryAttentionTrendFrags(lastId, 1, HOT_PULL_DOWN_NUM,userId);
                        if (list == null) {
                            return mFragList;
                        }
                    } else {
                        int topCount = topList.size();
                        // When only pinned items are shown and the last one is the last pinned
                        // item, the category is queried from the start instead of after that id.
                        if(mFragList.size() == topCount&& topCount>0 && lastId == topList.get(topCount-1).id){
                            list = storageMgr.fragDao.queryCategoryById(1, -1, HOT_PULL_UP_NUM, categoryType);
                        }else{
                            list = storageMgr.fragDao.queryCategoryById(1, lastId, HOT_PULL_UP_NUM, categoryType);
                        }
                        if (list == null) {
                            return mFragList;
                        }

                        //去掉置顶
                        Iterator<Resfrag> iterator = list.iterator();
                        topCount = topList.size();
                        while (iterator.hasNext()) {
                            if(topCount == 0){
                                break;
                            }
                            Resfrag next = iterator.next();
                            Iterator<Resfrag> inner = topList.iterator();
                            while (inner.hasNext()){
                                Resfrag innerNext = inner.next();
                                if(innerNext.equals(next)){
                                    topCount--;
                                    next.copyToOther(innerNext);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // Unplayable video posts are dropped from the page before merging.
                    deleteUnValueList(list);
                    return list;
                } catch (Exception e) {
                    return mFragList;
                }
            }

            @Override
            protected void onPostExecute(List<Resfrag> result) {
                pullRefreshListView.onRefreshComplete();
                if (result == null) {
                    return;
                }

                if (mFragList == result) {
                    VToast.makeLong(R.string.svr_network_err);
                    return;
                }

                listAdapter.notifyDataSetInvalidated();

                // Items already in the list are skipped rather than replaced, and the list is
                // sorted again with the pinned items put back in front.
                mFragList.removeAll(topList);
                for (Resfrag rf : result) {
                    if (!mFragList.contains(rf)) {
                        mFragList.add(rf);
                    }
                }
                Collections.sort(mFragList);
                mFragList.addAll(0, topList);
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Increments the server view count for a row's item and shows the new count, skipping silently
     * when offline; any exception is logged.
     */
    private void doMarkViewed(final Holder holder) {
        if (!netMgr.isInternetConnected()) {
            return;
        }
        try {
            // Inside OnRoadFramgent, index 1 or 2 reads the item from that fragment's attention or
            // newest handler view at this holder's position; otherwise it reads from this view's
            // own list.
            int curIdx = 0;
            if(contentFragment!=null){
                curIdx = ((OnRoadFramgent)contentFragment).getcurCustomIndex();
            }
             final Resfrag frag;
            if(curIdx == 1){
               frag = ((OnRoadFramgent)contentFragment).attentionsHanlerView.getMFragList().get(holder.position);
            }else if(curIdx==2){
              frag =  ((OnRoadFramgent)contentFragment).newsHanlerView.getMFragList().get(holder.position);
            }else{
                frag = mFragList.get(holder.position);
            }

            // The position at call time is kept so the result is shown only if the row still
            // displays the same index.
            final int position = holder.position;
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Long>() {
                @Override
                protected Long doInBackground(Object... params) {
                    return AppLib.getInstance().userMgr.storageMgr.fragDao.addFragViewCount(frag.id);
                }

                @Override
                protected void onPostExecute(Long result) {
                    // A result of -1 leaves the count untouched.
                    if (result == -1){
                        return;
                    }
                    frag.showViewedCount = result;
                    if (holder.position == position){
                        holder.viewedNum.setText(frag.showViewedCount + "");
                    }
                }
            });
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
    }
    /**
     * Removes posts whose first object is a video with no playable source: no default remote path
     * and either no H.265 path or no hardware decoding; other posts stay.
     */
    private void deleteUnValueList(List<Resfrag> result) {//清除不存在的数据或者是未转码成功的数据
        if (result == null || result.isEmpty()) {
            return;
        }
        List<Resfrag> deleteList = new ArrayList<>();
        for (Resfrag frag : result) {
            if(frag==null || frag.resobjs == null || frag.resobjs.isEmpty()){
                continue;
            }
            // Only the first object decides; later objects in the post are not checked.
            ResObj resObj = frag.resobjs.get(0);
            if(resObj.type != 2){
                continue;
            }
            if(!StringUtils.isEmpty(resObj.remotePath)){
                continue;//视频存在
            }
            if(StringUtils.isEmpty(resObj.remotePathH265)){
                deleteList.add(frag);//无视频
            }else{
                if(PhoneMgr.supportHardDecode!=PhoneMgr.HD_DECODE){//不支持硬解
                    deleteList.add(frag);
                }
            }
        }
        if(!deleteList.isEmpty()){
            VLog.v("OnRoadCategoryView", "deleteUnValueList size:"+deleteList.toString());
            result.removeAll(deleteList);
        }


    }

    /**
     * Resumes this activity's videos through VideoOperateMgr and rebinds visible rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        onShow(true);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Pauses video playback and clears the double-tap guard so navigation works again after
     * returning.
     */
    @Override
    public void onPause() {
        super.onPause();
        onShow(false);
        isDoingClick=false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Forwards visibility to VideoOperateMgr for all video views registered with this activity.
     */
    public void onShow(boolean bAppear){//播放器显示隐藏
        if (bAppear) {
            VideoOperateMgr.getInstance().onResume(activity);
        } else {
            VideoOperateMgr.getInstance().onPause(activity);
        }

    }

    /**
     * Removes this observer from phoneMgr and userMgr so later messages don't reach a destroyed
     * view.
     */
    @Override
    public void onDestroy() {
        AppLib.getInstance().phoneMgr.unRegister(this);
        AppLib.getInstance().userMgr.unRegister(this);
    }

    /**
     * Only on-screen playback counts a view and hides the video info overlay; the holder comes
     * from the tag set in filledImages.
     */
    @Override
    public void onPlay(Activity activity, VVideoView vVideoView, String path,boolean isOnScreenPlay) {
        if(isOnScreenPlay){
            doMarkViewed((Holder) vVideoView.getTag());
            vVideoView.setvideoInfoLayoutVisiable(false);
        }
    }

    @Override
    public void onPause(Activity activity, VVideoView vVideoView, String path) {

    }

    /**
     * Restores the info overlay hidden in onPlay.
     */
    @Override
    public void onStop(Activity activity, VVideoView vVideoView, String path) {
        vVideoView.setvideoInfoLayoutVisiable(true);
    }

    /**
     * Entering full-screen playback also counts a view.
     */
    @Override
    public void onIntoFullPlay(Activity activity, VVideoView vVideoView, String path) {
        doMarkViewed((Holder) vVideoView.getTag());
    }

    @Override
    public void onLowMemory() {

    }

    /**
     * Starts a pull-down refresh once the cache load has finished, whether or not the list is
     * empty.
     */
    public void refreshListView() {
        if (!isLoading) {
            VLog.v(TAG, "empty refresh... OnRoadCategoryView on refreshListView: " + cacheName);
            pullRefreshListView.setRefreshing();
        }
    }
    
    /**
     * Linear search by id; returns the first match, or null when the id is not in mFragList.
     */
    public Resfrag getFragById(long id) {
        for (Resfrag rf : mFragList) {
            if (id == rf.id) {
                return rf;
            }
        }
        return null;
    }
}
