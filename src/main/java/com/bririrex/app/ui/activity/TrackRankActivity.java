/*
 * Shows a three-tab ranking screen for average drive score, total mileage and total time, all
 * built from one AllTrackRank object. onCreate binds the views, sets up the toolbar and tabs,
 * reads the current user, then calls queryRanks. queryRanks reads a cached ranking on a background
 * task and goes to the network when there is no cache or it was not created today; network results
 * are saved back to the cache on another thread. On the UI thread the result is cloned and each
 * list is given the current user's entry at its head. The data then goes to three fragments
 * through a pager adapter, and a dialog may appear on Mondays. When offline, a hint view lets the
 * user start a reconnect that re-runs the query, and onResume retries while the last attempt left
 * the network disconnected.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.trackRank.model.AllTrackRank;
import com.bririrex.app.sdk.bz.trackRank.model.MileageRank;
import com.bririrex.app.sdk.bz.trackRank.model.ScoreRank;
import com.bririrex.app.sdk.bz.trackRank.model.TimeRank;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.fragment.DriverScoreRankTabFragment;
import com.bririrex.app.ui.fragment.MileageRankTabFragment;
import com.bririrex.app.ui.fragment.TimeRankTabFragment;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.widget.SubTitleView;
import com.bririrex.app.ui.widget.dialog.RankDialogFragment;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 排行榜页面
 */
public class TrackRankActivity extends AbsActionbarActivity implements AppBarLayout.OnOffsetChangedListener {
    private static final String TAG = "TrackRankActivity";
    private TabLayout tabLayout;
    private LinearLayout indicatorLayout;
    private ViewPager vpRank;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private SubTitleView toolbarHeaderView;
    private SubTitleView floatHeaderView;
    private RelativeLayout rlytNoNetworkHint;
    /**
     * Set by switchNetwork when there is no internet and updated from the reconnect result;
     * onResume reads it to decide whether to try again.
     */
    private boolean isNetworkDisconnected;

    /**
     * Flipped each time onOffsetChanged changes toolbarHeaderView's visibility, so setVisibility
     * is only called when the collapse crosses the fully-collapsed point, not on every scroll
     * offset.
     */
    private boolean isHideToolbarView = false; // 是否隐藏了小的toolbar
    public static final String CONTENT_LIST = "content_list";
    /**
     * Bundle key under which the processed AllTrackRank is handed to each tab fragment and to
     * RankDialogFragment.
     */
    public static final String ALL_RANK = "All_Rank";
    /**
     * Titles built by initTabLayout; the same list is the adapter's page titles, so its order must
     * match the fragment order in updateAdapterData.
     */
    private List<String> tabList;
    /**
     * Read in onCreate before queryRanks; processData compares list entries against it with
     * simpleEquals, so it must be set before the first query finishes.
     */
    private User currentUser = null;

    private void checkActionBarUseResBg() {
        // Recolors the collapsing toolbar, its scrim and the status bar only when the resource
        // manager flags an update and the app runs in BelteTix mode. It is called after initView
        // because it needs collapsingToolbar, and it replaces the red status bar color set just
        // before in onCreate.
        ResourceService resourceMgr = AppLib.getInstance().resMgr;
        // 使用资源配置的appbar背景色
        if (resourceMgr.isShouldUpdate && GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
            int color = resourceMgr.getColor(resourceMgr.mResColor);
            collapsingToolbar.setBackgroundColor(color);
            collapsingToolbar.setContentScrimColor(color);
            StatusBarCompat.setStatusBarColor(TrackRankActivity.this, color);
        }
    }

