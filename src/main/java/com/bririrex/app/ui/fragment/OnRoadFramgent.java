/*
 * Fragment with three swipeable pages (plaza, attentions, newest), chosen either by the action-bar
 * tab texts or by swiping the pager; curCustomIndex keeps the tab styling and the pager position
 * in step. The plaza page is a pull-to-refresh list. Its headers hold an auto-flipping banner of
 * the top category and rows of shortcut buttons, and below them comes one grid per remaining
 * category. Data comes first from an object cache and then from storageMgr on each refresh. It is
 * split into topCategory and contentCategorys and written back to the cache. Message-bus events,
 * detail-screen results and deletions edit those two shared collections in place.
 */
package com.bririrex.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
import com.bririrex.app.sdk.bz.paiyouq.service.StorageService;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.bz.report.service.TrafficService;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.ActiveMainActivity;
import com.bririrex.app.ui.activity.AddCarInfoActivity;
import com.bririrex.app.ui.activity.MsgListActivity;
import com.bririrex.app.ui.activity.NearByActivity;
import com.bririrex.app.ui.activity.OnRoadCategoryActivity;
import com.bririrex.app.ui.activity.OnroadDetailActivityVideo;
import com.bririrex.app.ui.activity.OnroadTravelDetailActivity;
import com.bririrex.app.ui.activity.UserCarListActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.handlerview.OnRoadAttentionsView;
import com.bririrex.app.ui.handlerview.OnRoadCategoryView;
import com.bririrex.app.ui.handlerview.ShareHandler;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.widget.MapWrapFrame;
import com.bririrex.app.ui.widget.OnroadViewPager;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.bririrex.app.ui.widget.viewflow.CircleFlowIndicator;
import com.bririrex.app.ui.widget.viewflow.ViewFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 在路上
 */
@SuppressLint("InflateParams")
public class OnRoadFramgent extends AbsTabFragment implements PullToRefreshBase.OnRefreshListener<ListView>, IMsgObserver, View.OnClickListener {
    /**
     * Log tag shared by every VLog call here, including those inside the inner adapters, tasks and
     * listeners.
     */
    private static final String TAG = "OnRoadFramgent";
    /**
     * Page indices. They must match the order in which initTablist adds titles and the order in
     * which ContentPagerAdapter maps positions, because curCustomIndex is passed straight to
     * setCurrentItem.
     */
    public static  final int INDEX_PLAZA = 0;              //广场下标
    public static  final int INDEX_ATTENTIONS = 1;      //关注下标
    public static  final int INDEX_NEWEST = 2;          //最新下标

    /**
     * Height over width for grid cells: 9/16 is 0.5625, so a 495-pixel-wide cell gets 278 pixels
     * of height after the int cast.
     */
    private static final float GRID_WH_RATE = 9f / 16f;//高/宽比率
    //在路上分类按照Type不同（默认0），Type=1的属于推荐分类，置于列表头部
    public static final int TOP_TYPE = 1;
    private static final int SHOW_TOP_NUM = 3;//在路上分类的top视频数量
    private static final int HOT_PULL_UP_NUM = 10;//上拉热门的条目
    /**
     * 在路上分类的标签的默认颜色
     */
    private static final String DEFAULT_COLOR_ARGB = "00000000";
    /**
     * Tab labels inside the action-bar custom view. updateCustomLayoutBg restyles all three on
     * every tab change, so they must exist once initActionbarCustomView has run.
     */
    private TextView customPlaza;
    private TextView customNews;
    private TextView customAttentions;
    private View customGlobalShare;
    private View customView;

    /**
     * Pager that hosts the three pages. It is assigned in initData, so code that runs earlier,
     * such as the first updateCustomLayoutBg from onCreateView, has to null-check it.
     */
    private OnroadViewPager contentViewPager;

