package com.bririrex.app.ui.activity;

import static com.bririrex.app.StandInApp.open;
import static com.bririrex.app.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.fennera.geely.R;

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
        // a 4G camera, as the app keeps it once it has connected to it
        cam = new Device("127.0.0.1");
        cam.devUuid = "cam-4g-1";
        cam.bssid = "00:11:22:33:44:66";
        cam.ssid = "geely_4g";
        cam.model = "CAM-4G";
        cam.simCardParamInfo.simCcid = ICCID;
        AppLib.getInstance().devMgr.addNewDevice(cam);
    }

    private Intent forCamera() {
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
        assertTrue(waitFor(() -> plans2.getAdapter().getCount() == 1 && plans2.getChildCount() == 1));

        // the traffic management: the data used and the top-ups, the paid order only
        shadowOf(manage).clickMenuItem(R.id.action_traffic_management);
        SimTheFlowOfSubsidiaryActivity traffic = open(SimTheFlowOfSubsidiaryActivity.class, shadowOf(manage).getNextStartedActivity());
        ViewPager pages = traffic.findViewById(R.id.vp_sim_the_flow_of_subsidiary);
        pages.setCurrentItem(1);
        assertTrue(waitFor(() -> StandInApp.shows(pages, "2 GB a month")));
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
}
