/*
 * Hosts the main screen's three tabs in a ViewPager: a device tab (one of two fragments, as
 * GlobalConfig chooses), the on-road tab and the mine tab. The tabs array is the only source of
 * the adapter's pages. curTabIndex, kept current by the page listener, sends the title view,
 * options menu, back key and swipe permission to the tab in front. The screen registers with the
 * device and push managers for parking alarms and new camera alarms, moves their msgArrival
 * callbacks to the UI thread, and unregisters in onDestroy. A static flag marks that a main screen
 * exists, and a splash advert is queried once on create when the launch asks for it.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityMainBinding;
import com.fennera.geely.databinding.ActivityMainContentBeltetixBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.advertising.service.AdConstants;
import com.bririrex.app.sdk.bz.advertising.service.AdvertisingService;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.ui.fragment.AbsTabFragment;
import com.bririrex.app.ui.fragment.DeviceFragment;
import com.bririrex.app.ui.fragment.MineNewFragment;
import com.bririrex.app.ui.fragment.OnRoadFramgent;
import com.bririrex.app.ui.fragment.YoumeraDeviceFragment;
import com.bririrex.app.ui.handlerview.TrackThumbGenerateView;
import com.bririrex.app.ui.widget.dialog.CameraAlarmDlg;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 主页：设备、在路上、我的三个Tab
 */
public class BaseMainActivity extends AbsActionbarActivity {
    /**
     * True while a main screen exists; the splash advert opens only on top of it.
     */
    public static boolean isOnCreate = false;

    private ActivityMainContentBeltetixBinding contentBinding;
    /**
     * Built once in onCreate; its order fixes pages 0 to 2, and every per-tab call indexes it with
     * curTabIndex.
     */
    private AbsTabFragment[] tabs;
    /**
     * Index into tabs of the page in front; onPageSelected still reads the old value to tell that
     * tab it is hidden, so it must move only after that call.
     */
    private int curTabIndex = 0;
    private TrackThumbGenerateView trackThumbView;

    /**
     * Same restart with no extras.
     */
    public static void restartActivity(Context context) {
        restartActivity(context, null);
    }

