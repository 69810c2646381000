/*
 * Shows the user's recorded driving tracks in a pull-to-refresh list, with an optional summary
 * header. Local tracks and header totals load in background tasks. More tracks are paged from the
 * remote service on pull-up, or after the last remaining item is deleted. The fragment's
 * tracksList is the one list everything shares: after the first setList the adapter holds the same
 * object, tasks append to it and re-sort it in place, and click, long-click and delete handlers
 * index into it by adapter position. When opened with IS_JUMP_FROM_SHARE, only local GPS tracks
 * load, the header and paging are left out, and tapping a GPS row goes straight to sharing.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.beltetix.filecache.VCacheBitmap;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.handler.FeatureSupportChecker;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackOptResult;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.contast.DateFormateConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.JourneyUtils;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.bean.VTime;
import com.bririrex.app.ui.activity.ShareEditActivity;
import com.bririrex.app.ui.activity.TraceDetailActivity;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.ListViewDrawable;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.adapter.AbsViewHolder;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的行程
 */
public class MyJourneyFragment extends AbsTabFragment implements IMsgObserver {

    /**
     * Boolean intent extra read from the host activity in onCreateView; when true the screen acts
     * as a picker for sharing a GPS track.
     */
    public static final String IS_JUMP_FROM_SHARE = "IS_JUMP_FROM_SHARE";
    public static final String TAG = "MyJourneyFragment";
    public static final int REQUEST_DETAIL = 1;
    /**
     * Obtained and registered for TRACK_REMOTE_DELETE_RESULT in onCreateView, and unregistered in
     * onDestroy; also used for deletes and for its newestTenTrackList and needDeleteTrackList
     * fields.
     */
    private LocalStoryService storyService;
    private boolean isJumpFromShare = false;
    private PullToRefreshListView listView;
    private View headView;
    /**
     * Stays null until LoadTrackTask returns a non-empty result. After that it is the very list
     * object the adapter shows, so it must keep the adapter's order for position lookups to hit
     * the right item.
     */
    private List<Resfrag> tracksList;
    private TextView tvTotalMileage;
    private TextView tvTotalDuration;
    private TextView tvTotalDurationDescription;
    private TextView tvYear;
    private TextView tvFirstMonth;
    private TextView tvUrgencySpeedUpCounts;
    private TextView tvUrgencySpeedCutCounts;
    private TextView tvUrgencySwerveCounts;
    private MyJourneyAdapter tracksAdapter;
    /**
     * Set only by setHeadView. It starts false even though onCreateView attaches the header, which
     * is why setHeadView detaches the header before deciding whether to re-add it.
     */
    private boolean isAddHeadView = false;
    /**
     * The GPS row whose map panel starts expanded: the first GPS track after sorting. It is
     * cleared when that item is deleted.
     */
    private Resfrag expandedItem = null;
    /**
     * Row opened in TraceDetailActivity. onActivityResult removes this row if the detail screen
     * reports the track deleted.
     */
    private int jumpPosition = -1;
    /**
     * Read by GetRemoteResTask to choose between replacing and appending to newestTenTrackList,
     * and cleared when that task's first result arrives.
     */
    private boolean firstTimeLoadMoreFromRemote = true;

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public void tabFragmentAppear(boolean isFragmentAppear) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Builds the list, reads the share flag, and starts loading. The header and pull-up paging are
     * set up only outside share mode and only when the community flag in GlobalConfig is on;
     * otherwise refreshing is disabled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_my_journey, container, false);
        storyService = LocalStoryService.getInstance(getContext());
        // Registering here, before any delete can be issued, lets remote delete results reach
        // msgArrival while the fragment exists.
        storyService.register(GlobalMsgID.TRACK_REMOTE_DELETE_RESULT, this);
        listView = contentView.findViewById(R.id.list_view);

        ListViewDrawable listViewDrawable = new ListViewDrawable(getContext());
        listViewDrawable.setColor(getResources().getColor(R.color.gray_d2d2d2));
        listView.getRefreshableView().setBackgroundDrawable(listViewDrawable);

        // The activity field comes from the base class. The flag must be read before the header is
        // built, because it decides whether a header exists at all and is also copied by
        // LoadTrackTask.
        isJumpFromShare = activity.getIntent().getBooleanExtra(IS_JUMP_FROM_SHARE, false);
        if (isJumpFromShare == false && GlobalConfig.isSupportBeltetixCommunity()) {
            headView = inflater.inflate(R.layout.my_journey_head_list_item, null);
            initHeadView(headView);
            listView.getRefreshableView().addHeaderView(headView);
            // With PULL_FROM_END only pull-up gestures fire, so the empty pull-down callback never
            // matters; pull-up pages older tracks through loadMoreOnPullUp.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadMoreOnPullUp();
                }
            });
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The adapter starts with no list. Its first setList adopts the fragment's list by
        // reference rather than copying it.
        tracksAdapter = new MyJourneyAdapter(getContext(), this);
        listView.setAdapter(tracksAdapter);

        // Called after the adapter is set, because the task results go through
        // tracksAdapter.setList and setHeadView.
        initData();

        return contentView;
    }

    private void initHeadView(View head) {
        tvTotalMileage = head.findViewById(R.id.tv_total_Mileage);
        tvTotalDuration = head.findViewById(R.id.tv_total_duration);
        tvTotalDurationDescription = head.findViewById(R.id.tv_total_duration_description);
        tvYear = head.findViewById(R.id.tv_year);
        tvFirstMonth = head.findViewById(R.id.tv_first_month);
        tvUrgencySpeedUpCounts = head.findViewById(R.id.tv_urgency_speed_up_counts);
        tvUrgencySpeedCutCounts = head.findViewById(R.id.tv_urgency_speed_cut_counts);
        tvUrgencySwerveCounts = head.findViewById(R.id.tv_urgency_swerve_counts);
    }

    /**
     * Starts two independent tasks whose results may arrive in either order. Header totals are
     * skipped in share mode, where no header view was inflated.
     */
    private void initData() {
        SystemUtils.asyncTaskExec(new LoadTrackTask(this));
        if (!isJumpFromShare) {
            SystemUtils.asyncTaskExec(new LoadHeaderTask(this));
        }
    }

    /**
     * A null or empty result leaves tracksList null and the adapter empty. reorderJourney sorts in
     * place and returns the same object, so the loop scans the sorted order. For example, sorted
     * [no-GPS, GPS A, GPS B] makes A the expanded item.
     */
    private void setTracksList(List<Resfrag> tracksList) {
        if (tracksList != null && tracksList.size() > 0) {
            this.tracksList = reorderJourney(tracksList);
            for (int i = 0; i < tracksList.size(); i++) {
                if (tracksList.get(i).track.isGpsTrack()) {
                    expandedItem = tracksList.get(i);
                    break;
                }
            }
            // Passing the chosen item sets the adapter's expandedResfrag before the first notify,
            // so the first GPS row opens with its map panel shown.
            tracksAdapter.setList(this.tracksList, expandedItem);
        }
    }


    /**
     * The share flag is copied in the constructor on the calling thread, so doInBackground can
     * choose local GPS-only tracks or all local tracks without touching the fragment.
     */
    static class LoadTrackTask extends WAysnTask<MyJourneyFragment> {

        boolean jumpFromShare;

        public LoadTrackTask(MyJourneyFragment my) {
            super(my);
            jumpFromShare = my.isJumpFromShare;
        }

        @Override
        protected List doInBackground(Object... params) {
            return jumpFromShare ? LocalStoryService.instance().getLocalGpsResFrags() : LocalStoryService.instance().getResFrags();
        }

        @Override
        protected void onResult(Object result) {
            MyJourneyFragment my = getT();
            // Results are dropped when the fragment reference is gone or detached from its
            // activity, so setTracksList never runs without a context.
            if (result != null && my != null && my.getActivity() != null) {
                my.setTracksList((List<Resfrag>) result);
            }
        }
    }

    /**
     * Reads the last TrackTotalInfo in the background and hands it to setHeadView if the fragment
     * is still attached.
     */
    static class LoadHeaderTask extends WAysnTask<MyJourneyFragment> {

        public LoadHeaderTask(MyJourneyFragment my) {
            super(my);
        }

        @Override
        protected TrackTotalInfo doInBackground(Object... params) {
            return TrackTotalInfo.getLastInfo();
        }

        @Override
        protected void onResult(Object result) {
            MyJourneyFragment my = getT();
            if (result != null && my != null && my.getActivity() != null) {
                my.setHeadView((TrackTotalInfo) result);
            }
        }
    }


    /**
     * Prepares a remote track for sharing. It resolves the cache-file path for the track's GPS
     * data URL, keyed by the user's id and nick name joined with "@" (user 42 "Ann" gives key
     * "42@Ann"), and queries the track detail. It reports false if the detail query returns null
     * or the path is empty.
     */
    static class DownloadJourneyTask extends WAysnTask<MyJourneyFragment> {

        private Resfrag resfrag;

        public DownloadJourneyTask(MyJourneyFragment my, Resfrag resfrag) {
            super(my);
            this.resfrag = resfrag;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            String url = resfrag.track.gpsDataPath;
            String filePath = VCacheUtil.cacheNetFile.getFilePath(resfrag.user.id + "@" + resfrag.user.nickName, url);
            Resfrag result = LocalStoryService.instance().remoteTrackDao.queryDetail(resfrag);
            if (result == null || TextUtils.isEmpty(filePath)) {
                return false;
            }
            // Rewrites the path on the same Resfrag held in tracksList. A later share of this item
            // therefore sees the new path in doShareJourney's isNetworkUrl check.
            resfrag.track.gpsDataPath = filePath;
            return true;
        }

        @Override
        protected void onResult(Object result) {
            MyJourneyFragment my = getT();
            if (my == null || my.getActivity() == null) {
                return;
            }
            // onResult checks that the activity is still attached before jumping.
            if ((Boolean) result) {
                my.doJumpShareActivity(resfrag);
            } else {
                // Covers both a null detail and an empty cache path.
                VToast.makeShort(R.string.svr_network_err);
            }
        }
    }

    /**
     * Fetches up to 10 remote tracks for a timestamp after the last local item has been deleted.
     * It also keeps LocalStoryService.newestTenTrackList: the first load replaces it and later
     * loads append to it.
     */
    static class GetRemoteResTask extends WAysnTask<MyJourneyFragment> {

        private long timeStamp;
        boolean isFirstLoad;

        public GetRemoteResTask(MyJourneyFragment my, long timeStamp) {
            super(my);
            this.timeStamp = timeStamp;
            // Captured at construction. Two tasks created before the first result arrives both see
            // true, and both replace the service list.
            this.isFirstLoad = my.firstTimeLoadMoreFromRemote;
        }

        @Override
        protected List doInBackground(Object... params) {
            List<Resfrag> result = LocalStoryService.instance().getRemoteResFrags(timeStamp, 10);
            if (result != null && result.size() > 0) {
                if (isFirstLoad) {
                    LocalStoryService.instance().newestTenTrackList = result;
                } else {
                    LocalStoryService.instance().newestTenTrackList.addAll(result);
                }
            } else {
                // Null or empty results become an empty list, so onResult's addAll always receives
                // a list.
                result = new ArrayList<Resfrag>();
            }
            return result;
        }

        @Override
        protected void onResult(Object result) {
            List<Resfrag> nList = (List<Resfrag>) result;
            MyJourneyFragment my = getT();
            // Checks isVisible rather than attachment. A hidden fragment drops the page and leaves
            // firstTimeLoadMoreFromRemote unchanged.
            if (my == null || !my.isVisible()) {
                return;
            }
            if (isFirstLoad) {
                my.firstTimeLoadMoreFromRemote = false;
            }
            // This task starts only from a delete that emptied tracksList, so the list exists here
            // and the new page becomes its whole content.
            my.tracksList.addAll(nList);
            // Sorting in place keeps the adapter's shared reference valid, so the following
            // setList only notifies.
            my.reorderJourney(my.tracksList);
            my.tracksAdapter.setList(my.tracksList);
        }
    }

    /**
     * Sorts the given list in place and returns it, or returns a new empty list for null. Only
     * tracks created on the same day are ordered, newest first: same-day 18:00 against 09:00
     * returns -1, so 18:00 comes first. Tracks on different days compare as equal.
     */
    private List<Resfrag> reorderJourney(List<Resfrag> tracksList) {
        if (tracksList == null) {
            return new ArrayList<Resfrag>();
        }
        Collections.sort(tracksList, new Comparator<Resfrag>() {

            @Override
            public int compare(Resfrag lhs, Resfrag rhs) {
                if (TimeUtils.isSameDay(lhs.track.createTime, rhs.track.createTime)) {
                    if (lhs.track.createTime > rhs.track.createTime) {
                        return -1;
                    } else if (lhs.track.createTime < rhs.track.createTime) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
                return 0;
            }
        });
        return tracksList;
    }

    /**
     * Fills the summary header from lifetime totals. The header is detached first on every call
     * and re-attached only when the info has both a start and an end time.
     */
    private void setHeadView(TrackTotalInfo info) {
        if (headView == null) {
            return;
        }

        listView.getRefreshableView().removeHeaderView(headView);
        // A zero strat or end leaves the header detached and the text views untouched.
        if (info.strat == 0 || info.end == 0) {
            if (isAddHeadView) {
                listView.getRefreshableView().removeHeaderView(headView);
                isAddHeadView = false;
            }
            return;
        }
        if (!isAddHeadView) {
            listView.getRefreshableView().addHeaderView(headView);
            isAddHeadView = true;
        }
        // The unit label is looked up each time because LengthUtils picks metric or English units
        // from its current setting.
        tvTotalMileage.setText(JourneyUtils.formatMileage(info.totalMileage));
        TextView tvTotalMileageUnit = headView.findViewById(R.id.tv_total_Mileage_unit);
        tvTotalMileageUnit.setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.my_journey_mileage, R.string.my_journey_mileage_english));

        // The returned array holds the number at index 0 and the unit wording at index 1; the
        // wording is inserted into the my_journey_time string.
        String[] timeFormatInfo = TimeUtils.formatDurationDecimals(info.totalTime);
        tvTotalDuration.setText(timeFormatInfo[0]);
        tvTotalDurationDescription.setText(getContext().getString(R.string.my_journey_time, timeFormatInfo[1]));

        tvUrgencySpeedUpCounts.setText(String.valueOf(info.totalAccelerationNum));
        tvUrgencySpeedCutCounts.setText(String.valueOf(info.totalBrakesNum));
        tvUrgencySwerveCounts.setText(String.valueOf(info.totalTurnNum));

        // Only the year and month of the first recorded trip are shown. The month is passed as the
        // argument of my_journey_to_today, each value followed by its localized suffix.
        VTime strat = new VTime(info.strat);
        tvYear.setText(String.valueOf(strat.year) + this.getStrings(R.string.comm_year));
        tvFirstMonth.setText(getContext().getString(R.string.my_journey_to_today, String.valueOf(strat.month) + this.getStrings(R.string.comm_month)));
    }

    /**
     * Its view holders are inner classes, so they read tracksList and expandedResfrag directly and
     * call the fragment's click handlers through myJourneyFragment.
     */
    private static class MyJourneyAdapter extends BaseAdapter {

        private Context context;
        private List<Resfrag> tracksList;
        private MyJourneyFragment myJourneyFragment;
        /**
         * Computed once from the screen width minus 48dp of side margins, at a 16:9 ratio. On a
         * 1080px-wide screen where 48dp is 144px, that is (1080 − 144) × 9/16 = 526.5, applied as
         * 526 after the int cast.
         */
        private final float ivHeigh;//地图高度
        //当前展开的条目
        private Resfrag expandedResfrag;


        public MyJourneyAdapter(Context context, MyJourneyFragment fragment) {
            this(context, fragment, null);
        }

        public void setList(List<Resfrag> tracksList, Resfrag expandedItem) {
            this.expandedResfrag = expandedItem;
            setList(tracksList);
        }

        /**
         * The indexes returned by getItemViewType must run from 0 to getViewTypeCount() − 1 for
         * ListView recycling. HAS_GPS is 0 and NO_GPS is 1, and the count is taken from
         * values().length.
         */
        enum MyJourneyType {
            //查看地图
            HAS_GPS(0),
            NO_GPS(1);


            private int index;

            MyJourneyType(int index) {
                this.index = index;
            }

            int getIndex() {
                return index;
            }
        }

        @Override
        public int getViewTypeCount() {
            return MyJourneyAdapter.MyJourneyType.values().length;

        }

        public MyJourneyAdapter(Context context, MyJourneyFragment fragment, List<Resfrag> tracksList) {
            this.context = context;
            this.tracksList = tracksList;
            this.myJourneyFragment = fragment;
            ivHeigh = (DisplayUtils.getDisplaySize(context).widthPixels - DisplayUtils.dip2px(this.context, 48)) * (9f / 16);//目前地图宽度为屏幕宽度-左右两边的留白
        }

        /**
         * If handed the list it already holds, it only notifies. If it already has a different
         * list, it clears that list and copies the new items into it, which also changes whatever
         * list the fragment shares with it. With no list yet, it adopts the given reference. A
         * null or empty input empties the held list.
         */
        public void setList(List<Resfrag> tracksList) {
            if (tracksList == this.tracksList) {
                notifyDataSetChanged();
                return;
            }
            if (this.tracksList != null) {
                this.tracksList.clear();
                if (tracksList != null && tracksList.size() != 0) {
                    this.tracksList.addAll(tracksList);
                }
            } else {
                this.tracksList = tracksList;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tracksList != null ? tracksList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return tracksList != null ? tracksList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The type depends on the item's track, so a recycled convertView always comes from a row
         * of the same holder class.
         */
        @Override
        public int getItemViewType(int position) {
            return getItemEnumType(position).getIndex();
        }

        private MyJourneyType getItemEnumType(int position) {
            boolean isHasGps = isHasGps(position);
            if (isHasGps) {
                return MyJourneyType.HAS_GPS;
            } else {
                return MyJourneyType.NO_GPS;
            }
        }

        /**
         * Assumes the item and its track are non-null.
         */
        private boolean isHasGps(int position) {
            Resfrag item = (Resfrag) getItem(position);
            return item.track.isGpsTrack();
        }


        /**
         * The holder stored as the view's tag is reused for recycled views. The previous item is
         * passed along so the holder can hide the date label when both rows fall on the same day.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Resfrag resfrag = (Resfrag) getItem(position);
            AbsViewHolder holder;
            if (convertView == null) {
                holder = createViewHolder(position);
                convertView = holder.inflate(context, parent);
                convertView.setTag(holder);
            } else {
                holder = (AbsViewHolder) convertView.getTag();
            }
            Resfrag preResfrag = null;
            // Row 0 has no previous item, and its holder compares against time 0 instead.
            if (position > 0) {
                preResfrag = (Resfrag) getItem(position - 1);
            }
            holder.bindData(context, resfrag, preResfrag, position);
            return convertView;
        }

        /**
         * Chooses the holder class from the same type that getItemViewType reports, keeping each
         * recycled view's tag consistent with its layout.
         */
        private AbsViewHolder createViewHolder(int position) {
            AbsViewHolder holder = null;
            MyJourneyFragment.MyJourneyAdapter.MyJourneyType itemEnumType = getItemEnumType(position);
            switch (itemEnumType) {
                case HAS_GPS:
                    holder = new HasGpsViewHolder();
                    break;
                case NO_GPS:
                    holder = new NoGpsViewHolder();
                    break;
                default:
                    break;
            }
            return holder;
        }

        /**
         * Row for a GPS track. It shows a date label, start and end times and places, and a score,
         * plus a collapsible map panel with distance, duration, average speed and a thumbnail. The
         * arrow toggles the panel; the position area and map open the track; long clicks open the
         * share/delete menu.
         */
        public class HasGpsViewHolder extends AbsViewHolder<Resfrag> implements View.OnClickListener, View.OnLongClickListener {

            private TextView tvTraceDate;

            private ImageView ivExpandAndShrink;
            private ImageView ivIndicatorPoint;

            private TextView tvStartTimeAndPosition;
            private TextView tvEndTimeAndPosition;
            private TextView tvDriveScore;

            //展示部分
            private LinearLayout mapLly;
            private VNetworkImageView ivTraceMapNetwork;
            private ImageView ivTraceMapLoction;

            private TextView tvDriveDimension;
            private TextView tvDriveDimensionUnit;
            private TextView tvDriveDuration;
            private TextView tvDriveDurationDescription;
            private TextView tvAvgSpeed;
            private TextView tvAvgSpeedUnit;
            private RelativeLayout rlytPosition;
            private LinearLayout scoreLayout;
            private View scoreLine;


            /**
             * The map panel's current visibility serves as the state. Expanding this row replaces
             * any other expanded row, and notifyDataSetChanged rebinds the visible rows so each
             * re-reads expandedResfrag.
             */
            private void switchExpandAndShrink() {
                if (mapLly.getVisibility() == View.GONE) {
                    expandedResfrag = tracksList.get(position);//展开
                } else {
                    expandedResfrag = null;
                }
                notifyDataSetChanged();
            }

            /**
             * Shows either the network image view or the local one and hides the other. The shown
             * view's height is set to ivHeigh, truncated to int, so both keep the 16:9 map size.
             */
            private void switchImageView(boolean isLoadingNetWorkImage) {
                if (isLoadingNetWorkImage) {
                    ivTraceMapLoction.setVisibility(View.GONE);
                    ivTraceMapNetwork.setVisibility(View.VISIBLE);
                    ivTraceMapNetwork.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewGroup.LayoutParams
                            layoutParams2 = ivTraceMapNetwork.getLayoutParams();
                    layoutParams2.height = (int)ivHeigh;
                    ivTraceMapNetwork.setLayoutParams(layoutParams2);
                } else {
                    ivTraceMapLoction.setVisibility(View.VISIBLE);
                    ivTraceMapNetwork.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = ivTraceMapLoction.getLayoutParams();
                    layoutParams.height = (int)ivHeigh;
                    ivTraceMapLoction.setLayoutParams(layoutParams);
                }
            }

            /**
             * Uses reference equality with the item at this holder's position, which bindData set.
             */
            private void updateViewByExpandOrShrinkState() {
                if (expandedResfrag != tracksList.get(position)) {
                    ivExpandAndShrink.setImageDrawable(context.getResources().getDrawable(R.drawable.expand_arrow));
                    mapLly.setVisibility(View.GONE);
                } else {
                    ivExpandAndShrink.setImageDrawable(context.getResources().getDrawable(R.drawable.shrink_arrow));
                    mapLly.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected int getLayoutId() {
                return R.layout.my_journey_has_gps_list_item;
            }

            @Override
            protected void initViews(View root) {
                // rootView and position are fields inherited from AbsViewHolder. position is read
                // later by the click handlers.
                this.rootView = root;
                tvTraceDate = root.findViewById(R.id.tv_trace_date);
                ivExpandAndShrink = root.findViewById(R.id.iv_expand_and_shrink);
                ivIndicatorPoint = root.findViewById(R.id.iv_indicator_point);
                tvStartTimeAndPosition = root.findViewById(R.id.tv_start_time_and_position);
                tvEndTimeAndPosition = root.findViewById(R.id.tv_end_time_and_position);
                tvDriveScore = root.findViewById(R.id.tv_drive_score);

                mapLly = root.findViewById(R.id.map_lly);
                ivTraceMapNetwork = root.findViewById(R.id.iv_trace_map_network);
                ivTraceMapLoction = root.findViewById(R.id.iv_trace_map_location);
                tvDriveDimension = root.findViewById(R.id.tv_drive_dimension);
                tvDriveDimensionUnit = root.findViewById(R.id.tv_drive_dimension_unit);
                tvDriveDuration = root.findViewById(R.id.tv_drive_duration);
                tvDriveDurationDescription = root.findViewById(R.id.tv_drive_duration_description);
                tvAvgSpeed = root.findViewById(R.id.tv_avg_speed);
                tvAvgSpeedUnit = root.findViewById(R.id.tv_avg_speed_unit);
                rlytPosition = root.findViewById(R.id.rlyt_position);
                scoreLine = root.findViewById(R.id.view);
                scoreLayout = root.findViewById(R.id.score_layout);
                //点击列表注册事件
                rlytPosition.setOnClickListener(HasGpsViewHolder.this);
                mapLly.setOnClickListener(HasGpsViewHolder.this);
                ivExpandAndShrink.setOnClickListener(HasGpsViewHolder.this);
                rlytPosition.setOnLongClickListener(HasGpsViewHolder.this);
                mapLly.setOnLongClickListener(HasGpsViewHolder.this);
                //设置默认图片
                ivTraceMapNetwork.setDefaultImageResId(R.drawable.myjourney_icon_gps_thumb_default);
            }

            /**
             * The arrow toggles expansion locally. Taps on the position area or the map go to the
             * fragment with the position bound last, and the fragment acts on them only for GPS
             * tracks.
             */
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_expand_and_shrink) {
                    switchExpandAndShrink();
                    return;
                } else if (id == R.id.rlyt_position || id == R.id.map_lly) {
                    if (myJourneyFragment != null) {
                        if (position >= 0) {
                            myJourneyFragment.onItemClickListener(position);
                        }
                    }
                }
            }


            /**
             * The bounds check guards against a position left over from before the list shrank.
             * Returning true consumes the gesture, so no click follows the long press.
             */
            @Override
            public boolean onLongClick(View v) {
                if (myJourneyFragment != null) {
                    if (position >= 0 && position < tracksList.size()) {
                        myJourneyFragment.onItemLongClickListener(position);
                        return true;
                    }
                }
                return false;
            }

            /**
             * The end time is the start plus totalTime times 1000, which treats totalTime as
             * seconds against a millisecond createTime. A 1800 s trip started at 10:00 shows
             * 10:30.
             */
            @Override
            public void bindData(Context context, Resfrag resfrag, Resfrag preResfrag, int position) {
                this.position = position;
                MotionTrack track = resfrag.track;
                long startTime = track.createTime;
                long endTime = startTime + track.totalTime * 1000L;

                //判断日期是否相同
                long preImageTime = 0;
                if (preResfrag != null) {
                    preImageTime = preResfrag.track.createTime;
                }
                //判断是否是同一天，同一天就不用显示日期
                if (DateUtils.isToday(startTime)) {
                    tvTraceDate.setText(context.getString(R.string.date_comm_today));
                    ivIndicatorPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_my_journey_red_point));
                } else {
                    tvTraceDate.setText(TimeUtils.format(startTime, DateFormateConstant.getDate(), true));
                    ivIndicatorPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_my_journey_gray_point));
                }
                // The date label shows only on the first row of each day; row 0 compares with time
                // 0, so its date shows.
                if (TimeUtils.isSameDay(startTime, preImageTime)) {
                    tvTraceDate.setVisibility(View.GONE);
                } else {
                    tvTraceDate.setVisibility(View.VISIBLE);
                }

                // Must run on every bind, because recycled rows keep the visibility left by their
                // previous item.
                updateViewByExpandOrShrinkState();

                tvStartTimeAndPosition.setText(context.getString(R.string.my_journey_time_and_pos, TimeUtils.format(startTime, DateFormateConstant.getTimeLessSecond(), true), track.getLocationStart(true)));
                tvEndTimeAndPosition.setText(context.getString(R.string.my_journey_time_and_pos, TimeUtils.format(endTime, DateFormateConstant.getTimeLessSecond(), true), track.getLocationEnd(true)));
                tvDriveScore.setText(String.valueOf(track.score));

                // totalMileage is divided by 1000 before unit conversion and one-decimal
                // formatting; 12345 becomes 12.345 before getKmOrMile and getOnePointNum.
                tvDriveDimension.setText(StringUtils.getOnePointNum(LengthUtils.getKmOrMile(track.totalMileage / 1000f)));
                tvDriveDimensionUnit.setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.my_journey_mileage, R.string.my_journey_mileage_english));


                // Score views are hidden when the sensor status is 0 and shown otherwise, so a
                // recycled row is reset.
                if (track.sensorStatus == 0) {
                    scoreLine.setVisibility(View.GONE);
                    scoreLayout.setVisibility(View.GONE);
                } else {
                    scoreLine.setVisibility(View.VISIBLE);
                    scoreLayout.setVisibility(View.VISIBLE);
                }

                // Unlike the header, which passes the raw total to formatDurationDecimals, this
                // passes milliseconds to formatDuration. Index 0 is the number, and index 1 is
                // inserted into my_journey_time.
                String[] timeFormatInfo = TimeUtils.formatDuration(track.totalTime * 1000L);
                tvDriveDuration.setText(timeFormatInfo[0]);
                tvDriveDurationDescription.setText(context.getString(R.string.my_journey_time, timeFormatInfo[1]));
                tvAvgSpeed.setText(JourneyUtils.formatSpeed(track.avgSpeed));
                tvAvgSpeedUnit.setText(LengthUtils
                        .getMetricUnitOrEnglishUnit(R.string.track_detail_speed_average_description, R.string.track_detail_speed_average_description_english));

                // Network thumbnails load through VNetworkImageView, using the URL from
                // RemoteUtils.getImgDownUrls and the track's average color. Local thumbnails are
                // decoded from file on a background task.
                if (StringUtils.isNetworkUrl(track.thumbUrl)) {
                    switchImageView(true);
                    final String loadUrl = RemoteUtils.getImgDownUrls(track.thumbUrl);
                    ivTraceMapNetwork.setImageUrl(loadUrl, track.averageColor);
                } else {
                    switchImageView(false);
                    final String loadUrl = track.thumbUrl;
                    // A missing path or file shows the default image and ends bindData here, so
                    // nothing after this branch depends on running.
                    if (StringUtils.isEmpty(loadUrl) || !new File(loadUrl).exists()) {
                        ivTraceMapLoction.setImageResource(R.drawable.myjourney_icon_gps_thumb_default);
                        return;
                    }
                    // Decoding happens off the main thread so large bitmaps don't stall scrolling.
                    SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Bitmap>() {

                        // Captures the position this bind was for when the task is created, to
                        // compare with the holder's position when decoding finishes.
                        int boundPosition = HasGpsViewHolder.this.position;

                        @Override
                        protected Bitmap doInBackground(Object... params) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeFile(loadUrl);
                            } catch (OutOfMemoryError e) {
                                VCacheBitmap.getInstance().releaseImgCache();
                            }
                            return bitmap;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            // the holder may have been rebound to another item meanwhile
                            if (boundPosition != HasGpsViewHolder.this.position) {
                                return;
                            }
                            if (bitmap != null) {
                                ivTraceMapLoction.setImageBitmap(bitmap);
                            } else {
                                ivTraceMapLoction.setImageResource(R.drawable.myjourney_icon_gps_thumb_default);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Row for a track without GPS: start and end times, score, and acceleration, braking and
         * turn counts. Only the summary area is wired, to long click, so these rows cannot be
         * tapped open.
         */
        public class NoGpsViewHolder extends AbsViewHolder<Resfrag> implements View.OnLongClickListener {
            private TextView tvTraceDate;
            private TextView tvStartTime;
            private TextView tvEndTime;
            private TextView tvSpeedUpCounts;
            private TextView tvSpeedCutCounts;
            private TextView tvSwerveCounts;
            private TextView tvDriveScore;

            private ImageView ivIndicatorPoint;

            private RelativeLayout rlytSummary;
            private LinearLayout scoreLayout;
            private View scoreLine;


            @Override
            protected int getLayoutId() {
                return R.layout.my_journey_no_gps_list_item;
            }

            @Override
            protected void initViews(View root) {
                this.rootView = root;

                ivIndicatorPoint = root.findViewById(R.id.iv_indicator_point);
                tvStartTime = root.findViewById(R.id.tv_start_time);
                tvEndTime = root.findViewById(R.id.tv_end_time);
                tvSpeedUpCounts = root.findViewById(R.id.tv_speed_up_counts);
                tvSpeedCutCounts = root.findViewById(R.id.tv_speed_cut_counts);
                tvSwerveCounts = root.findViewById(R.id.tv_swerve_counts);
                tvDriveScore = root.findViewById(R.id.tv_drive_score);

                tvTraceDate = root.findViewById(R.id.tv_trace_date);

                rlytSummary = root.findViewById(R.id.rlyt_summary);
                scoreLine = root.findViewById(R.id.view);
                scoreLayout = root.findViewById(R.id.score_layout);

                rlytSummary.setOnLongClickListener(NoGpsViewHolder.this);
            }


            /**
             * Same bounds rule as the GPS row: out-of-range or negative positions fall through to
             * false.
             */
            @Override
            public boolean onLongClick(View v) {
                if (myJourneyFragment != null) {
                    if (position >= 0 && position < tracksList.size()) {
                        myJourneyFragment.onItemLongClickListener(position);
                        return true;
                    }
                }
                return false;
            }

            /**
             * Same date-label and dot rules as the GPS row, without the map panel or thumbnail.
             */
            @Override
            public void bindData(Context context, Resfrag resfrag, Resfrag preResfrag, int position) {
                this.position = position;
                MotionTrack track = resfrag.track;
                long startTime = track.createTime;
                long endTime = startTime + track.totalTime * 1000L;

                long preImageTime = 0;
                if (preResfrag != null) {
                    preImageTime = preResfrag.track.createTime;
                }
                //判断是否是同一天，同一天就不用显示日期
                if (DateUtils.isToday(startTime)) {
                    tvTraceDate.setText(context.getString(R.string.date_comm_today));
                    ivIndicatorPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_my_journey_red_point));
                } else {
                    tvTraceDate.setText(TimeUtils.format(startTime, DateFormateConstant.getDate(), true));
                    ivIndicatorPoint.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_my_journey_gray_point));
                }
                if (TimeUtils.isSameDay(startTime, preImageTime)) {
                    tvTraceDate.setVisibility(View.GONE);
                } else {
                    tvTraceDate.setVisibility(View.VISIBLE);
                }


                tvStartTime.setText(TimeUtils.format(track.createTime, DateFormateConstant.getTimeLessSecond(), true));
                tvEndTime.setText(TimeUtils.format(endTime, DateFormateConstant.getTimeLessSecond(), true));
                tvDriveScore.setText(String.valueOf(track.score));
                tvSpeedCutCounts.setText(String.valueOf(track.brakesNum));
                tvSpeedUpCounts.setText(String.valueOf(track.accelerationNum));
                tvSwerveCounts.setText(String.valueOf(track.turnNum));


                // Resets both score views on every bind, so a recycled row never keeps the
                // previous track's visibility.
                if (track.sensorStatus == 0) {
                    scoreLine.setVisibility(View.GONE);
                    scoreLayout.setVisibility(View.GONE);
                } else {
                    scoreLine.setVisibility(View.VISIBLE);
                    scoreLayout.setVisibility(View.VISIBLE);
                }
            }
        }


    }


    /**
     * Only GPS tracks respond. In share mode the item goes straight to sharing. Otherwise the
     * position is remembered and TraceDetailActivity opens for a result.
     */
    private void onItemClickListener(int position) {
        if (tracksList.get(position).track.isGpsTrack()) {
            if (isJumpFromShare) {
                doShareJourney(position);
            } else {
                jumpPosition = position;
                Resfrag resfrag = tracksList.get(position);
                if (resfrag.track == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), TraceDetailActivity.class);
                intent.putExtra("from_which_activity", TAG);
                intent.putExtra("extra_resfrag", (Parcelable) resfrag);
                // Request code 21 must match the case in onActivityResult, which reads the
                // returned "extra_resfrag".
                startActivityForResult(intent, 21);
            }
        }
    }


    /**
     * Builds a list dialog whose item index arrives as which. GPS tracks, when the community flag
     * is on, get Share at 0 and Delete at 1. Every other track gets only Delete at 0, so the
     * switch cases must follow the array order.
     */
    private void onItemLongClickListener(final int position) {
        if (tracksList.get(position).track.isGpsTrack() && GlobalConfig.isSupportBeltetixCommunity()) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            doShareJourney(position);
                            break;
                        case 1:
                            doDeleteItem(position);
                            break;
                        default:
                            break;
                    }
                }
            };
            String arrays[] = {getString(R.string.comm_btn_share), getString(R.string.comm_btn_delete)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setItems(arrays, listener);
            builder.show();
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            doDeleteItem(position);
                            break;
                        default:
                            break;
                    }
                }
            };
            String arrays[] = {getString(R.string.comm_btn_delete)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setItems(arrays, listener);
            builder.show();

        }
    }

    /**
     * The item is looked up by position only when the callback runs. A GPS data path that is a
     * network URL is resolved through DownloadJourneyTask first; a local path opens the share
     * editor at once.
     */
    private void doShareJourney(final int position) {
        ShareUtils.checkShareEnable(activity, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isLogon) {
                Resfrag resfrag = tracksList.get(position);
                if (StringUtils.isNetworkUrl(resfrag.track.gpsDataPath)) {
                    doDownloadMyJourneyDetailInfoFromRemote(resfrag);
                } else {
                    doJumpShareActivity(resfrag);
                }
            }
        });
    }

    /**
     * The position is clamped when the user confirms, because the list may have shrunk while the
     * dialog was open. Position 5 with 3 items left deletes index 2, and an empty list deletes
     * nothing.
     */
    private void doDeleteItem(final int position) {
        SimpleDialog deleteDialog = new SimpleDialog(activity);
        deleteDialog.setSimpleDes(R.string.album_con_confirm_delete_file);
        deleteDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                if (tracksList.isEmpty()) {
                    return;
                }
                int delPos = position;
                if (delPos >= tracksList.size()) {
                    delPos = tracksList.size() -1;
                }else if (delPos < 0) {
                   delPos = 0;
                }
                // The service's result code decides what processMyJourneyDeleteResult does with
                // the row.
                int result = storyService.doDelete(tracksList.get(delPos));
                processMyJourneyDeleteResult(result, delPos);
            }
        });
        deleteDialog.show();
    }

    private void doDownloadMyJourneyDetailInfoFromRemote(Resfrag resfrag) {
        SystemUtils.asyncTaskExec(new DownloadJourneyTask(this, resfrag));
    }

    /**
     * The share editor reads the item from the "extra_resfrag" extra, the same key used for the
     * detail screen.
     */
    private void doJumpShareActivity(Parcelable parcelable) {
        Intent intent = new Intent(activity, ShareEditActivity.class);
        intent.putExtra("extra_resfrag", parcelable);
        startActivity(intent);
    }

    /**
     * Code 1 shows a failure toast. Codes 0 and 4 both remove the row, since 0 falls through into
     * 4. Code 4 also queues the item in the service's needDeleteTrackList, created on first use.
     * Any other code leaves the row unchanged.
     */
    private void processMyJourneyDeleteResult(int result, int position) {
        switch (result) {
            case 1:
                VToast.makeShort(R.string.my_journey_journey_delete_fail);
                break;
            case 0:

            case 4:
                // Clears the initial expanded item if it is the one being removed, so it is no
                // longer referenced.
                if (tracksList.get(position) == expandedItem) {
                    expandedItem = null;
                }
                int itemPosition = position;
                Resfrag resfrag = tracksList.remove(itemPosition);
                // The service's newest-ten list is updated under the fragment's monitor, and only
                // for items whose id is −1.
                synchronized (this) {
                    List<Resfrag> newestTenTrackList = storyService.newestTenTrackList;
                    if (newestTenTrackList != null && resfrag.id == -1) {
                        newestTenTrackList.remove(resfrag);
                    }
                }
                // tracksList is the adapter's own list, so this only notifies.
                tracksAdapter.setList(tracksList);
                // When the last row is gone and the community flag is on, the next page is fetched
                // using the deleted item's creation time as the timestamp.
                if (tracksList.isEmpty() && GlobalConfig.isSupportBeltetixCommunity()) {
                    loadMoreOnLastItemDeleted(resfrag.track.createTime);
                }
                if (result == 4) {
                    if (storyService.needDeleteTrackList == null) {
                        storyService.needDeleteTrackList = new ArrayList<>();
                    }
                    storyService.needDeleteTrackList.add(resfrag);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Connects first when the network is down, using the base class's netMgr. A failed connection
     * only shows a toast.
     */
    private void loadMoreOnLastItemDeleted(final long timeStamp) {
        if (!netMgr.isInternetConnected()) {
            netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {

                @Override
                public void onConnectResult(boolean isSuccess, boolean isRequestByMe) {
                    if (isSuccess) {
                        loadMoreFromTimeStamp(timeStamp);
                    } else {
                        VToast.makeLong(R.string.svr_network_err);
                    }
                }
            });
        } else {
            loadMoreFromTimeStamp(timeStamp);
        }
    }

    /**
     * The remote fetch starts only through the logon check's callback.
     */
    private void loadMoreFromTimeStamp(final long timeStamp) {
        ServerUiUtils.OnLogonCallback callback = new ServerUiUtils.OnLogonCallback() {

            @Override
            public void onLogon(boolean isLogon) {
                SystemUtils.asyncTaskExec(new GetRemoteResTask(MyJourneyFragment.this, timeStamp));
            }
        };
        ServerUiUtils.checkLogonAndDoSomething(activity, callback);
    }

    /**
     * Pull-up paging runs the logon check, then the network check, then
     * LoadMoreFromLastTrackAsyncTask. Each way out must end with onRefreshComplete, or the footer
     * spinner keeps running.
     */
    private void loadMoreOnPullUp() {
        ServerUiUtils.OnLogonCallback callback = new ServerUiUtils.OnLogonCallback() {

            @Override
            public void onLogon(boolean isLogon) {
                if (!netMgr.isInternetConnected()) {
                    netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {

                        @Override
                        public void onConnectResult(boolean isSuccess, boolean isRequestByMe) {
                            if (isSuccess) {
                                SystemUtils.asyncTaskExec(new LoadMoreFromLastTrackAsyncTask(MyJourneyFragment.this));
                            } else {
                                VToast.makeLong(R.string.svr_network_err);
                                // The connect result may not arrive on the main thread, so
                                // stopping the spinner is posted through runOnUi.
                                runOnUi(new Runnable() {

                                    @Override
                                    public void run() {
                                        listView.onRefreshComplete();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    SystemUtils.asyncTaskExec(new LoadMoreFromLastTrackAsyncTask(MyJourneyFragment.this));
                }
            }
        };
        // If the logon check does not run the callback, the pull-up spinner is stopped here;
        // otherwise a failed connection or LoadMoreFromLastTrackAsyncTask stops it.
        if (!ServerUiUtils.checkLogonAndDoSomething(activity, callback)) {
            runOnUi(new Runnable() {

                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Computes the paging timestamp from the current list on the main thread before starting. It
     * then fetches up to 10 remote tracks, appends and re-sorts them, may offer the
     * data-collection dialog, and stops the pull-up spinner.
     */
    private static class LoadMoreFromLastTrackAsyncTask extends WAysnTask<MyJourneyFragment> {

        /**
         * Stays 0 when the fragment is gone or the list is empty, so the request is sent with 0.
         */
        private long minCreateTime;

        public LoadMoreFromLastTrackAsyncTask(MyJourneyFragment my) {
            super(my);
        }

        @Override
        protected List doInBackground(Object... params) {
            return LocalStoryService.instance().getRemoteResFrags(minCreateTime, 10);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyJourneyFragment my = getT();
            if (my == null) {
                return;
            }
            if (my.tracksList == null || my.tracksList.size() <= 0) {
                return;
            }
            // Starts from the last item's time and walks back, keeping the minimum. It stops at
            // the first index whose time is later than the next item's, and never visits index 0.
            // Times [500, 100, 200, 300] give 100 after reaching index 1. Times [300, 200, 100]
            // stop at the first step with 100.
            minCreateTime = my.tracksList.get(my.tracksList.size() - 1).track.createTime;
            for (int i = my.tracksList.size() - 2; i > 0; i--) {
                minCreateTime = Math.min(my.tracksList.get(i).track.createTime, minCreateTime);
                if (my.tracksList.get(i).track.createTime > my.tracksList.get(i + 1).track.createTime) {
                    break;
                }
            }
        }

        @Override
        protected void onResult(Object result) {
            List<Resfrag> nList = null;
            if (result != null) {
                nList = (List<Resfrag>) result;
            }
            MyJourneyFragment my = getT();
            if (my == null) {
                return;
            }
            // An empty page means nothing more to load: stop the spinner, tell the user, and
            // return. A null result skips both branches and only stops the spinner.
            if (nList != null && nList.size() == 0) {
                my.listView.onRefreshComplete();
                VToast.makeLong(R.string.string_show_all_ready);
                return;
            }
            if (nList != null && nList.size() > 0) {
                if (my.tracksList == null) {
                    my.tracksList = new ArrayList<Resfrag>();
                }
                my.tracksList.addAll(nList);
                // Sorted in place so the adapter's shared reference still holds, then redrawn
                // through setList.
                my.reorderJourney(my.tracksList);
                my.tracksAdapter.setList(my.tracksList);
                my.showCollectDataDlg(nList);
            }
            my.listView.onRefreshComplete();
        }
    }

    /**
     * Shows at most one dialog, for the first new track that passes every check. That track must
     * have isGpsTrackLack set, GPS must be supported, collection must not be allowed yet,
     * GlobalConfig.isShowSaveDataToSer must be false, and the community flag must be on.
     * Confirming turns on drive-data collection in the config manager.
     */
    private void showCollectDataDlg(List<Resfrag> nList) {
        if (nList == null) {
            return;
        }
        for (int i = 0; i < nList.size(); i++) {
            if (!nList.get(i).track.isGpsTrackLack() || !FeatureSupportChecker.isSuporGps(null)
                    || AppLib.getInstance().configMgr.isAllowCollectDriveData() || GlobalConfig.isShowSaveDataToSer
                    || !GlobalConfig.isSupportBeltetixCommunity()) {
                continue;
            }

            final InfoSimpleDlg confirmDlg = DialogUitls.createConfirmDlg(getContext(), getStrings(R.string.track_data_allow_collect_tip));
            confirmDlg.isBackCancel = true;
            confirmDlg.setConfirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmDlg.dismiss();
                    AppLib.getInstance().configMgr.setAllowCollectDriveData(true);
                }
            });
            // Set before showing, so later pages in the same process skip the dialog even if this
            // one is dismissed without confirming.
            GlobalConfig.isShowSaveDataToSer = true;
            confirmDlg.show();
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters from the service before the base teardown, so no further remote delete results
     * are delivered to this fragment.
     */
    @Override
    public void onDestroy() {
        storyService.unRegister(this);
        super.onDestroy();
    }

    /**
     * Handling is posted, since the service may call this off the main thread. Data that is not a
     * TrackOptResult is ignored.
     */
    @Override
    public boolean msgArrival(int msgId, final Object data) {
        if (msgId == GlobalMsgID.TRACK_REMOTE_DELETE_RESULT) {
            post(new Runnable() {

                @Override
                public void run() {
                    if (data instanceof TrackOptResult) {
                        TrackOptResult optResult = (TrackOptResult) data;
                        processMyJourneyRemoteDeleteResult(optResult);
                    }
                }
            });
        }
        return false;
    }

    /**
     * Matches rows by identity of the MotionTrack object, not by value, and passes the remote
     * result code to the same handler used for local deletes.
     */
    private void processMyJourneyRemoteDeleteResult(TrackOptResult optResult) {
        MotionTrack track = optResult.track;
        for (int i = 0; i < tracksList.size(); i++) {
            if (tracksList.get(i).track == track) {
                processMyJourneyDeleteResult(optResult.result, i);
            }
        }
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.drive_data);
    }

    /**
     * Only RESULT_OK with data is handled. For request 21, a returned item flagged isDeleted
     * removes the row at jumpPosition through result code 0, which removes it locally without
     * queuing it in needDeleteTrackList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 21:
                Resfrag resfrag = (Resfrag) data.getParcelableExtra("extra_resfrag");
                if (resfrag == null) {
                    return;
                }
                if (resfrag.isDeleted) {
                    processMyJourneyDeleteResult(0, jumpPosition);
                }
                break;
            default:
                break;
        }

    }
}
