package com.bririrex.app.ui.activity;

import static com.bririrex.app.StandInApp.open;
import static com.bririrex.app.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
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

import standin.server.ServerStandIn;

/** The services around the cameras (SIM data plans, repairs, updates, feedback), from their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceJobsTest {
    private static final String ICCID = "89860000000000000001";
    private ServerStandIn server;
    private Device cam;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.start();
        StandInApp.login();
    }

    /** A 4G camera, as the app keeps it once it has connected to it. */
    private Intent forCamera() {
        cam = new Device("127.0.0.1");
        cam.devUuid = "cam-4g-1";
        cam.bssid = "00:11:22:33:44:66";
        cam.ssid = "geely_4g";
        cam.model = "CAM-4G";
        cam.simCardParamInfo.simCcid = ICCID;
        AppLib.getInstance().devMgr.addNewDevice(cam);
        return new Intent().putExtra("extra_uuid", cam.devUuid).putExtra("extra_bssid", cam.bssid);
    }

    @Test
    public void theSimShowsItsStatusPlansAnUnpaidOrderAndItsMonthlyData() throws Exception {
        SimManage4UcpaasActivity manage = open(SimManage4UcpaasActivity.class, forCamera());
        assertTrue(waitFor(() -> ((TextView) manage.findViewById(R.id.sim_used_dataflow)).getText().length() > 0));
        String used = ((TextView) manage.findViewById(R.id.sim_used_dataflow)).getText().toString();
        assertTrue(used, used.startsWith("512"));

        manage.findViewById(R.id.btn_prepaid_phone_immediately).performClick();
        SimFlowBusinessUcpaasActivity business = open(SimFlowBusinessUcpaasActivity.class, shadowOf(manage).getNextStartedActivity());
        GridView plans = business.findViewById(R.id.grid_sim_card_plan);
        assertTrue(waitFor(() -> plans.getAdapter().getCount() == 1));
        business.findViewById(R.id.tv_purchase).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(business.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pay_wechat).performClick();
        assertTrue(waitFor(() -> server.records("simOrders").size() == 2));
        Map<String, Object> order = server.records("simOrders").get(1);
        assertEquals("RP-1G", order.get("ratePlanCode"));
        assertEquals(false, order.get("paid"));
        assertTrue(waitFor(() -> business.getString(R.string.sim_rateplan_handle_wxpay_no_ready).equals(StandInApp.toast())));

        manage.findViewById(R.id.sim_flow_use_detail_ly).performClick();
        SimFlowHisRecordUsedActivity months = open(SimFlowHisRecordUsedActivity.class, shadowOf(manage).getNextStartedActivity());
        ListView rows = (ListView) StandInApp.shows(months.getWindow().getDecorView(), ListView.class);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));

        // the plans' other door, which gives the discount too
        manage.findViewById(R.id.sim_flow_handle_ly).performClick();
        SimFlowBusinessUcpaasActivity again = open(SimFlowBusinessUcpaasActivity.class, shadowOf(manage).getNextStartedActivity());
        GridView plans2 = again.findViewById(R.id.grid_sim_card_plan);
        assertTrue(waitFor(() -> plans2.getAdapter().getCount() == 1));
        assertTrue(StandInApp.shows(plans2.getAdapter().getView(0, null, plans2), "19.9"));

        // the traffic management: the data used and the top-ups, the paid order only
        shadowOf(manage).clickMenuItem(R.id.action_traffic_management);
        SimTheFlowOfSubsidiaryActivity traffic = open(SimTheFlowOfSubsidiaryActivity.class, shadowOf(manage).getNextStartedActivity());
        ViewPager pages = traffic.findViewById(R.id.vp_sim_the_flow_of_subsidiary);
        pages.setCurrentItem(1);
        assertTrue(waitFor(() -> pages.getChildCount() == 2 && StandInApp.row((ListView) StandInApp.shows(pages.getChildAt(1), ListView.class), "2 GB a month") != null));
    }

    @Test
    public void aRepairIsAppliedForFromTheHelpScreensRepairList() throws Exception {
        ProblemHelpActivity help = open(ProblemHelpActivity.class, new Intent());
        help.findViewById(R.id.repair_table_row).performClick();
        RepairActivity repairs = open(RepairActivity.class, shadowOf(help).getNextStartedActivity());
        assertTrue(waitFor(() -> "1".equals(((TextView) repairs.findViewById(R.id.tv_total_repair)).getText().toString())));

        repairs.findViewById(R.id.btn_add_repair).performClick();
        ApplyRepairActivity apply = open(ApplyRepairActivity.class, shadowOf(repairs).getNextStartedActivity());
        ((RadioGroup) apply.findViewById(R.id.rg_purchase_channel1)).check(R.id.rbtn_physical_store);
        ((EditText) apply.findViewById(R.id.et_name)).setText("Li Lei");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.et_repair_reason)).setText("The lens is cracked");
        apply.findViewById(R.id.btn_submit_repair).performClick();
        assertTrue(waitFor(apply::isFinishing));
        Map<String, Object> kept = server.records("repairApplications").get(0);
        assertEquals("cam-4g-1", kept.get("uuid"));
        assertEquals("The lens is cracked", kept.get("faultDes"));
        assertEquals("The lens is cracked", AppLib.getInstance().repairMgr.queryRepairs().get(0).quality.reason);
    }

    @Test
    public void anAppUpdateIsFoundDownloadedAndKeptOnlyWhenItsMd5Matches() throws Exception {
        // the app checks at its start (UpdateMgr.init) and, on a Wi-Fi with internet, fetches the file
        UpdateMgr updates = AppLib.getInstance().updateMgr;
        assertTrue(waitFor(() -> updates.getAppUpdateInfo().isDownload && !updates.isDownloading));
        UpdateInfo app = updates.getAppUpdateInfo();
        assertTrue(app.isNeedUpdate);
        assertEquals("v1.0.8.0101", app.version);
        assertEquals(server.records("updates").get(0).get("md5"), MD5Utils.getFileMd5(new File(app.localFilePath)));
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_app_new_version_tips).getVisibility());

        // a newer version whose file doesn't match its md5 is not kept as downloaded
        Map<String, Object> newer = server.records("updates").get(0);
        newer.put("version", "v1.0.9.0101");
        newer.put("md5", "00000000000000000000000000000000");
        long fetched = server.requests().stream().filter(r -> r.startsWith("GET /files/")).count();
        // the phone joins its Wi-Fi again, which reaches the internet: the app checks for updates
        AppLib.getInstance().appContext.sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED)));
        ShadowLooper.idleMainLooper();
        assertTrue(waitFor(() -> server.requests().stream().filter(r -> r.startsWith("GET /files/")).count() > fetched
                && !updates.isDownloading && "v1.0.9.0101".equals(updates.getAppUpdateInfo().version)));
        assertFalse(updates.getAppUpdateInfo().toString(), updates.getAppUpdateInfo().isDownload);
    }
}
