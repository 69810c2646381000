/*
 * Drives the device-service screens of a logged-in user against ServerStandIn. setUp starts the
 * server, adds one 4G camera bound to user 7, and logs in. Each test then walks the screens by
 * clicking views and opening the intents those clicks start, using StandInApp's waitFor, open and
 * toast helpers. Assertions check both what the screens show and the records the server kept. The
 * SIM test reaches its screens through simScreen and opened, which skip unrelated started
 * activities; the repair test goes through the help tab; the update test watches UpdateMgr's state
 * and the server's request log.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.StandInApp.open;
import static com.bririrex.app.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.utils.MD5Utils;
import com.fennera.geely.R;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import standin.server.ServerStandIn;

/** The services around the cameras (SIM data plans, repairs, updates, feedback), from their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceJobsTest {
    /**
     * The rule from StandInApp wraps every test.
     */
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * Formatted into the camera record's iccid below.
     */
    private static final String ICCID = "89860000000000000001";
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; the camera record is added before login, so the login sees
        // it.
        server = StandInApp.start();
        // the user's 4G camera, bound to his account on the server: his login lists it on the device tab
        server.records("cameras").add(Json.object("""
                {"uuid": "cam-4g-1", "userIds": [7], "name": "Family car", "macAddr": "00:11:22:33:44:66",
                 "bssid": "00:11:22:33:44:66", "ssid": "geely_4g",
                 "productName": "CAM-4G", "iccid": "%s", "category": 5, "mqtt": 1, "status": 1,
                 "bindUsername": "13800000000", "bindNickname": "Road Runner"}""".formatted(ICCID)));
        StandInApp.login();
    }

    /** The screen that the tap on the main screen's view (or grid cell) opens, the screens started before passed over. */
    private static <T extends Activity> T opened(Activity main, Class<T> screen) throws Exception {
        // Reads the main screen's own started-activity queue and consumes intents of other
        // classes. The test fails if no intent of the wanted class arrives before waitFor gives
        // up.
        Intent[] next = {null};
        assertTrue(screen.getSimpleName() + " opens", waitFor(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                next[0] = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return next[0] != null;
        }));
        return open(screen, next[0]);
    }

    /** The SIM screen, from the SIM cell of the camera's card on the device tab, once the card shows the camera online. */
    private static SimManage4UcpaasActivity simScreen() throws Exception {
        // A fresh main screen is opened for each SIM test.
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        GridView[] cells = {null};
        assertTrue(waitFor(() -> {
            RecyclerView devices = main.findViewById(R.id.rv_device_fragment_youmera);
            if (devices == null) return false;
            // Each poll measures and lays the list out at exactly 1080 by 1920, so the adapter's
            // first item gets a child view that can be read.
            devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            devices.layout(0, 0, 1080, 1920);
            View card = devices.getChildAt(0);
            cells[0] = card == null ? null : card.findViewById(R.id.gridview);
            // Waits until the first card's status text equals g4_dev_status_online; cells is
            // refilled on each poll, so it holds that card's grid when the wait ends.
            return card != null && main.getString(R.string.g4_dev_status_online).contentEquals(
                    ((TextView) card.findViewById(R.id.tv_device_connect_status)).getText());
        }));
        // Views are built straight from the grid's adapter, and every cell showing the sim_manage
        // text is clicked.
        for (int i = 0; i < cells[0].getAdapter().getCount(); i++) {
            View cell = cells[0].getAdapter().getView(i, null, cells[0]);
            if (StandInApp.shows(cell, main.getString(R.string.sim_manage))) cells[0].performItemClick(cell, i, i);
        }
        return opened(main, SimManage4UcpaasActivity.class);
    }

    @Test
    public void theSimShowsItsStatusPlansAnUnpaidOrderAndItsMonthlyData() throws Exception {
        SimManage4UcpaasActivity manage = simScreen();
        assertTrue(waitFor(() -> ((TextView) manage.findViewById(R.id.sim_used_dataflow)).getText().length() > 0));
        String used = ((TextView) manage.findViewById(R.id.sim_used_dataflow)).getText().toString();
        // Only the leading digits of the used data are checked, as displayed.
        assertTrue(used, used.startsWith("512"));

        manage.findViewById(R.id.btn_prepaid_phone_immediately).performClick();
        // open gets the intent the SIM screen started, so the plans screen receives its extras.
        SimFlowBusinessUcpaasActivity business = open(SimFlowBusinessUcpaasActivity.class, shadowOf(manage).getNextStartedActivity());
        GridView plans = business.findViewById(R.id.grid_sim_card_plan);
        assertTrue(waitFor(() -> plans.getAdapter().getCount() == 1));
        business.findViewById(R.id.tv_purchase).performClick();
        ShadowLooper.idleMainLooper();
        // Purchase opens a popup window, and the WeChat option in it is tapped.
        shadowOf(business.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pay_wechat).performClick();
        // A count of two means one order besides the one already kept; the new order is at index
        // 1.
        assertTrue(waitFor(() -> server.records("simOrders").size() == 2));
        Map<String, Object> order = server.records("simOrders").get(1);
        assertEquals("RP-1G", order.get("ratePlanCode"));
        assertEquals(false, order.get("paid"));
        assertTrue(waitFor(() -> business.getString(R.string.sim_rateplan_handle_wxpay_no_ready).equals(StandInApp.toast())));

        manage.findViewById(R.id.sim_flow_use_detail_ly).performClick();
        SimFlowHisRecordUsedActivity months = open(SimFlowHisRecordUsedActivity.class, shadowOf(manage).getNextStartedActivity());
        ListView rows = (ListView) StandInApp.shows(months.getWindow().getDecorView(), ListView.class);
        // The monthly usage list shows exactly one row.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));

        // the plans' other door, which gives the discount too
        manage.findViewById(R.id.sim_flow_handle_ly).performClick();
        SimFlowBusinessUcpaasActivity again = open(SimFlowBusinessUcpaasActivity.class, shadowOf(manage).getNextStartedActivity());
        GridView plans2 = again.findViewById(R.id.grid_sim_card_plan);
        assertTrue(waitFor(() -> plans2.getAdapter().getCount() == 1));
        // The first plan cell from this second entry shows 19.9.
        assertTrue(StandInApp.shows(plans2.getAdapter().getView(0, null, plans2), "19.9"));

        // the traffic management: the data used and the top-ups, the paid order only
        shadowOf(manage).clickMenuItem(R.id.action_traffic_management);
        SimTheFlowOfSubsidiaryActivity traffic = open(SimTheFlowOfSubsidiaryActivity.class, shadowOf(manage).getNextStartedActivity());
        ViewPager pages = traffic.findViewById(R.id.vp_sim_the_flow_of_subsidiary);
        // The second page is selected; the wait then needs both pages built and the second page's
        // list holding a "2 GB a month" row.
        pages.setCurrentItem(1);
        assertTrue(waitFor(() -> pages.getChildCount() == 2 && StandInApp.row((ListView) StandInApp.shows(pages.getChildAt(1), ListView.class), "2 GB a month") != null));
    }

    @Test
    public void aRepairIsAppliedForFromTheHelpScreensRepairList() throws Exception {
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        main.findViewById(R.id.table_row_help).performClick();
        ProblemHelpActivity help = opened(main, ProblemHelpActivity.class);
        help.findViewById(R.id.repair_table_row).performClick();
        RepairActivity repairs = open(RepairActivity.class, shadowOf(help).getNextStartedActivity());
        // Waits until the repair list's total reads 1.
        assertTrue(waitFor(() -> "1".equals(((TextView) repairs.findViewById(R.id.tv_total_repair)).getText().toString())));

        repairs.findViewById(R.id.btn_add_repair).performClick();
        ApplyRepairActivity apply = open(ApplyRepairActivity.class, shadowOf(repairs).getNextStartedActivity());
        ((RadioGroup) apply.findViewById(R.id.rg_purchase_channel1)).check(R.id.rbtn_physical_store);
        ((EditText) apply.findViewById(R.id.et_name)).setText("Li Lei");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.et_repair_reason)).setText("The lens is cracked");
        apply.findViewById(R.id.btn_submit_repair).performClick();
        // The apply screen finishing marks the submit as done; only then are the server's records
        // read.
        assertTrue(waitFor(apply::isFinishing));
        Map<String, Object> kept = server.records("repairApplications").get(0);
        assertEquals("cam-4g-1", kept.get("uuid"));
        assertEquals("The lens is cracked", kept.get("faultDes"));
        // The app's repairMgr holds the submitted reason as well as the server.
        assertEquals("The lens is cracked", AppLib.getInstance().repairMgr.queryRepairs().get(0).quality.reason);
    }

    @Test
    public void anAppUpdateIsFoundDownloadedAndKeptOnlyWhenItsMd5Matches() throws Exception {
        // the app checks at its start (UpdateMgr.init) and, on a Wi-Fi with internet, fetches the file
        UpdateMgr updates = AppLib.getInstance().updateMgr;
        // Waits for the download started at app start: isDownload is true and no download is
        // running.
        assertTrue(waitFor(() -> updates.getAppUpdateInfo().isDownload && !updates.isDownloading));
        UpdateInfo app = updates.getAppUpdateInfo();
        assertTrue(app.isNeedUpdate);
        assertEquals("v1.0.8.0101", app.version);
        // The downloaded file hashes to the md5 the server lists.
        assertEquals(server.records("updates").get(0).get("md5"), MD5Utils.getFileMd5(new File(app.localFilePath)));
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_app_new_version_tips).getVisibility());

        // a newer version whose file doesn't match its md5 is not kept as downloaded
        Map<String, Object> newer = server.records("updates").get(0);
        newer.put("version", "v1.0.9.0101");
        newer.put("md5", "00000000000000000000000000000000");
        // File downloads counted so far, so the wait below can tell that a new fetch happened.
        long fetched = server.requests().stream().filter(r -> r.startsWith("GET /files/")).count();
        // the phone joins its Wi-Fi again, which reaches the internet: the app checks for updates
        AppLib.getInstance().appContext.sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED)));
        ShadowLooper.idleMainLooper();
        // Needs a new file fetch, no download running, and the new version recorded in the update
        // info.
        assertTrue(waitFor(() -> server.requests().stream().filter(r -> r.startsWith("GET /files/")).count() > fetched
                && !updates.isDownloading && "v1.0.9.0101".equals(updates.getAppUpdateInfo().version)));
        // isDownload stays false for a file whose digest doesn't match the server's md5.
        assertFalse(updates.getAppUpdateInfo().toString(), updates.getAppUpdateInfo().isDownload);
    }
}