    /**
     * Brings the main screen to the front, closing what lies above it; each param becomes an extra.
     */
    public static void restartActivity(Context context, Map<String, Object> param) {
        Intent intent = new Intent(context, BaseMainActivity.class);
        // CLEAR_TOP finishes the activities above an existing main screen instead of stacking a
        // second one; NEW_TASK lets a Context that is not an activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                // Values that are not Serializable are skipped silently, so such an entry never
                // reaches the intent while Strings or Integers pass through.
                if (entry.getValue() instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                }
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class turns this activity off, nothing is built; onDestroy checks the same
        // flag before unregistering.
        if (!flagEnabled) {
            return;
        }
        isOnCreate = true;
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        contentBinding = ActivityMainContentBeltetixBinding.inflate(getLayoutInflater(), binding.rlActivityMainContent, true);
        setContentView(binding.getRoot());

        tabs = new AbsTabFragment[]{
                GlobalConfig.isYoumeraCustom() ? new YoumeraDeviceFragment() : new DeviceFragment(),
                new OnRoadFramgent(),
                new MineNewFragment()};
        // Keeping every page alive means no tab fragment is torn down by swiping, so tabs[] always
        // refers to fragments that still have their views.
        contentBinding.pager.setOffscreenPageLimit(tabs.length);
        contentBinding.pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        contentBinding.mainTabs.setViewPager(contentBinding.pager);
        // Order matters: the old tab hears it is hidden before curTabIndex moves, the new one then
        // hears it appears, and only after that is the title bar rebuilt for the new index.
        contentBinding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs[curTabIndex].tabFragmentAppear(false);
                curTabIndex = position;
                tabs[position].tabFragmentAppear(true);
                showTabActionBar();
            }
        });
        // Page 0 gets its title bar here, because no page-selected event fires for the page shown
        // first.
        showTabActionBar();

        trackThumbView = new TrackThumbGenerateView(this);
        // the camera's parking events show over the screen in front, and the new camera alarms open their record
        AppLib.getInstance().devMgr.register(GlobalMsgID.PARKING_LOCAL_ALARM_SHOW_DLG, this);
        AppLib.getInstance().pushMgr.register(GlobalMsgID.PUSH_MSG_NEW_CAMERA_ALARM, this);
        queryAd();
    }

    @Override
    public boolean msgArrival(final int what, final Object obj) {
        runOnUi(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (what == GlobalMsgID.PARKING_LOCAL_ALARM_SHOW_DLG) {
                    // The dialog's owner is the application's curActivity, not this screen, so it
                    // opens over whatever screen is in front.
                    new CameraAlarmDlg(com.bririrex.app.VApplication.getApplication().curActivity, (List<VPushMsg>) obj).show();
                } else if (what == GlobalMsgID.PUSH_MSG_NEW_CAMERA_ALARM) {
                    showCollisionAlarm((VPushMsg) obj);
                }
            }
        });
        return false;
    }

    @Override
    public void onMsg(int what, Object obj) {
        // the camera connected from the device tab opens its live screen
        if (what == android.R.id.checkbox) intoPlayer(obj);
    }

    /** A camera alarm opens its record; the camera's bssid comes with its extend, where it has one. */
    private void showCollisionAlarm(VPushMsg msg) {
        if (msg.infoId <= 0) return; // a server message names no record: Mine > Messages lists it
        Intent intent = new Intent(this, CollisionAlarmActivity.class);
        intent.putExtra("infoId", msg.infoId);
        intent.putExtra(CollisionAlarmActivity.EXTRA_COLLISION_ALARM_MSG_TIME, msg.msgCreatTime);
        try {
            // devbssid is read from the JSON in extend; optString gives null when the key is
            // missing, and a parse failure skips this extra altogether.
            intent.putExtra(CollisionAlarmActivity.EXTRA_COLLISION_BSSID, new JSONObject(msg.extend).optString("devbssid", null));
        } catch (Exception e) {
            // no extend: the record names its camera
        }
        startActivity(intent);
    }

    /**
     * The splash hands on is_need_query_ad; a third-party splash advert then opens over this screen.
     */
    private void queryAd() {
        // Only a launch that carried is_need_query_ad as true asks for an advert; a
        // restartActivity call without that extra shows none.
        if (!getIntent().getBooleanExtra("is_need_query_ad", false)) {
            return;
        }
        int adType = new AdvertisingService(this).getAdShowByPosition(AdConstants.AD_SPLASH);
        // Only this one advert type opens the advert screen; any other type returned for the
        // splash position is ignored.
        if (adType == AdConstants.AD_TYPE_TENCENT) {
            OpenScreenADActivity.navigationAdSplash(this, adType);
        }
    }

    /**
     * The current tab's custom title view goes into the main screen's own title bar.
     */
    private void showTabActionBar() {
        // Cleared first so the bar never holds more than the current tab's view.
        contentBinding.mainActionBar.removeAllViews();
        View customView = tabs[curTabIndex].getCustomView();
        if (customView != null) {
            // A view can have only one parent, and the tab's view may still sit in the bar from an
            // earlier call; adding it without detaching it would throw.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            // inflated with no parent, the view keeps no size of its own: it takes its layout's 48dp
            contentBinding.mainActionBar.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        }
        // the action bar stays hidden: it would cover the tab's title bar, which holds the tab's share
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // tabs is null when onCreate returned early, and the system may still ask for a menu; a
        // result of 0 means the tab has no menu.
        int menuRes = tabs == null ? 0 : tabs[curTabIndex].getOptionsMenu();
        if (menuRes != 0) {
            getMenuInflater().inflate(menuRes, menu);
            // Lets the tab adjust the items just inflated.
            tabs[curTabIndex].onOptionsMenuShow(menu, true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tab sees the item first; only an item it does not handle reaches the base class.
        return tabs[curTabIndex].onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tab may hold the horizontal swipe for itself, such as the newest page of on-road.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Read on every ACTION_DOWN, so each new gesture follows the rule of the tab that is
            // in front when it starts.
            contentBinding.pager.setScrollEenable(tabs[curTabIndex].isAllowSlide());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trackThumbView != null) {
            trackThumbView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trackThumbView != null) {
            trackThumbView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The managers were registered only when onCreate got past the same flag check.
        if (flagEnabled) {
            AppLib.getInstance().devMgr.unRegister(this);
            AppLib.getInstance().pushMgr.unRegister(this);
        }
        // trackThumbView exists only after a full onCreate, the same run that set isOnCreate.
        if (trackThumbView != null) {
            trackThumbView.onDestroy();
            isOnCreate = false;
        }
    }

    @Override
    public void onBackPressed() {
        // A tab that handles the back key itself returns true, and the activity then stays.
        if (!tabs[curTabIndex].onBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Serves the fragments of tabs[] by position, so the adapter and curTabIndex always agree on
     * which fragment a page index means.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabs[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The device tabs have no title of their own.
            String title = tabs[position].getTitle();
            return title != null ? title : getString(R.string.device);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The tabs' fragments are added (and have their views) before one hears it is in front.
            finishUpdate(container);
            super.setPrimaryItem(container, position, object);
        }
    }
}