    /**
     * Newest and attentions pages, built in initView. Both start hidden until the pager asks for
     * them.
     */
    public OnRoadCategoryView newsHanlerView;
    public OnRoadAttentionsView attentionsHanlerView;
    /**
     * Root of the plaza page. It is inflated in initView before initPlazaView looks up its
     * children.
     */
    private View plazaView;
    private ContentPagerAdapter pagerAdapter;
    private ContentPageListener pagerLitener;
    private PullToRefreshListView pullRefreshListView;
    /**
     * Adapter over contentCategorys with one row per non-top category. HeadAdapter reads
     * topCategory for the banner instead.
     */
    private CategoryAdapter contentListAdapter;
    private HeadAdapter headAdapter;
    private TextView msgText;//提醒消息文本
    private VNetworkImageView msgAvata;
    private View msgArea;//消息提醒条
    private View activityBtnLayout;
    private View nearByBtnLayout;
    private View VideoInstallBtnLayout;
    private View illgalTrafficLayout;
    private View youZanLayout;
    private View VideoInstallBtnLayoutNew;
    private View illgalTrafficLayoutNew;
    private ImageView mIvIllegalTraffic;
    private ImageView mIvOfficialVideo;
    private TextView mViolationTv;
    private TextView mViolationHintTv;
    private View middleFuncLayout;
    private View middleFuncLayoutNew;
    private ShareHandler shareHandler;
    private ViewFlow viewFlow;
    private CircleFlowIndicator indic;
    /**
     * header holds the banner and the message strip, and middleFunctionHeader holds the newer
     * shortcut row. They are added to the list in that order, and every re-add removes
     * middleFunctionHeader first so the banner stays above it.
     */
    private LinearLayout header;
    private LinearLayout middleFunctionHeader;
    /**
     * Page title string ids in pager order. Its size is the pager's page count, three after
     * initTablist.
     */
    private ArrayList<Integer> tablist = new ArrayList<Integer>();
    private List<ResfragCategory> contentCategorys = new ArrayList<>();
    /**
     * Banner data: the category whose type equals TOP_TYPE. It starts as an empty category, and on
     * each load the whole object is swapped. Deletions and detail results edit its list in place
     * instead.
     */
    private ResfragCategory topCategory = new ResfragCategory();
    private StorageService storageMgr;
    private TrafficService trafficMgr;
    private ResourceService mResService;
    /**
     * Unread message count. Background tasks write it, and onPostExecute reads it on the UI thread
     * to fill the message strip.
     */
    private long msgCount = 0;
    /**
     * Static holder for the category whose title row was tapped last. It is set just before
     * OnRoadCategoryActivity starts, and because it is static it outlives this fragment instance.
     */
    public static ResfragCategory curCategory;
    /**
     * Selected tab, one of the INDEX_ constants. Each doXxxOnClick sets it before restyling, so
     * updateCustomLayoutBg and the pager both follow it.
     */
    private int curCustomIndex = 0;
    /**
     * Display size with its values swapped when needed so widthPixels is always the shorter side.
     * This makes the cell sizes the same in either orientation.
     */
    private DisplayMetrics dm;
    private int itemWidth = 0;//网格条目的宽度
    private int itemHeight = 0;//网格条目的高度
    private int sigleWidth;//单列模式, 单个item大小
    private int sigleHeight;
    /**
     * Stays true until the cache load posts its results. The empty-list auto-refresh in onResume,
     * tabFragmentAppear and msgArrival waits while it is true, so a refresh cannot overlap the
     * cache load.
     */
    private boolean isLoading = true;
    /**
     * Messages for the current user. It is filled off the UI thread and read on it: the strip
     * shows the first entry's avatar, and the strip's click handler passes the whole list to
     * MsgListActivity.
     */
    private List<ResfragMsg> msgList;
    /**
     * No messages are posted to this handler here; onDestroy only destroys it.
     */
    private WeakHandler<OnRoadFramgent> uiHandler = new WeakHandler<OnRoadFramgent>(this) {
    };
    /**
     * True while a violation query is running, so repeated taps do not start a second one. It is
     * cleared when cached cars are found and in the query task's onPostExecute.
     */
    private boolean isQueringViolation;
    /**
     * Runs when the banner flips. If the shown image view has no drawable, or holds a bitmap that
     * was already recycled, every banner page is rebound through headAdapter so Glide loads the
     * image again. Hidden pages and pages without the image view are left alone.
     */
    private ViewFlow.ViewSwitchListener viewSwitchListener = new ViewFlow.ViewSwitchListener() {
        @Override
        public void onSwitched(View view, int position) {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return;
            }
            ImageView contentImag = view.findViewById(R.id.vf_content_img);
            if (contentImag == null) {
                return;
            }
            Drawable drawable = contentImag.getDrawable();
            if (drawable == null) {
                VLog.v(TAG, "drawable == null headAdapter.notifyDataSetChanged()");
                if (headAdapter != null) {
                    headAdapter.notifyDataSetChanged();
                }
            } else {
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap == null || bitmap.isRecycled()) {
                        VLog.v(TAG, "bitmap == null || bitmap.isRecycled() headAdapter.notifyDataSetChanged()");
                        if (headAdapter != null) {
                            headAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };
    /**
     * Sizes passed to RemoteUtils.getImgDownUrls, smaller than the on-screen sizes. Grid cells use
     * 0.8 of the cell width and the banner uses 0.5 of its width, each with a 9:16 height.
     */
    private int itemWidthScale, itemHeightScale, singleWidthScale, singleHeightScale;//图片比例大小
    /**
     * Epoch milliseconds. Once System.currentTimeMillis() reaches it, initData switches the
     * violation shortcut to the help entry and stores the offline flag.
     */
    private final long VIOLATION_OFFLINE_DATE = 1557158400000L;
    /**
     * Set when the message list is opened. The next queryUserFragMsg result hides the strip once
     * and clears the flag.
     */
    private boolean isBackFromMsgListActivity = false;

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    /**
     * Plaza list adapter. Each row shows one category's title and description above a grid of that
     * category's items, and tapping the title area opens the category page.
     */
    class CategoryAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * View holder stored as the row's tag. It keeps a grid adapter created once per row view,
         * which is reused every time the row is recycled.
         */
        public class ContentHolder {
            public EmojiconTextView typeTitle;
            public EmojiconTextView typeDesc;
            public LinearLayout typeLay;
            public GridView gridView;
            public GridAdapter adapter = new GridAdapter();
            public int position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VLog.i(TAG, "position" + position);
            ContentHolder typeViewHolder;
            if (convertView == null) {
                typeViewHolder = new ContentHolder();
                convertView = VViewInflate.inflate(R.layout.onroad_category_listitem_layout, null);
                convertView.setTag(typeViewHolder);
                typeViewHolder.typeTitle = convertView.findViewById(R.id.type_title);
                typeViewHolder.typeDesc = convertView.findViewById(R.id.type_desc);
                typeViewHolder.typeLay = convertView.findViewById(R.id.type_layout);
                // The adapter itself is the single listener for every row. The position it needs
                // is read back from the tag set on each bind.
                typeViewHolder.typeLay.setOnClickListener(this);
                typeViewHolder.gridView = convertView.findViewById(R.id.gridview);
                typeViewHolder.gridView.setOnItemClickListener(typeViewHolder.adapter);
                typeViewHolder.gridView.setAdapter(typeViewHolder.adapter);
            } else {
                typeViewHolder = (ContentHolder) convertView.getTag();
            }
            //根据position,0的时候，设置top=26dp
            DisplayMetrics dm = getRes().getDisplayMetrics();
            // The first row gets 26dp of top padding instead of 45dp; at a density of 3 that is 78
            // pixels instead of 135.
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, dm);
            if (position == 0) {
                top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, dm);
            }
            convertView.setPadding(0, top, 0, 0);
            // Bound again on every call, because a recycled row may now show a different category.
            typeViewHolder.typeLay.setTag(position);
            ResfragCategory type = contentCategorys.get(position);
            typeViewHolder.typeTitle.setString(type.title);
            typeViewHolder.typeDesc.setString(type.des);
            // Hands the category's own topResFrag list to the grid. Later in-place removals from
            // that list therefore show in the grid once the adapters are notified.
            typeViewHolder.adapter.updateData(type.topResFrag);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.type_layout) {
                curCategory = contentCategorys.get((int) v.getTag());
                Intent intent = new Intent(activity, OnRoadCategoryActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public int getCount() {
            return contentCategorys.size();
        }

        @Override
        public Object getItem(int position) {
            return contentCategorys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Grid inside one category row. It binds each Resfrag to a fixed-size cell, picks a cover
     * image by content kind, and opens a detail screen on tap with request code 5, which
     * onActivityResult uses to fold changes back.
     */
    public class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        class GridHolder {
            public CardView roundCornerLayout;
            public VNetworkImageView contentImg;

            public TextView resNum;
            public TextView viewed_num;
            public EmojiconTextView fragTitle;
            public EmojiconTextView fragDesc;
            public ImageView videoTag;// 视频标记

            public ImageView fragTag;
            public int position;
        }

        /**
         * Raw list swapped wholesale by updateData. It starts empty so getCount is 0 before the
         * first bind.
         */
        List items = new ArrayList();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        public void updateData(List<Resfrag> list) {
            super.notifyDataSetInvalidated();
            items = list;
            updateKeepCacheKeys(items,false);
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridHolder videoHolder;
            if (convertView == null) {
                videoHolder = new GridHolder();
                convertView = VViewInflate.inflate(R.layout.onroad_category_griditem_layout, null);
                convertView.setTag(videoHolder);

                videoHolder.roundCornerLayout = convertView.findViewById(R.id.round_corner_layout);
                videoHolder.contentImg = convertView.findViewById(R.id.content_img);

                videoHolder.videoTag = convertView.findViewById(R.id.video_tag);
                videoHolder.resNum = convertView.findViewById(R.id.res_num);
                videoHolder.fragTitle = convertView.findViewById(R.id.frag_title);
                videoHolder.fragDesc = convertView.findViewById(R.id.frag_desc);

                videoHolder.viewed_num = convertView.findViewById(R.id.viewed_num);

                // The title is hidden in grid cells, so only the description and the viewed count
                // show.
                videoHolder.fragTitle.setVisibility(View.GONE);
                videoHolder.contentImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                videoHolder = (GridHolder) convertView.getTag();
            }

            ViewGroup.LayoutParams params = videoHolder.roundCornerLayout.getLayoutParams();
            params.height = itemHeight;

            //item高度是确定的
            videoHolder.roundCornerLayout.setLayoutParams(params);

            ViewGroup.LayoutParams imgLayoutParams = videoHolder.contentImg.getLayoutParams();
            imgLayoutParams.height = itemHeight;
            videoHolder.contentImg.setLayoutParams(imgLayoutParams);

            videoHolder.position = position;

            Resfrag frag = (Resfrag) items.get(position);

            videoHolder.fragTitle.setString(frag.title);
            videoHolder.fragDesc.setString(frag.des);
            videoHolder.viewed_num.setText(String.valueOf(frag.showViewedCount));

            // This background color shows behind the image until Glide fills it.
            videoHolder.contentImg.setBackgroundColor(getRes().getColor(R.color.comm_image_unload_bg_color));

            // Image source, in order: content type 1 uses coverPath. Otherwise the first resource
            // object with a non-empty remotePath is used, which also shows a count. Otherwise the
            // track thumbnail is used, and otherwise nothing is loaded. Each load asks for the
            // 0.8-scaled size and uses the item's average color, normalised by updateAvecolor, as
            // placeholder.
            if(frag.contentType == 1) {
                videoHolder.resNum.setText("");
                videoHolder.videoTag.setImageResource(R.drawable.icon_video);
                Glide.with(activity).load(RemoteUtils.getImgDownUrls(frag.coverPath, itemWidthScale, itemHeightScale))
                        .placeholder(new ColorDrawable(Color.parseColor("#" + updateAvecolor(frag.averageColor))))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT/*缓存转换、压缩后的照片*/).
                        into(videoHolder.contentImg);

            } else if(frag.resobjs.size() > 0  && !StringUtils.isEmpty(frag.resobjs.get(0).remotePath)){
                videoHolder.videoTag.setImageResource(R.drawable.icon_picture);
                // The count shows only for two or more objects: three give "3", one gives an empty
                // text.
                videoHolder.resNum.setText(frag.resobjs.size() > 1 ? String.valueOf(frag.resobjs.size()) : "");
                Glide.with(activity).load(RemoteUtils.getImgDownUrls(frag.resobjs.get(0).remotePath, itemWidthScale, itemHeightScale))
                        .placeholder(new ColorDrawable(Color.parseColor("#" +updateAvecolor(frag.resobjs.get(0).averageColor))))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).
                        into(videoHolder.contentImg);

            }  else if(frag.track != null && !StringUtils.isEmpty(frag.track.thumbUrl)) {
                videoHolder.resNum.setText("");
                Glide.with(activity).load(RemoteUtils.getImgDownUrls(frag.track.thumbUrl, itemWidthScale, itemHeightScale))
                        .placeholder(new ColorDrawable(Color.parseColor("#" + updateAvecolor(frag.track.averageColor))))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).
                        into(videoHolder.contentImg);
            } else {
                videoHolder.resNum.setText("");
            }

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Resfrag frag = (Resfrag) items.get(position);
            if (frag.storyShowType != 2) {
                Intent intent = new Intent(activity, OnroadDetailActivityVideo.class);
                intent.putExtra("extra_resfrag", (Parcelable) frag);
                //初始的图片缓存大小通过extra传入
                intent.putExtra("extra_image_cache_width", sigleWidth);
                intent.putExtra("extra_image_cache_height", sigleHeight);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 5);
            } else {
                Intent intent = new Intent(activity, OnroadTravelDetailActivity.class);
                intent.putExtra("extra_resfrag", (Parcelable) frag);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 5);
            }
        }
    }

    /**
     * Banner adapter over topCategory.topResFrag for the ViewFlow. Each page is one image, and
     * tapping it opens a travel, web or video screen chosen by storyShowType.
     */
    public class HeadAdapter extends BaseAdapter implements View.OnClickListener {

        public class HeadHolder {
            public VNetworkImageView contentImg;
            public EmojiconTextView fragTitle;
            public View videoTag;// 视频标记
            public int position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HeadHolder headHolder;
            if (convertView == null) {
                headHolder = new HeadHolder();
                convertView = VViewInflate.inflate(R.layout.paiu_listview_viewflow_item, null);
                headHolder.contentImg = convertView.findViewById(R.id.vf_content_img);
                headHolder.fragTitle = convertView.findViewById(R.id.resfrag_title);
                headHolder.contentImg.setOnClickListener(this);
                // Glide uses the view's plain tag for its own request, so the holder goes under a
                // keyed tag that onClick reads back.
                headHolder.contentImg.setTag(R.id.glide_image_holder, headHolder);
                headHolder.fragTitle.setVisibility(View.GONE);
                convertView.setTag(headHolder);
            } else {
                headHolder = (HeadHolder) convertView.getTag();
            }
            headHolder.position = position;
            Resfrag frag = topCategory.topResFrag.get(position);
            VLog.v(TAG, "getView vfholder.position = " + headHolder.position + ", frag.contentType = " + frag.contentType);

            if (frag.user != null) {
                // Appends the author's display name: a title "Trip" with nickname "Rider" shows
                // "Trip @Rider".
                headHolder.fragTitle.setString(frag.title + " @" + frag.user.getShowNickName());
            } else {
                headHolder.fragTitle.setString(frag.title);
            }

            // Images load only while the host is an AbsActionbarActivity that is neither destroyed
            // nor finishing. An IllegalArgumentException from the load is logged rather than
            // thrown.
            if (activity != null && activity instanceof AbsActionbarActivity && !((AbsActionbarActivity)activity).isDestroy() && !activity.isFinishing()) {
                try {
                    // Content type 1 covers load at the grid's 0.8 scale, while photos and track
                    // thumbnails load at the banner's 0.5 scale.
                    if (frag.contentType == 1) {
                        Glide.with(activity).load(RemoteUtils.getImgDownUrls(frag.coverPath, itemWidthScale, itemHeightScale))
                                .placeholder(new ColorDrawable(Color.parseColor("#" +updateAvecolor(frag.averageColor))))
                                .diskCacheStrategy(DiskCacheStrategy.RESULT).
                                into(headHolder.contentImg);

                    } else {
                        if (frag.resobjs.size() > 0 && !StringUtils.isEmpty(frag.resobjs.get(0).remotePath))  {
                            Glide.with(activity).load(RemoteUtils.getImgDownUrls(frag.resobjs.get(0).remotePath, singleWidthScale, singleHeightScale))
                                    .placeholder(new ColorDrawable(Color.parseColor("#" +updateAvecolor(frag.resobjs.get(0).averageColor))))
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT).
                                    into(headHolder.contentImg);

                        } else if(frag.track !=null && !StringUtils.isEmpty(frag.track.thumbUrl)) {
                            Glide.with(activity).load(RemoteUtils.getImgDownUrls(frag.track.thumbUrl, singleWidthScale, singleHeightScale))
                                    .placeholder(new ColorDrawable(Color.parseColor("#" +updateAvecolor(frag.track.averageColor))))
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT).
                                    into(headHolder.contentImg);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    VLog.e(TAG, e.toString());
                }
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return topCategory.topResFrag.size();
        }

        @Override
        public Object getItem(int position) {
            return topCategory.topResFrag.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.vf_content_img) {
                HeadHolder fviewHolder = (HeadHolder) v.getTag(R.id.glide_image_holder);
                // Returns early when a tap lands after a deletion has emptied the banner list.
                if(topCategory.topResFrag.size() == 0) {
                    return;
                }
                Resfrag frag = topCategory.topResFrag.get(fviewHolder.position);
                // storyShowType 2 opens the travel detail. Type 4 first starts an internet connect
                // task with no listener, then opens adLink in WebActivity with an empty title. Any
                // other type opens the video detail with request code 5.
                if (frag.storyShowType == 2) {
                    Intent intent = new Intent(activity, OnroadTravelDetailActivity.class);
                    intent.putExtra("extra_resfrag", (Parcelable) frag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 5);
                } else if (frag.storyShowType == 4) {
                    netMgr.startInternetConnectTask(null);
                    //在内置浏览器中打开外链
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("web_url", frag.adLink);
                    intent.putExtra("title", "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OnroadDetailActivityVideo.class);
                    intent.putExtra("extra_resfrag", (Parcelable) frag);
                    //初始的图片缓存大小通过extra传入
                    intent.putExtra("extra_image_cache_width", sigleWidth);
                    intent.putExtra("extra_image_cache_height", sigleHeight);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 5);
                }
            }

        }
    }

    /**
     * Serves three pages that are built up front rather than inflated here. instantiateItem adds
     * an existing view to the pager and destroyItem removes it, so the same view objects move in
     * and out.
     */
    private class ContentPagerAdapter extends PagerAdapter {

        private LayoutInflater mInflater;

        ContentPagerAdapter(LayoutInflater inflater) {
            this.mInflater = inflater;
        }

        /**
         * Positions 1 and 2 are made visible here because initView hides them; any other position
         * falls back to the plaza page.
         */
        private View getLayoutViewByPosition(int currentIndex) {
            View currentView = null;

            switch (currentIndex) {
                case INDEX_ATTENTIONS:
                    attentionsHanlerView.setVisibility(View.VISIBLE);
                    currentView = attentionsHanlerView.getRootView();
                    break;
                case INDEX_NEWEST:
                    newsHanlerView.setVisibility(View.VISIBLE);
                    currentView = newsHanlerView;
                    break;
                case INDEX_PLAZA:
                default:
                    currentView = plazaView;
                    break;
            }

            return currentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tablist.size();
        }

        @Override
        public int getItemPosition(Object object) {
            int i;
            for (i = 0; i < tablist.size(); i++) {
                if (tablist.get(i).equals(object)) {
                    return i;
                }
            }

            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the view itself.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            VLog.v(TAG, "position=" + position);
            view = getLayoutViewByPosition(position);
            container.addView(view);
            return view;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Nothing is saved, and restoreState ignores what it is given; the pages are rebuilt with
         * the fragment.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
        }
    }

    private class ContentPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //切换屏幕时统一检查
            VLog.v(TAG, "onPageSelected=" + position);
            switch (position) {
                case INDEX_PLAZA:
                    doPlazaOnClick();
                    break;
                case INDEX_ATTENTIONS:
                    doAttentionOnClick();
                    break;
                case INDEX_NEWEST:
                    doNewsOnclick();
                    break;
                default:
                    doPlazaOnClick();
                    break;
            }
        }
    }

    /**
     * Builds the action-bar view and makes this fragment the click listener for the three tabs and
     * the share button; onClick dispatches by view id.
     */
    private void initActionbarCustomView(LayoutInflater inflater) {
        customView = inflater.inflate(R.layout.onroad_custom_layout, null);
        customPlaza = customView.findViewById(R.id.custom_plaza_text);
        customNews = customView.findViewById(R.id.custom_news_text);
        customAttentions = customView.findViewById(R.id.custom_attention_text);

        customGlobalShare = customView.findViewById(R.id.btn_global_share);

        customPlaza.setOnClickListener(this);
        customNews.setOnClickListener(this);
        customAttentions.setOnClickListener(this);

        customGlobalShare.setOnClickListener(this);
    }

    /**
     * Does nothing when plaza is already selected. Otherwise it restyles the tabs, which also
     * moves the pager, and clears the pager limit. It rebinds the banner so its images reload and
     * tells the other two pages they are hidden.
     */
    private void doPlazaOnClick() {
        VLog.v(TAG, "doPlazaOnClick");

        if (curCustomIndex != INDEX_PLAZA) {
            curCustomIndex = INDEX_PLAZA;
            updateCustomLayoutBg();
            contentViewPager.clearLimit();
            headAdapter.notifyDataSetInvalidated();
            headAdapter.notifyDataSetChanged();

            attentionsHanlerView.onShow(false);

            if (null != newsHanlerView) {
                newsHanlerView.onShow(false);
            }
        }
    }

    /**
     * Same pattern as doPlazaOnClick, but only the newest page is told it is shown and the banner
     * is not rebound.
     */
    private void doNewsOnclick() {
        VLog.v(TAG, "doNewsOnclick");
        if (curCustomIndex != INDEX_NEWEST) {
            curCustomIndex = INDEX_NEWEST;
            updateCustomLayoutBg();

            contentViewPager.clearLimit();

            attentionsHanlerView.onShow(false);
            if (null != newsHanlerView) {
                newsHanlerView.onShow(true);
            }
        }
    }

    /**
     * Same pattern, but only the attentions page is told it is shown.
     */
    private void doAttentionOnClick() {
        VLog.v(TAG, "doAttentionOnClick");
        if (curCustomIndex != INDEX_ATTENTIONS) {
            curCustomIndex = INDEX_ATTENTIONS;
            updateCustomLayoutBg();

            contentViewPager.clearLimit();

            attentionsHanlerView.onShow(true);
            if (null != newsHanlerView) {
                newsHanlerView.onShow(false);
            }
        }
    }

    /**
     * Toggles one lazily created ShareHandler: calling it while the handler is showing dismisses
     * it. Without an attached activity it only logs.
     */
    private void doGlobalShare() {

        if(getActivity() == null) {
            VLog.w(TAG, "[doGlobalShare] the activity object is null.");
            return;
        }

        if (shareHandler == null){
            shareHandler = new ShareHandler(getActivity());
        }

        if (shareHandler.isShowing()){
            shareHandler.dismiss();
        }else {
            shareHandler.show();
        }
    }

    /**
     * Highlights the selected tab with the indicator drawable, black_full color, 19sp text and
     * fake bold, and resets the other two to 15sp plain text. Unknown indices are styled like
     * plaza.
     */
    private void updateCustomLayoutBg() {
        switch (curCustomIndex) {
            case INDEX_PLAZA:
                DrawableUtils.updateBottomDrawable(activity, customPlaza, R.drawable.onroad_actionbar_indicator);
                customPlaza.setTextColor(getRes().getColor(R.color.black_full));
                customPlaza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
                customPlaza.getPaint().setFakeBoldText(true);
                DrawableUtils.updateNonDrawable(activity, customNews);
                customNews.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customNews.getPaint().setFakeBoldText(false);
                DrawableUtils.updateNonDrawable(activity, customAttentions);
                customAttentions.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customAttentions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customAttentions.getPaint().setFakeBoldText(false);
                break;
            case INDEX_NEWEST:
                DrawableUtils.updateNonDrawable(activity, customPlaza);
                customPlaza.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customPlaza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customPlaza.getPaint().setFakeBoldText(false);
                DrawableUtils.updateBottomDrawable(activity, customNews, R.drawable.onroad_actionbar_indicator);
                customNews.setTextColor(getRes().getColor(R.color.black_full));
                customNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
                customNews.getPaint().setFakeBoldText(true);
                DrawableUtils.updateNonDrawable(activity, customAttentions);
                customAttentions.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customAttentions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customAttentions.getPaint().setFakeBoldText(false);
                break;
            case INDEX_ATTENTIONS:
                DrawableUtils.updateNonDrawable(activity, customPlaza);
                customPlaza.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customPlaza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customPlaza.getPaint().setFakeBoldText(false);
                DrawableUtils.updateNonDrawable(activity, customNews);
                customNews.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customNews.getPaint().setFakeBoldText(false);
                DrawableUtils.updateBottomDrawable(activity, customAttentions, R.drawable.onroad_actionbar_indicator);
                customAttentions.setTextColor(getRes().getColor(R.color.black_full));
                customAttentions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
                customAttentions.getPaint().setFakeBoldText(true);

                break;
            default:
                DrawableUtils.updateBottomDrawable(activity, customPlaza, R.drawable.onroad_actionbar_indicator);
                customPlaza.setTextColor(getRes().getColor(R.color.black_full));
                customPlaza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
                customPlaza.getPaint().setFakeBoldText(true);
                DrawableUtils.updateNonDrawable(activity, customNews);
                customNews.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customNews.getPaint().setFakeBoldText(false);
                DrawableUtils.updateNonDrawable(activity, customAttentions);
                customAttentions.setTextColor(getRes().getColor(R.color.color_2b2f33));
                customAttentions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                customAttentions.getPaint().setFakeBoldText(false);

                break;
        }

        //同步ViewPager的当前页
        if (contentViewPager != null) {
            // Skips the call when the pager is already on that page. After a tap, setCurrentItem
            // fires onPageSelected, whose handler finds the index unchanged and returns. After a
            // swipe, the pager is already there.
            if(contentViewPager.getCurrentItem() != curCustomIndex) {
                contentViewPager.setCurrentItem(curCustomIndex, false);
            }
        }
    }

    @SuppressLint("NewApi")
    private void initPlazaView(LayoutInflater inflater) {
        pullRefreshListView = plazaView.findViewById(R.id.on_road_plaza_pull_refresh_list);
        pullRefreshListView.setVerticalScrollBarEnabled(false);

        contentListAdapter = new CategoryAdapter();

        // Inflated against the list with attachToRoot false, so the list's layout params apply
        // while addHeaderView attaches the view later.
        header = (LinearLayout) inflater.inflate(R.layout.paiu_listview_viewflow, pullRefreshListView.getRefreshableView(), false);
        //外面的列表头View也用LinearLayout包起来
        middleFunctionHeader = (LinearLayout) inflater.inflate(R.layout.onroad_middle_function_layout, pullRefreshListView.getRefreshableView(), false);
        msgText = header.findViewById(R.id.resfrag_msg_num);
        msgAvata = header.findViewById(R.id.msg_user_avatar);
        msgArea = header.findViewById(R.id.resfrag_msg);
        msgArea.setOnClickListener(this);
        msgArea.setVisibility(View.GONE);

        middleFuncLayout = header.findViewById(R.id.middle_function_layout);
        middleFuncLayoutNew = middleFunctionHeader.findViewById(R.id.middle_function_layout_new);
        activityBtnLayout = header.findViewById(R.id.activity_layout);
        nearByBtnLayout = header.findViewById(R.id.nearby_layout);
        VideoInstallBtnLayout = header.findViewById(R.id.video_layout);
        illgalTrafficLayout = header.findViewById(R.id.illgal_traffic_layout);
        youZanLayout = header.findViewById(R.id.youzan_activity_layout);

        VideoInstallBtnLayoutNew = middleFunctionHeader.findViewById(R.id.video_layout_new);
        illgalTrafficLayoutNew = middleFunctionHeader.findViewById(R.id.illgal_traffic_layout_new);
        mIvIllegalTraffic = middleFunctionHeader.findViewById(R.id.home_ill_icon);
        mIvOfficialVideo = middleFunctionHeader.findViewById(R.id.home_video_icon);
        mViolationTv = middleFunctionHeader.findViewById(R.id.tv_violation_query);
        mViolationHintTv = middleFunctionHeader.findViewById(R.id.tv_violation_query_hint);

        activityBtnLayout.setOnClickListener(this);
        nearByBtnLayout.setOnClickListener(this);
        VideoInstallBtnLayout.setOnClickListener(this);
        illgalTrafficLayout.setOnClickListener(this);
        youZanLayout.setOnClickListener(this);

        VideoInstallBtnLayoutNew.setOnClickListener(this);
        illgalTrafficLayoutNew.setOnClickListener(this);
        // Each shortcut is shown or hidden by a GlobalConfig switch, and the traffic and video
        // switches drive the header and middle-row versions together. In Youmera mode both
        // shortcut rows are then hidden, overriding those checks.
        if (GlobalConfig.isSupportDDActivity()) {
            activityBtnLayout.setVisibility(View.VISIBLE);
        } else {
            activityBtnLayout.setVisibility(View.GONE);
        }

        if (GlobalConfig.isSupportTraffic()) {
            illgalTrafficLayout.setVisibility(View.VISIBLE);
            illgalTrafficLayoutNew.setVisibility(View.VISIBLE);
        } else {
            illgalTrafficLayout.setVisibility(View.GONE);
            illgalTrafficLayoutNew.setVisibility(View.GONE);
        }

        if (GlobalConfig.isSupportYouZan()) {
            youZanLayout.setVisibility(View.VISIBLE);
        } else {
            youZanLayout.setVisibility(View.GONE);
        }

        if (GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
            VideoInstallBtnLayout.setVisibility(View.VISIBLE);
            VideoInstallBtnLayoutNew.setVisibility(View.VISIBLE);
        } else {
            VideoInstallBtnLayout.setVisibility(View.GONE);
            VideoInstallBtnLayoutNew.setVisibility(View.GONE);
        }
        if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Youmera) {
            middleFuncLayout.setVisibility(View.GONE);
            middleFuncLayoutNew.setVisibility(View.GONE);
        }

        // Normalises to portrait: a 1920x1080 report becomes width 1080 and height 1920.
        dm = DisplayUtils.getDisplaySize(getContext());
        int minWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int maxWidth = Math.max(dm.widthPixels, dm.heightPixels);
        dm.widthPixels = minWidth;
        dm.heightPixels = maxWidth;

        int spacing = getRes().getDimensionPixelSize(R.dimen.onroad_category_listitem_spacing);
        // Worked example with width 1080 and spacing 30: itemWidth is (1080-90)/2 = 495,
        // itemHeight 278, itemWidthScale 396 and itemHeightScale 222.
        itemWidth = (dm.widthPixels - spacing * 3) / 2;
        itemHeight = (int) (itemWidth * GRID_WH_RATE);
        itemWidthScale = (int) (itemWidth * 0.8f);
        itemHeightScale = (int) (itemWidthScale * GRID_WH_RATE);

        spacing = getRes().getDimensionPixelSize(R.dimen.onroad_category_listitem_spacing);
        // Same example for the single-column size: sigleWidth 1020, sigleHeight 573,
        // singleWidthScale 510 and singleHeightScale 286, all truncated to whole pixels.
        sigleWidth = (dm.widthPixels - spacing * 2);
        sigleHeight = sigleWidth * 9 / 16;
        singleWidthScale = (int) (sigleWidth * 0.5f);
        singleHeightScale = singleWidthScale * 9 / 16;

        ResourceService resourceService = AppLib.getInstance().resMgr;
        // Replacement banner and button backgrounds are used only when an update is flagged, in
        // BelteTix mode, and the resource folder exists.
        if (resourceService.isShouldUpdate && GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
            String bgPath = mResService.getResIconDir(1) + "/";
            File bgDir = new File(bgPath);
            if (bgDir.exists()) {
                handleUpdateBg(resourceService, bgPath);
            }
        }
        // Gives the banner wrapper the list it sits in.
        MapWrapFrame wrapFrame = header.findViewById(R.id.view_flow_wrapper);

        wrapFrame.setParentView(pullRefreshListView.getRefreshableView());

        pullRefreshListView.getRefreshableView().addHeaderView(header);
        pullRefreshListView.getRefreshableView().addHeaderView(middleFunctionHeader);
        // Refresh is possible only by pulling down from the top.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Banner height is a third of the short screen side, 360 pixels for 1080; -1 is
        // MATCH_PARENT for the width.
        wrapFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, this.dm.widthPixels / 3));
        viewFlow = header.findViewById(R.id.viewflow);
        headAdapter = new HeadAdapter();
        viewFlow.setAdapter(headAdapter);
        // The side buffer starts at 3 and is later set to the banner item count whenever that
        // count changes.
        viewFlow.setmSideBuffer(3);
        indic = header.findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        // Auto-flip interval in milliseconds. onResume starts the timer and onPause stops it.
        viewFlow.setTimeSpan(6000);
        viewFlow.setOnViewSwitchListener(viewSwitchListener);

        pullRefreshListView.setAdapter(contentListAdapter);
        pullRefreshListView.setOnRefreshListener(this);
    }

    private void handleUpdateBg(ResourceService resourceService, String bgPath) {
        // Loads two images from bgPath with target pixel sizes and applies them only when both
        // load. They become the banner mask and the shortcut-row background, and both shortcut
        // cells turn transparent so the row background shows through.
        Drawable headIcon = resourceService.getDrawable(getContext(), bgPath + "onTheRoad_banner_mask.png", 1242, 414);
        Drawable btnGroup = resourceService.getDrawable(getContext(), bgPath + "onTheRoad_quick_entry_background.png", 1242, 76);
        if (resourceService.isDrawablesNotNull(headIcon, btnGroup)) {
            header.findViewById(R.id.iv_banner_mask).setBackgroundDrawable(headIcon);
            illgalTrafficLayoutNew.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.comm_transparent_00));
            VideoInstallBtnLayoutNew.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.comm_transparent_00));
            middleFuncLayoutNew.setBackgroundDrawable(btnGroup);
        }
    }
    /**
     * Uses the same gate as the background swap: the update flag, BelteTix mode, and an existing
     * icon folder.
     */
    private void checkUpdateIcon() {
        if (mResService.isShouldUpdate && GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
            String iconPath = mResService.getResIconDir(1) + "/";
            File iconDir = new File(iconPath);
            if (iconDir.exists()) {
                handleUpdateIcon(iconPath);
            }
        }

    }

    /**
     * Replaces both shortcut icons only when both load. On any exception it calls System.gc(),
     * prints the trace, and the bundled icons stay.
     */
    private void handleUpdateIcon(String iconPath) {
        try {
            Drawable vioQueryIcon = mResService.getDrawable(getContext(), iconPath + "onTheRoad_illegal_query.png", 120);
            Drawable offVideoIcon = mResService.getDrawable(getContext(), iconPath + "onTheRoad_official_video.png", 120);
            if (mResService.isDrawablesNotNull(vioQueryIcon, offVideoIcon)) {
                mIvIllegalTraffic.setImageDrawable(vioQueryIcon);
                mIvOfficialVideo.setImageDrawable(offVideoIcon);
            }
        } catch (Exception e) {
            System.gc();
            e.printStackTrace();
        }

    }

    /**
     * The order must match INDEX_PLAZA, INDEX_ATTENTIONS and INDEX_NEWEST, since the page index
     * and the tablist index are the same number.
     */
    private void initTablist() {
        tablist.add(R.string.onroad_btn_custom_plaza);
        tablist.add(R.string.onroad_follows);
        tablist.add(R.string.onroad_btn_custom_news);

    }

    /**
     * Order matters: initPlazaView needs plazaView inflated, and checkUpdateIcon writes to icons
     * that initPlazaView found. The other two pages start hidden until getLayoutViewByPosition
     * shows them.
     */
    private void initView(LayoutInflater inflater) {
        initTablist();
        plazaView = inflater.inflate(R.layout.onroad_plaza_layout, null);
        initPlazaView(inflater);
        checkUpdateIcon();
        newsHanlerView = new OnRoadCategoryView(activity, this, -1, null);
        attentionsHanlerView = new OnRoadAttentionsView(activity, this);
        attentionsHanlerView.setVisibility(View.GONE);
        newsHanlerView.setVisibility(View.GONE);
    }

    private void initData(LayoutInflater inflater, View view) {
        // The adapter attaches here, after initView built the page views it returns.
        contentViewPager = view.findViewById(R.id.pager);
        pagerAdapter = new ContentPagerAdapter(inflater);
        contentViewPager.setAdapter(pagerAdapter);
        // The flag is stored once the deadline passes or if it was already set, so the help
        // shortcut stays even if the clock later reads earlier. The views it changes come from
        // initPlazaView.
        boolean isOffline = (Boolean) VParams.getParam("is_violation_offline_tagboolean", false);
        if (System.currentTimeMillis() >= VIOLATION_OFFLINE_DATE || isOffline) {
            VParams.putParam("is_violation_offline_tagboolean", true);
            mIvIllegalTraffic.setImageResource(R.drawable.ic_app_help);
            mViolationTv.setText(getString(R.string.title_app_help));
            mViolationHintTv.setText(getString(R.string.title_app_help_hint));
        }

    }

    /**
     * Must run after initData, because contentViewPager is assigned there.
     */
    private void initViewPagerListener() {
        pagerLitener = new ContentPageListener();
        contentViewPager.setOnPageChangeListener(pagerLitener);
    }

    /**
     * 保存在路上分类缓存
     */
    private void doSaveCache() {
        // Builds a snapshot on the calling thread, topCategory first and then each other category,
        // and writes it on a background runnable under the key that loadDataFromCache reads. The
        // list holds the same category objects that the adapters use.
        final List<Object> objs = new ArrayList<>();
        objs.add(topCategory);
        objs.addAll(contentCategorys);
        new VRunnable("OnRoadFramgentsave_obj_cache") {
            @Override
            public void vrun() {
                VCacheUtil.cacheObject.putSerialObjList("cache_obj_onroad_category", objs);
            }
        }.start();
    }

    /**
     * 从缓存加载在路上的列表
     */
    private void loadDataFromCache() {
        // Reads the list that doSaveCache wrote and sorts it. It drops categories with no items,
        // takes the type-1 category for the banner, and orders each category's items by weight,
        // highest first.
        new VTask<Object, Integer>() {
            // No initializers: VTask's constructor starts doBackground before they would run,
            // so they could overwrite its results or leave it a null list.
            ResfragCategory topResult;
            List otherCategories;

            @Override
            public Integer doBackground(Object arg) {
                otherCategories = new ArrayList();
                List<ResfragCategory> categorys = VCacheUtil.cacheObject.
                        getSerialObjList("cache_obj_onroad_category", ResfragCategory.class);
                // Orders categories by ResfragCategory's natural ordering, so the rows appear in
                // that order.
                Collections.sort(categorys);
                for (final ResfragCategory resfragCategory : categorys) {
                    //过滤空的在路上分类，不显示
                    if (resfragCategory.topResFrag == null
                            || resfragCategory.topResFrag.isEmpty()) {
                        continue;
                    }
                    // If several categories have type 1, the last one after sorting wins.
                    if (resfragCategory.type == 1) {
                        topResult = resfragCategory;
                    } else {
                        otherCategories.add(resfragCategory);
                    }
                    Collections.sort(resfragCategory.topResFrag, new Comparator<Resfrag>() {
                        @Override
                        public int compare(Resfrag lhs, Resfrag rhs) {
                            // Highest weight first: weights 5, 9 and 2 become 9, 5 and 2. Equal
                            // weights keep their relative order because Collections.sort is
                            // stable.
                            return (lhs.weight > rhs.weight) ? -1 : ((lhs.weight < rhs.weight) ? 1 : 0);
                        }
                    });
                }

                return 0;

            }


            @Override
            public void doPost(Integer result) {
                headAdapter.notifyDataSetInvalidated();
                // With no banner data the header is hidden and removed. Otherwise it is reattached
                // if needed, with middleFunctionHeader removed and re-added after it so the
                // shortcut row stays below the banner.
                if (topResult == null || topResult.topResFrag.isEmpty()) {
                    if (header.getParent() != null) {
                        header.setVisibility(View.GONE);
                        pullRefreshListView.getRefreshableView().removeHeaderView(header);
                    }

                } else {
                    if (header.getParent() == null) {
                        pullRefreshListView.getRefreshableView().removeHeaderView(middleFunctionHeader);
                        pullRefreshListView.getRefreshableView().addHeaderView(header);
                        pullRefreshListView.getRefreshableView().addHeaderView(middleFunctionHeader);
                    }
                    // The buffer and indicator change only when the item count changes, and a
                    // single item hides the indicator. When no top category came back, topCategory
                    // keeps its previous items.
                    if(topResult.topResFrag.size() != topCategory.topResFrag.size()) {
                        viewFlow.setmSideBuffer(topResult.topResFrag.size());
                        indic.invalidate();
                        if(topResult.topResFrag.size() == 1) {
                            indic.setVisibility(View.GONE);
                            VLog.v(TAG, "indic setVisibility gone");
                        }
                    }
                    topCategory = topResult;
                }

                //更新内存列表缓存key
                updateKeepCacheKeys(topCategory.topResFrag, true);
                headAdapter.notifyDataSetChanged();
                //为了防止数据重复, 先清空再置新值
                contentListAdapter.notifyDataSetInvalidated();
                // Cleared and refilled in place, because the list adapter reads this same list
                // object.
                contentCategorys.clear();
                contentCategorys.addAll(otherCategories);
                contentListAdapter.notifyDataSetChanged();

                // Lets the empty-list auto-refresh paths run from now on.
                isLoading = false;

                // On Wi-Fi, puts the list into its refreshing state so fresh server data follows
                // right after the cached view.
                if(netMgr.isInternetWifiConnected()) {
                    VLog.v(TAG, "empty refresh... on loadDataFromCache");
                    pullRefreshListView.setRefreshing();
                }
            }
        };
    }

    /**
     * Does nothing unless a user is logged on. Off the UI thread it counts the user's messages,
     * loads a batch when there are any, and broadcasts RESFRAGMENT_MSG_NEW_CHANGE with whether any
     * exist. A network error is logged and leaves the previous values in place.
     */
    private void queryUserFragMsg() {
        if(!AppLib.getInstance().userMgr.isLogon()) {
            return;
        }
        VLog.v(TAG, "query user frag msg");
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                try {
                    msgCount = storageMgr.countCurUserFragMsg();
                    if (msgCount > 0) {
                        msgList = storageMgr.queryFragMsgByUser(-1, 1, 10, AppLib.getInstance().userMgr.getUser().id);
                    } else {
                        if(msgList != null) {
                            msgList.clear();
                        }
                    }
                    AppLib.getInstance().userMgr.storageMgr.notifyMessage(
                            GlobalMsgID.RESFRAGMENT_MSG_NEW_CHANGE, msgCount > 0);
                } catch (CommNetworkException e) {
                    VLog.e(TAG, e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (msgList != null && msgList.size() > 0) {
                    msgArea.setVisibility(View.VISIBLE);
                    // On return from MsgListActivity the strip is hidden once even if messages
                    // remain, and the change event is sent again.
                    if (isBackFromMsgListActivity) {
                        msgArea.setVisibility(View.GONE);
                        isBackFromMsgListActivity = false;
                        AppLib.getInstance().userMgr.storageMgr.notifyMessage(
                                GlobalMsgID.RESFRAGMENT_MSG_NEW_CHANGE, msgCount > 0);
                    }
                    // user_msg_num is a format string filled with msgCount; a count of 3 puts 3
                    // into the text.
                    msgText.setText(String.format(getStrings(R.string.user_msg_num), msgCount));
                    if (msgList.get(0).occurUser == null) {
                        msgAvata.setImageBitmap(BitmapFactory.decodeResource(getRes(), R.drawable.user_img_unknown_user));
                    } else {
                        msgAvata.setImageUrl(RemoteUtils.getImgDownUrls(msgList.get(0).occurUser.coverPath));
                    }
                } else {
                    msgArea.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 刷新在路上的最新数据及用户消息
     */
    private void updateNewestData() {
        // Pull-to-refresh work. It first refreshes the message data as queryUserFragMsg does, then
        // reloads categories from storageMgr.fragDao and splits them as the cache load does.
        // Result 0 applies the data. Result 1 means nothing came back and keeps the current lists.
        // Result 2 means an exception and also shows a network error toast.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            ResfragCategory topResult = null;
            List otherCategories = new ArrayList();
            final int resultOk = 0;
            final int resultEmpty = 1;
            final int resultError = 2;

            @Override
            protected Integer doInBackground(Object... params) {
                if (AppLib.getInstance().userMgr.isLogon()) {
                    try {
                        msgCount = storageMgr.countCurUserFragMsg();
                        if (msgCount > 0) {
                            msgList = storageMgr.queryFragMsgByUser(-1, 1, 10, AppLib.getInstance().userMgr.getUser().id);
                        } else {
                            if(msgList != null) {
                                msgList.clear();
                            }
                        }
                        AppLib.getInstance().userMgr.storageMgr.notifyMessage(
                                GlobalMsgID.RESFRAGMENT_MSG_NEW_CHANGE, msgCount > 0);
                    } catch (CommNetworkException e) {
                        VLog.e(TAG, e);
                    }
                }

                try {
                    List<ResfragCategory> categorys = storageMgr.fragDao.queryCategorys();
                    if(categorys == null || categorys.isEmpty()) {
                        return resultEmpty;
                    }
                    Collections.sort(categorys);

                    // Collects the type of each non-empty category and passes the list to
                    // clearCache together with the key prefix.
                    List<String> keys = new ArrayList();
                    for (final ResfragCategory resfragCategory : categorys) {
                        //过滤空的在路上分类，不显示
                        if (resfragCategory.topResFrag == null
                                || resfragCategory.topResFrag.isEmpty()) {
                            continue;
                        }
                        if (resfragCategory.type == TOP_TYPE) {
                            topResult = resfragCategory;
                        } else {
                            otherCategories.add(resfragCategory);
                        }
                        keys.add(String.valueOf(resfragCategory.type));
                        Collections.sort(resfragCategory.topResFrag, new Comparator<Resfrag>() {
                            @Override
                            public int compare(Resfrag lhs, Resfrag rhs) {
                                return (lhs.weight > rhs.weight) ? -1 : ((lhs.weight < rhs.weight) ? 1 : 0);
                            }
                        });
                    }

                    VCacheUtil.cacheObject.clearCache("cache_obj_onroad_category_", keys);
                } catch (Exception e) {
                    return resultError;
                }

                return resultOk;
            }


            @Override
            protected void onPostExecute(Integer result) {
                // Stops the refresh spinner before anything else, so empty and error results still
                // end the pull.
                pullRefreshListView.onRefreshComplete();
                if (msgList != null && msgList.size() > 0) {
                    msgArea.setVisibility(View.VISIBLE);
                    msgText.setText(String.format(getStrings(R.string.user_msg_num), msgCount));
                    if (msgList.get(0).occurUser == null) {
                        msgAvata.setImageBitmap(BitmapFactory.decodeResource(getRes(), R.drawable.user_img_unknown_user));
                    } else {
                        msgAvata.setImageUrl(RemoteUtils.getImgDownUrls(msgList.get(0).occurUser.coverPath));
                    }
                } else {
                    msgArea.setVisibility(View.GONE);
                }

                //没有category数据时不刷新
                if (result == resultEmpty) {
                    return;
                } else if (result == resultError) {
                    VToast.makeLong(R.string.svr_network_err);
                    return;
                }

                headAdapter.notifyDataSetInvalidated();
                if (topResult == null || topResult.topResFrag.isEmpty()) {
                    // With no banner data, the old banner items are cleared only when other
                    // categories arrived. The header is hidden and removed either way.
                    if (!otherCategories.isEmpty()) {
                        topCategory.topResFrag.clear();
                    }

                    if (header.getParent() != null) {
                        header.setVisibility(View.GONE);
                        pullRefreshListView.getRefreshableView().removeHeaderView(header);
                    }

                } else {
                    if (header.getParent() == null) {
                        // Removes both headers before adding them again, so the banner ends up
                        // above the shortcut row even if only one of them was attached.
                        header.setVisibility(View.VISIBLE);
                        pullRefreshListView.getRefreshableView().removeHeaderView(header);
                        pullRefreshListView.getRefreshableView().removeHeaderView(middleFunctionHeader);
                        pullRefreshListView.getRefreshableView().addHeaderView(header);
                        pullRefreshListView.getRefreshableView().addHeaderView(middleFunctionHeader);
                    }
                    if(topResult.topResFrag.size() != topCategory.topResFrag.size()) {
                        viewFlow.setmSideBuffer(topResult.topResFrag.size());
                        indic.invalidate();
                        if(topResult.topResFrag.size() == 1) {
                            indic.setVisibility(View.GONE);
                        }
                    }

                    topCategory = topResult;
                }

                //更新内存缓存key
                updateKeepCacheKeys(topCategory.topResFrag, true);
                // Rebinds the banner with the new list, then swaps the grid rows in place before
                // saving the new state to the cache.
                headAdapter.notifyDataSetChanged();
                //为了防止数据重复, 先清空再置新值
                contentListAdapter.notifyDataSetInvalidated();
                contentCategorys.clear();
                contentCategorys.addAll(otherCategories);
                contentListAdapter.notifyDataSetChanged();

                //保存缓存
                doSaveCache();
            }
        });
    }

    /**
     * 更新需保留的列表内存缓存key, 仅处理头部列表
     */
    private void updateKeepCacheKeys(List<Resfrag> resfrags, boolean isHead) {

        // Only banner lists are tracked; calls with false return here.
        if (!isHead) {
            return;
        }

        int width = isHead ? singleWidthScale : itemWidthScale;
        int height = isHead ? singleHeightScale : itemHeightScale;
        // Builds one key per banner item that has a photo or a track thumbnail, using the
        // half-size download URL. It hands the list to the bitmap memory cache as keys to keep,
        // and items with neither are skipped.
        List<String> keys = new ArrayList<>(resfrags.size());
        for (Resfrag resfrag : resfrags) {
            if (resfrag.resobjs.size() > 0 && !StringUtils.isEmpty(resfrag.resobjs.get(0).remotePath)) {
                keys.add(getCacheKey(RemoteUtils.getImgDownUrls(resfrag.resobjs.get(0).remotePath,
                        width, height), 0, 0));

            } else if(resfrag.track !=null && !StringUtils.isEmpty(resfrag.track.thumbUrl)) {
                keys.add(getCacheKey(RemoteUtils.getImgDownUrls(resfrag.track.thumbUrl,
                        width, height), 0, 0));

            }
        }
        VCacheUtil.cacheBitmap.setBitmapMemCahceKeepListKeys(keys);
    }


    /**
     * 生成缓存key
     *
     * @param img    原始加载图片地址
     * @param width  期望输出宽度
     * @param height 期望输出高度
     */
    @SuppressLint("DefaultLocale")
    @SuppressWarnings("SameParameterValue")
    private String getCacheKey(String img, int width, int height) {
        // The key is "#W", the width, "#H", the height, then the URL; with the 0, 0 passed here
        // every key starts with "#W0#H0". The 12 extra characters of capacity cover that prefix.
        return new StringBuilder(img.length() + 12).append("#W").append(width)
                .append("#H").append(height).append(img).toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.d(TAG, "---------------onCreateView-----------------");
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.onroad_fragment_layout, null);
        bindRootView(view);

        storageMgr = AppLib.getInstance().userMgr.storageMgr;
        trafficMgr = AppLib.getInstance().reportMgr;
        mResService = AppLib.getInstance().resMgr;

        initActionbarCustomView(inflater);
        updateCustomLayoutBg();
        initView(inflater);
        initData(inflater, view);
        initViewPagerListener();
        loadDataFromCache();

        //register
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_FRAGMENT_DELETED, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_LOGGED, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.ONROAD_REFRESH_CONTENT, this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        newsHanlerView.onPause();
        attentionsHanlerView.onPause();
        //轮播图停止
        viewFlow.stopAutoFlowTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        //轮播图启动
        viewFlow.startAutoFlowTimer();
        if (!contentCategorys.isEmpty()) {
            contentListAdapter.notifyDataSetChanged();
        }

        if (netMgr.isInternetWifiConnected()) {
            boolean isRfresh = false;
            //当前本地没数据时触发一次刷新
            if(!isLoading && contentCategorys.isEmpty()) {
                VLog.v(TAG, "empty refresh... onResume");
                pullRefreshListView.setRefreshing();
                isRfresh = true;
            }

            boolean isNewRfresh = newsHanlerView.forceRefresh();

            if (!isRfresh && !isNewRfresh) {
                queryUserFragMsg();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister all message observer
        AppLib.getInstance().userMgr.unRegister(this);
        AppLib.getInstance().phoneMgr.unRegister(this);
        newsHanlerView.onDestroy();
        attentionsHanlerView.onDestroy();
        uiHandler.destroy();
    }

    @Override
    public boolean msgArrival(int msgId, final Object obj) {
        switch (msgId) {
            case GlobalMsgID.ONROAD_REFRESH_CONTENT:
                //刷新当前页签的数据
                switch (getcurCustomIndex()) {
                    case OnRoadFramgent.INDEX_PLAZA:
                        if (!isLoading) {
                            VLog.v(TAG, "empty refresh... on msgID:" + msgId);
                            pullRefreshListView.setRefreshing();
                        }

                        break;
                    case OnRoadFramgent.INDEX_ATTENTIONS:
                        attentionsHanlerView.refreshListView();
                        break;
                    case OnRoadFramgent.INDEX_NEWEST:
                        newsHanlerView.refreshListView();
                        break;
                }
                break;
            case GlobalMsgID.SVR_USER_LOGGED:
                //更新消息数量
                VThreadPool.start(new VRunnable("update_frag_msg_count") {
                    @Override
                    public void vrun() {
                        try {
                            msgCount = storageMgr.countCurUserFragMsg();
                            if (msgCount > 0) {
                                msgList = storageMgr.queryFragMsgByUser(-1, 1, 10, AppLib.getInstance().userMgr.getUser().id);
                            }
                            AppLib.getInstance().userMgr.storageMgr.notifyMessage(
                                    GlobalMsgID.RESFRAGMENT_MSG_NEW_CHANGE, msgCount > 0);
                        } catch (CommNetworkException e) {
                        }
                    }
                });
                break;
            case GlobalMsgID.SVR_USER_FRAGMENT_DELETED: {
                //移除已删除的片段
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // obj carries the deleted item's id and is unboxed as a long.
                        long deletedId = (long) obj;
                        contentListAdapter.notifyDataSetInvalidated();
                        //刷新下面列表
                        for (ResfragCategory category : contentCategorys) {
                            // Breaking right after remove keeps the for-each loop from going on
                            // over the changed list, so at most one item is removed from each
                            // category.
                            for (Resfrag resfrag : category.topResFrag) {
                                if (resfrag.id == deletedId) {
                                    category.topResFrag.remove(resfrag);
                                    break;
                                }
                            }
                        }
                        contentListAdapter.notifyDataSetChanged();

                        //刷新头部分类
                        for (Resfrag resfrag : topCategory.topResFrag) {
                            if (resfrag.id == deletedId) {
                                headAdapter.notifyDataSetInvalidated();
                                topCategory.topResFrag.remove(resfrag);
                                if (topCategory.topResFrag.isEmpty()) {
                                    if (header.getParent() != null) {
                                        header.setVisibility(View.GONE);
                                        pullRefreshListView.getRefreshableView().removeHeaderView(header);
                                    }

                                } else {
                                    if (header.getParent() == null) {
                                        pullRefreshListView.getRefreshableView().removeHeaderView(middleFunctionHeader);
                                        pullRefreshListView.getRefreshableView().addHeaderView(header);
                                        pullRefreshListView.getRefreshableView().addHeaderView(middleFunctionHeader);
                                    }

                                    viewFlow.setmSideBuffer(topCategory.topResFrag.size());
                                    indic.invalidate();
                                    if(topCategory.topResFrag.size() == 1) {
                                        indic.setVisibility(View.GONE);
                                        VLog.v(TAG, "indic setVisibility gone");
                                    }

                                }

                                //刷新内存缓存key
                                updateKeepCacheKeys(topCategory.topResFrag, true);
                                headAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
            }
            break;
        }
        return false;
    }

    @Override
    public void onOptionsMenuShow(Menu menu, boolean show) {
        // Shows or hides the share action in the menu that getOptionsMenu names.
        MenuItem item = menu.findItem(R.id.action_onroad_share);
        item.setVisible(show);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the menu's share is the title's share
        if (item.getItemId() == R.id.action_onroad_share) {
            doGlobalShare();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(getActivity() != null){
                StatusBarCompat.setStatusBarColor(getActivity(), getRes().getColor(R.color.white_full), true, 0.5f);
            }else{
                VLog.w(TAG, "[setUserVisibleHint] the activity object is null.");
            }
        }
    }

    @Override
    public void tabFragmentAppear(boolean isShow) {
        if (isShow && isVisible()) {
            VLog.v(TAG, "tabFragmentAppear isShow = " + isShow + ", isVisible() = " + isVisible() + ", isInitOk = " + isInitOk());

            if(netMgr.isInternetWifiConnected()) {
                boolean isRfresh = false;
                //当前本地没数据时触发一次刷新
                if(!isLoading && contentCategorys.isEmpty()) {
                    VLog.v(TAG, "empty refresh... on tabFragmentAppear");
                    pullRefreshListView.setRefreshing();
                    isRfresh = true;
                }

                boolean isNewRfresh = newsHanlerView.forceRefresh();
                if (!isRfresh && !isNewRfresh) {
                    queryUserFragMsg();
                }
            }

            if (newsHanlerView != null) {
                newsHanlerView.onShow(isShow && curCustomIndex == INDEX_NEWEST);
            }

        } else {
            if (newsHanlerView != null) {
                newsHanlerView.onShow(isShow && curCustomIndex == INDEX_NEWEST);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        //刷新在路上数据前先做一层网络判断
        if(!netMgr.isInternetConnected()){
            netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
                @Override
                public void onConnectResult(boolean isConnected, boolean unConnectIfAutoClose) {

                    if(isConnected){
                        updateNewestData();
                    }else{
                        VToast.makeLong(R.string.svr_network_err);
                        pullRefreshListView.onRefreshComplete();
                    }
                }
            });

        }else{
            updateNewestData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        newsHanlerView.onActivityResult(requestCode, resultCode, data);
        attentionsHanlerView.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 5: {
                    updateData(data);
                    break;
                }
                case 7: {
                    msgCount = 0;
                    if(msgList != null) {
                        msgList.clear();
                    }
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            msgArea.setVisibility(View.GONE);
                        }
                    });
                    AppLib.getInstance().userMgr.storageMgr.notifyMessage(
                            GlobalMsgID.RESFRAGMENT_MSG_NEW_CHANGE, msgCount > 0);
                    break;
                }
            }
        }

    }

    @Override
    public void updateData(Object data) {
        if (data == null) {
            return;
        }

        Resfrag newFrag = ((Intent) data).getParcelableExtra("extra_resfrag");
        if (newFrag == null) {
            return;
        }

        for (ResfragCategory category : contentCategorys) {
            if (category.topResFrag == null) {
                continue;
            }

            int itemIndex = category.topResFrag.indexOf(newFrag);
            if(itemIndex < 0) {
                continue;
            }

            category.topResFrag.remove(itemIndex);
            if (!newFrag.isDeleted) {
                category.topResFrag.add(itemIndex, newFrag);
            }
        }

        if (topCategory != null) {
            int headIndex = topCategory.topResFrag.indexOf(newFrag);
            if(headIndex >= 0) {
                topCategory.topResFrag.remove(headIndex);
                if (!newFrag.isDeleted) {
                    topCategory.topResFrag.add(headIndex, newFrag);
                }
            }
        }
    }

    @Override
    public int getOptionsMenu() {
        return R.menu.menu_action_onroad_share;
    }

    /**
     * Searches the banner first, then each category, then hands off to the newest page; the first
     * id match wins.
     */
    public Resfrag getFragById(long id) {
        if(topCategory.topResFrag != null) {
            for (Resfrag resfrag : topCategory.topResFrag) {
                if (id == resfrag.id) {
                    return resfrag;
                }
            }
        }
        for (ResfragCategory resfragCategory : contentCategorys) {
            if(resfragCategory.topResFrag != null) {
                for (Resfrag resfrag : resfragCategory.topResFrag) {
                    if (id == resfrag.id) {
                        return resfrag;
                    }
                }
            }
        }

        return newsHanlerView.getFragById(id);
    }

    @Override
    public boolean isAllowSlide() {
        if(visible && curCustomIndex == OnRoadFramgent.INDEX_NEWEST) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.resfrag_msg) {
            Intent msgIntent = new Intent(activity, MsgListActivity.class);
            msgIntent.putExtra("extra_msg_list", msgList.toArray(new ResfragMsg[msgList.size()]));
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(msgIntent, 7);
            isBackFromMsgListActivity = true;
        } else if (id == R.id.custom_plaza_text) {
            doPlazaOnClick();
        } else if (id == R.id.custom_attention_text) {
            doAttentionOnClick();
        } else if (id == R.id.custom_news_text) {
            doNewsOnclick();
        } else if (id == R.id.btn_global_share) {
            doGlobalShare();
        } else if (id == R.id.activity_layout) {
            Intent intent = new Intent(getContext(), ActiveMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.nearby_layout) {
            Intent intent2 = new Intent(getContext(), NearByActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
        } else if (id == R.id.video_layout || id == R.id.video_layout_new) {
            Intent intent1 = new Intent(getContext(), WebActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.putExtra("web_url", getStrings(R.string.app_main_publicize_url));
            intent1.putExtra("title", getStrings(R.string.vidoe_install));
            startActivity(intent1);
        } else if (id == R.id.illgal_traffic_layout || id == R.id.illgal_traffic_layout_new) {
            if (!netMgr.isInternetConnected()) {
                netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
                    @Override
                    public void onConnectResult(boolean isConnected, boolean unConnectIfAutoClose) {
                        if (isConnected) {
                            doQueryViolation();
                        } else {
                            VToast.makeLong(R.string.svr_network_err);
                        }
                    }
                });
            }else{
                doQueryViolation();
            }
        }

    }


    /**
     * With the offline flag set it opens the help page instead. Otherwise it ignores taps while a
     * query runs and asks for login. When getAllCars already returns cars it jumps straight to the
     * car screen; otherwise it queries the server behind a waiting dialog.
     */
    private void doQueryViolation() {
        boolean isOffline = (Boolean) VParams.getParam("is_violation_offline_tagboolean", false);
        if (isOffline) {
            Intent intent1 = new Intent(activity, WebActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.putExtra("web_url", getString(R.string.app_help_address_url));
            intent1.putExtra("title", getString(R.string.sliderbar_lab_onlinehelp));
            startActivity(intent1);
            return;
        }
        if (isQueringViolation) {
            return;
        }
        ServerUiUtils.checkLogonAndDoSomething(activity, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean needrefresh) {
                isQueringViolation = true;
                final List<CarInfo> carList = trafficMgr.getAllCars();
                if (carList != null && !carList.isEmpty()) {
                    isQueringViolation = false;
                    jumpToCarActivity(carList);
                    return;
                }
                final AsyncTask<Object, Void, List<CarInfo>> task = new AsyncTask<Object, Void, List<CarInfo>>() {
                    @Override
                    protected void onPreExecute() {
                        VDialog.dismissAll();
                        // Closes any open dialogs before showing the waiting dialog.
                        WaitingDialog.createGeneralDialog(activity, getStrings(R.string.comm_waiting)).show(25);
                    }

                    @Override
                    protected List<CarInfo> doInBackground(Object... params) {

                        return trafficMgr.queryUserCards();
                    }

                    protected void onPostExecute(List<CarInfo> result) {
                        isQueringViolation = false;
                        VDialog.dismissAll();
                        if (result == null) {
                            showTipsDialog();
                            return;
                        }
                        // A null result shows the offline dialog, and a single car with status
                        // -100 is treated as a network failure. Any other list, even an empty one,
                        // goes to jumpToCarActivity.
                        if (result.size() == 1 && result.get(0).status == -100) {
                            VToast.makeLong(R.string.svr_network_err);
                            return;
                        }
                        jumpToCarActivity(result);
                    }
                };
                SystemUtils.asyncTaskExec(task);
            }
        });
    }

    /**
     * The dialog takes 80% of the display width and 35% of its height, for example 864x672 on a
     * 1080x1920 screen. Confirming stores the offline flag and switches the shortcut to help, the
     * same change initData makes.
     */
    private void showTipsDialog() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dialogWidth = (int) ((float) dm.widthPixels * 0.8);
        int dialogHeight = (int) ((float) dm.heightPixels * 0.35);
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setViewLayoutParams(dialogWidth, dialogHeight);
        dialog.setSimpleTitleBig(getString(R.string.title_vilation_offline));
        dialog.setSimpleDesSmall(getString(R.string.msg_vilation_offline));
        dialog.setSimpleCancelVisible(false);
        dialog.setSimpleConfirmTxt(getString(R.string.title_vilation_offline_confirm));
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                VParams.putParam("is_violation_offline_tagboolean", true);
                mIvIllegalTraffic.setImageResource(R.drawable.ic_app_help);
                mViolationTv.setText(getString(R.string.title_app_help));
                mViolationHintTv.setText(getString(R.string.title_app_help_hint));
                dialog.dismiss();
            }

            @Override
            public void onCancel(SimpleDialog dialog) {

            }

            @Override
            public void onClose(SimpleDialog dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public String getTitle() {
        return this.getStrings(R.string.main_fragment_onroad);
    }


    /**
     * An empty list opens AddCarInfoActivity only while the fragment is added; every other case
     * opens UserCarListActivity. An IllegalStateException from startActivity is logged.
     */
    private void jumpToCarActivity(List<CarInfo> list) {
        try {
            Intent intent = null;
            if (list.isEmpty() && isAdded()) {
                intent = new Intent(activity, AddCarInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent = new Intent(activity, UserCarListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            startActivity(intent);
        } catch (IllegalStateException e) {
            VLog.e(TAG, e.toString());
        }
    }


    /**
     * Normalises an average color to eight hex digits in AARRGGBB form for Color.parseColor after
     * "#". It strips every "0x" and "#", then branches on length: "abc" gives "ffaabbcc", "1234"
     * gives "11223344", "12345" gives "ff012345" and "a1b2c3" gives "ffa1b2c3". Seven digits get a
     * leading 0 and fall through to eight, which is used as is. Null or any other length gives
     * DEFAULT_COLOR_ARGB, which has zero alpha and so is transparent.
     */
    public static String updateAvecolor(String avecolor) {
        String aveColorResult = DEFAULT_COLOR_ARGB;
        if (avecolor == null) {
            return DEFAULT_COLOR_ARGB;
        }
        String avecolorFormat = avecolor.replace("0x", "").replace("#", "");
        int avecolorLen = avecolorFormat.length();
        switch (avecolorLen) {
            case 3:
                StringBuilder builder = new StringBuilder("ff");
                for (int i = 0; i < 3; i++) {
                    char item = avecolorFormat.charAt(i);
                    builder.append(item);
                    builder.append(item);
                }
                aveColorResult = builder.toString();
                break;
            case 4:
                StringBuilder builder2 = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    char item = avecolorFormat.charAt(i);
                    builder2.append(item);
                    builder2.append(item);
                }
                aveColorResult = builder2.toString();
                break;
            case 5:
                aveColorResult = "ff0" + avecolorFormat;
                break;
            case 6:
                aveColorResult = "ff" + avecolorFormat;
                break;
            case 7:
                avecolorFormat = "0" + avecolorFormat;
            case 8:
                aveColorResult = avecolorFormat;
                break;
            default:
                break;

        }
        return aveColorResult;
    }

    @Override
    public View getCustomView() {
        if(customView == null) {
            initActionbarCustomView(LayoutInflater.from(VApplication.getContext()));
        }
        return customView;
    }

    /**
     * Returns the selected tab index, one of the INDEX_ constants.
     */
    public int getcurCustomIndex() {
        return curCustomIndex;
    }

    /**
     * Returns the same value as getcurCustomIndex.
     */
    public int getCustomTagIndex() {
        return curCustomIndex;
    }
}