    private void initTabLayout() {
        // Labels are added in the fixed order score, mileage, time, matching the fragments.
        // TabLayout.setupWithViewPager later rebuilds the tabs from the adapter's page titles,
        // which come from this same list.
        tabList = new ArrayList<>();
        tabList.add(getString(R.string.track_rank_tab_average_drive_score));
        tabList.add(getString(R.string.track_rank_tab_drive_total_mileage));
        tabList.add(getString(R.string.track_rank_tab_drive_total_time));

        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(2)));
    }

    private void initView() {
        // All view fields are bound here, so this must run before checkActionBarUseResBg, the
        // header bindings or any query touches them.
        appBarLayout = this.findViewById(R.id.app_bar_layout);
        collapsingToolbar = this.findViewById(R.id.collapsing_toolbar);
        toolbar = this.findViewById(R.id.toolbar);
        tabLayout = this.findViewById(R.id.tabs);
        indicatorLayout = this.findViewById(R.id.indicator_layout);
        vpRank = this.findViewById(R.id.vp_rank);
        toolbarHeaderView = this.findViewById(R.id.toolbar_header_view);
        floatHeaderView = this.findViewById(R.id.float_header_view);
        rlytNoNetworkHint = this.findViewById(R.id.rlyt_no_network_hint);
        // Tapping the no-network hint starts switchNetwork, which reconnects if needed and then
        // queries again.
        rlytNoNetworkHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNetwork();
            }
        });
    }

    /**
     * 后台获取排行榜数据
     */
    private void queryRanks() {
        // doInBackground runs off the UI thread and may do disk or network work; onPostExecute
        // runs on the UI thread and is the only place views are touched.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, AllTrackRank>() {
            // Each query creates its own task, so this flag belongs to a single query: set in
            // doInBackground and read in onPostExecute.
            private boolean isGetFromServer = false; // 数据是否从服务器获取的
            @Override
            protected AllTrackRank doInBackground(Object... params) {
                // The same cache key is used by cacheNewObject when saving, so a saved network
                // result is what later queries read here.
                AllTrackRank cacheOjb = VCacheUtil.cacheObject.getSerialObj("cache_obj_track_rank_activity", AllTrackRank.class);
                // The cache only counts when its createTime falls on today's date. For example, an
                // object created yesterday triggers a network fetch. The network result may be
                // null.
                if (cacheOjb == null || !TimeUtils.isSameDay(cacheOjb.createTime, System.currentTimeMillis())) {
                    isGetFromServer = true;
                    return AppLib.getInstance().trackRankMgr.getTrackRankFromNetwork();
                }
                return cacheOjb;
            }

            @Override
            protected void onPostExecute(AllTrackRank result) {
                super.onPostExecute(result);

                // The hint stays hidden when online or when any data came back, so it shows only
                // when offline and both cache and network gave nothing.
                if (NetworkUtils.isInternetConnected() || result != null) {
                    rlytNoNetworkHint.setVisibility(View.GONE);
                } else {
                    rlytNoNetworkHint.setVisibility(View.VISIBLE);
                }

                // Only data freshly fetched from the network is written back; a cache hit is not
                // rewritten.
                if (isGetFromServer) {
                    cacheNewObject(result);
                }

                // processData adds and removes list entries, and it is given this clone rather
                // than result, which cacheNewObject has passed to the background save. If cloning
                // fails, allTrackRank stays null and processData builds placeholder entries
                // instead.
                AllTrackRank allTrackRank = null;
                if (result != null) {
                    try {
                        allTrackRank = (AllTrackRank) result.clone(); // clone对象
                    } catch (Exception e) {
                        e.printStackTrace();
                        VLog.e(TAG, e);
                    }
                }
                // After processing, the tabs, indicator and pager are made visible, the adapter is
                // rebuilt, and the Monday dialog check runs, in that order.
                AllTrackRank obj = processData(allTrackRank);
                tabLayout.setVisibility(View.VISIBLE);
                indicatorLayout.setVisibility(View.VISIBLE);
                vpRank.setVisibility(View.VISIBLE);
                updateAdapterData(obj);
                showDialog(obj);
            }

            /**
             * 缓存数据
             * @param result
             */
            private void cacheNewObject(final AllTrackRank result) {
                // A null result is skipped, so a failed fetch leaves any existing cache untouched.
                // The write runs on a VRunnable thread so the UI thread does not wait on
                // serialization.
                if (result == null)
                    return;
                new VRunnable(TAG + "save_obj_cache") {
                    @Override
                    public void vrun() {
                        VCacheUtil.cacheObject.putSerialObj("cache_obj_track_rank_activity", result);
                    }
                }.start();
            }

            /**
             * 将当前用户的排名信息放到各排行列表的首位（没有排名时补一条空记录）
             *
             * @param allTrackRank
             */
            private AllTrackRank processData(AllTrackRank allTrackRank) {
                // A missing object becomes an empty AllTrackRank, so every list gets handled below
                // and showDialog can always read index 0 of each list.
                if (allTrackRank == null) {
                    allTrackRank = new AllTrackRank();
                }

                // A missing list becomes a single entry for userMgr's user with value 0 and rank
                // 0. Rank 0 is outside inTen's range, so that entry never triggers the dialog.
                if (allTrackRank.scoreRank == null) {
                    allTrackRank.scoreRank = new ArrayList<>();
                    ScoreRank scoreRank = new ScoreRank();
                    scoreRank.score = 0;
                    scoreRank.rank = 0;
                    scoreRank.user = AppLib.getInstance().userMgr.getUser();
                    allTrackRank.scoreRank.add(scoreRank);
                } else {
                    ScoreRank sRank = null;
                    // The loop does not break, so if several entries match the current user, the
                    // last one wins.
                    for (ScoreRank scoreRank : allTrackRank.scoreRank) {
                        if (currentUser.simpleEquals(scoreRank.user)) {
                            sRank = scoreRank;
                        }
                    }

                    // When the user has no entry, a new one is created for currentUser, so the
                    // head of the list always describes this user.
                    if (sRank == null) {
                        sRank = new ScoreRank();
                        sRank.user = currentUser;
                    }

                    // An entry ranked beyond 10 is moved to the head. One ranked 1 to 10 stays in
                    // its list position as well, so the user appears both at the head and in
                    // place. For example, rank 15 gives one copy at index 0; rank 3 gives index 0
                    // plus its old slot, now shifted down by one.
                    if (sRank.rank > 10) {
                        allTrackRank.scoreRank.remove(sRank);
                    }
                    allTrackRank.scoreRank.add(0, sRank);
                }

                // Same steps as the score list: a placeholder when missing, otherwise find the
                // user, move entries ranked beyond 10, and insert at the head.
                if (allTrackRank.mileageRank == null) {
                    allTrackRank.mileageRank = new ArrayList<>();
                    MileageRank mileageRank = new MileageRank();
                    mileageRank.mileage = 0;
                    mileageRank.rank = 0;
                    mileageRank.user = AppLib.getInstance().userMgr.getUser();
                    allTrackRank.mileageRank.add(mileageRank);
                } else {
                    MileageRank mRank = null;
                    for (MileageRank mileageRank : allTrackRank.mileageRank) {
                        if (currentUser.simpleEquals(mileageRank.user)) {
                            mRank = mileageRank;
                        }
                    }

                    if (mRank == null) {
                        mRank = new MileageRank();
                        mRank.user = currentUser;
                    }

                    if (mRank.rank > 10) {
                        allTrackRank.mileageRank.remove(mRank);
                    }
                    allTrackRank.mileageRank.add(0, mRank);
                }

                // Same steps again for the time list; after this block all three lists start with
                // the current user's entry.
                if (allTrackRank.timeRank == null) {
                    allTrackRank.timeRank = new ArrayList<>();
                    TimeRank timeRank = new TimeRank();
                    timeRank.time = 0;
                    timeRank.rank = 0;
                    timeRank.user = AppLib.getInstance().userMgr.getUser();
                    allTrackRank.timeRank.add(timeRank);
                } else {
                    TimeRank tRank = null;
                    for (TimeRank timeRank : allTrackRank.timeRank) {
                        if (currentUser.simpleEquals(timeRank.user)) {
                            tRank = timeRank;
                        }
                    }

                    if (tRank == null) {
                        tRank = new TimeRank();
                        tRank.user = currentUser;
                    }

                    if (tRank.rank > 10) {
                        allTrackRank.timeRank.remove(tRank);
                    }
                    allTrackRank.timeRank.add(0, tRank);
                }
                return allTrackRank;
            }
        });
    }

    /**
     * 切换网络
     */
    private void switchNetwork() {
        // Any open dialogs are closed before reconnecting or re-querying, so stale dialogs do not
        // stay over the refreshed list.
        VDialog.dismissAll();
        // 切换实际网络连接
        if (!netMgr.isInternetConnected()) {
            // The flag is set before the connect task starts, so if the activity is paused before
            // a result arrives, onResume tries again.
            isNetworkDisconnected = true;
            WaitingDialog dlg = WaitingDialog.createGeneralDialog(this, getString(R.string.comm_con_wait_internet_switch));
            dlg.show(50);
            netMgr.startInternetConnectTask(new NetworkConnectListener() {

                @Override
                public boolean onPreConn(boolean isConnected, boolean isCheckConnected) {
                    return false;
                }

                @Override
                public void onConnectResult(boolean success, boolean islocalIp) {
                    // The query runs whether or not the reconnect worked. On failure the hint
                    // becomes visible again unless cached data is found, and the flag stays true
                    // so onResume retries.
                    isNetworkDisconnected = !success;
                    VDialog.dismissAll();
                    queryRanks();
                }

                @Override
                public void onException(int type) {
                }

                @Override
                public boolean onConnecting() {
                    // Reports whether the activity is no longer shown.
                    return !isActivityShow();
                }
            });
        } else {
            // Already online, so the data is queried directly.
            isNetworkDisconnected = false;
            queryRanks();
        }
    }

    /**
     * 更新Adapter中数据
     */
    private void updateAdapterData(AllTrackRank allTrackRank) {

        // New fragment instances are built on every call, all given the same processed
        // AllTrackRank, so each query or reconnect replaces the whole pager content.
        List<Fragment> mFragments = new ArrayList<>();

        // 添加平均驾驶评分Fragment
        DriverScoreRankTabFragment driverScoreRankTabFragment = new DriverScoreRankTabFragment();
        Bundle driverScoreRankTabBundle = new Bundle();
        driverScoreRankTabBundle.putParcelable(ALL_RANK, allTrackRank);
        driverScoreRankTabFragment.setArguments(driverScoreRankTabBundle);
        mFragments.add(driverScoreRankTabFragment);

        // 添加驾驶总里程Fragment
        MileageRankTabFragment mileageRankFragment = new MileageRankTabFragment();
        Bundle mileageRankFBundle = new Bundle();
        mileageRankFBundle.putParcelable(ALL_RANK, allTrackRank);
        mileageRankFragment.setArguments(mileageRankFBundle);
        mFragments.add(mileageRankFragment);

        // 添加驾驶总时长Fragment
        TimeRankTabFragment timeRankFragment = new TimeRankTabFragment();
        Bundle timeRankFBundle = new Bundle();
        timeRankFBundle.putParcelable(ALL_RANK, allTrackRank);
        timeRankFragment.setArguments(timeRankFBundle);
        mFragments.add(timeRankFragment);

        // 构建FragmentAdapter适配器对象
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),
                mFragments, tabList);
        // Setting the adapter before setupWithViewPager lets the TabLayout take its tabs and
        // titles from it.
        vpRank.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(vpRank);
        vpRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator row under the tabs in step with the page the user swipes or
                // taps to.
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 排行榜适配器
     */
    public static class TabFragmentAdapter extends FragmentPagerAdapter {
        // fragment列表
        private List<Fragment> mFragments;
        // tab名的列表
        private List<String> mTitles;

        /**
         * The fragment list and title list are indexed together; titles must have at least as many
         * entries as fragments.
         */
        public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles){
            super(fm);
            this.mFragments = fragments;
            this.mTitles = titles;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter uses the item id to tag and reuse fragments in the
            // FragmentManager. Using each instance's identity hash gives a rebuilt adapter's new
            // fragments their own ids, so fragments holding older data are not picked up again.
            return System.identityHashCode(mFragments.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    private void updateIndicator(int position) {
        // Each child of indicatorLayout is assumed to be a LinearLayout, one per tab. Only the
        // child at position is shown; the others become INVISIBLE rather than GONE so they keep
        // their space and the row does not shift.
        LinearLayout layoutChild;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            layoutChild = (LinearLayout) indicatorLayout.getChildAt(i);
            layoutChild.setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity_layout);

        // This default red is overwritten by checkActionBarUseResBg when a resource color applies.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.comm_text_color_red));
        initView();
        checkActionBarUseResBg();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_back_nor);
        //不显示actionbar默认标题，在collapsingToolbar中显示
        collapsingToolbar.setTitle(" ");

        // The same title and subtitle go to both headers: one sits in the toolbar, the other
        // floats in the expanded app bar. onOffsetChanged decides when the toolbar one is visible.
        toolbarHeaderView.bindTo(getString(R.string.track_rank_rank_list), getString(R.string.track_rank_rank_list_subtitle));
        floatHeaderView.bindTo(getString(R.string.track_rank_rank_list), getString(R.string.track_rank_rank_list_subtitle));
        appBarLayout.addOnOffsetChangedListener(this);

        // Must come before queryRanks, since processData compares entries with this user.
        currentUser = AppLib.getInstance().userMgr.getUser();
        initTabLayout();
        queryRanks();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The fraction collapsed is abs(offset)/range. With range 300, an offset of -300 gives
        // 1.0, fully collapsed, so the toolbar header shows; -150 gives 0.5, so it hides. With a
        // range of 0 the division gives NaN, which fails both tests, so nothing changes.
        int scrollRange = appBarLayout.getTotalScrollRange();
        float precent = (float)Math.abs(verticalOffset)/(float)scrollRange;
        if (precent == 1 && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
        } else if (precent < 1 && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries only when the last check or reconnect left the network down; otherwise returning
        // to the screen keeps the data already loaded.
        if (isNetworkDisconnected) {
            switchNetwork();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    public void showDialog(AllTrackRank allTrackRank) {
        // Day 2 of DAY_OF_WEEK is Calendar.MONDAY, so the dialog is considered only on Mondays.
        GregorianCalendar gc = new GregorianCalendar();
        int dayOfWeek = gc.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 2) {
            // The saved time defaults to 0, which is never today, so the first eligible Monday
            // shows the dialog. Later calls that day are skipped.
            long lastShowTime = (long) VParams.getParam("track_rank_dialog_show_time_taglong", (long) 0);
            boolean isSameDay = TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis());
            // Skipped once the fragment manager has saved state, because showing a DialogFragment
            // after that point throws.
            if (!isSameDay && !getSupportFragmentManager().isStateSaved()){
                // Index 0 is the current user's entry that processData placed at the head. The
                // dialog shows if the user is in the top 10 of any of the three lists.
                if(inTen(allTrackRank.mileageRank.get(0).rank)
                || inTen(allTrackRank.timeRank.get(0).rank) || inTen(allTrackRank.scoreRank.get(0).rank)){
                    // The time is stored before showing, so a second query on the same Monday does
                    // not show the dialog again.
                    VParams.putParam("track_rank_dialog_show_time_taglong", System.currentTimeMillis());
                    RankDialogFragment editNameDialog = new RankDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(ALL_RANK, allTrackRank);
                    editNameDialog.setArguments(bundle);
                    editNameDialog.show(getSupportFragmentManager(), "EditNameDialog");
                }
            }
        }
    }

    private boolean inTen(int value) {
        // Accepts ranks 1 through 10 inclusive; 0, used by the placeholder entries, does not
        // count.
        if (value > 0 && value <= 10)
            return true;
        return false;
    }
}
