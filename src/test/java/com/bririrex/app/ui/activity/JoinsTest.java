/*
 * Robolectric tests that start each screen-to-screen hand-off from the place where the app begins
 * it, then check the Intent, popup or fragment that results. Before every test the SDK is started
 * and a Device is built, but only addDevice registers that device, so a test that needs a known
 * camera calls it first. Started screens are read from the application shadow's queue of started
 * Intents through nextStarted. Every read consumes entries, so a test discards entries it doesn't
 * want before it looks for the one it expects. Private members of the screens, such as
 * onLoginResult and the orders list, are reached by reflection.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.goodsmgr.model.OrderInfo;
import com.bririrex.app.sdk.bz.push.model.VPushConstant;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.ui.ad.ADInit;
import com.bririrex.app.ui.fragment.DeviceGSensorListFragment;
import com.bririrex.app.ui.fragment.DeviceRemoteCtrlPairingFragment;
import com.fennera.geely.R;
import com.fennera.geely.getui.VPushIntentService;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The parts that the app joins: each job from where the app starts it (the login screen, the
 * push service, the main screen's tabs, the settings rows).
 */
@RunWith(RobolectricTestRunner.class)
public class JoinsTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * Built anew before every test. Only addDevice hands it to the device manager, so a test that
     * skips that call runs with no camera known.
     */
    private Device device;

    @Before
    public void initSdk() throws Exception {
        // as SplashActivity's start does
        ScreensOpenTest.startSdk();
        // The identifiers below are fixed so that assertions and Intent extras can match them. The
        // bssid is the same one carried as devbssid in the pushed alarm tested below.
        device = new Device("127.0.0.1");
        device.devUuid = "test-uuid-1";
        device.bssid = "00:11:22:33:44:55";
        device.ssid = "CARDV_TEST";
        device.model = "CAM-1";
    }

    /** The camera, as the app adds it when it has connected to one. */
    private void addDevice() {
        // Adds the device to the SDK's device manager and sets up its router. It does not mark the
        // device connected; settingsRowsOpenTheFragmentsThatTheyName does that separately with
        // forceUpdateDeviceConnected.
        AppLib.getInstance().devMgr.addNewDevice(device);
        DeviceRouterMgr.getInstance().initDeviceRouter(device);
    }

    /**
     * Removes and returns one Intent from the application's queue of started activities, or null
     * once the queue is empty. Each call consumes an entry, so a second call never sees the same
     * Intent.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Discards queued Intents until it finds one whose component class name equals cls. Intents
     * without a component are skipped too. Every Intent passed over is lost, and when nothing
     * matches the method returns null with the queue emptied.
     */
    private static Intent nextStarted(Class<? extends Activity> cls) {
        Intent next;
        while ((next = nextStarted()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }

    private static BaseMainActivity openMain() {
        // setup() runs create, start, post-create, resume and visible. The idle afterwards runs
        // the work the screen posted to the main looper while it came up.
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void loginFromTheIntroClosesIt() throws Exception {
        // The intro is built first and left open, so the test can see whether the login result
        // closes it as well as the login screen.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent()).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();

        // the server's answer comes back to the screen as its login task's result: logged in
        Method onResult = LoginActivity.class.getDeclaredMethod("onLoginResult", int.class, User.class);
        onResult.setAccessible(true);
        onResult.invoke(login, 0, null);

        assertTrue(login.isFinishing());
        assertTrue("the intro stays open after the login", intro.isFinishing());
    }

    @Test
    public void pushedCameraAlarmOpensItsRecordOverTheMainScreen() throws Exception {
        // A logged-in user and an open main screen are set up before the push arrives, so the
        // alarm lands over the main screen.
        com.bririrex.app.StandInApp.login();
        openMain();
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        // Discards one Intent already queued. nextStarted(CollisionAlarmActivity.class) below
        // passes over any others.
        nextStarted();

        // The msgType, infoId and msgCreatTime values, and the devbssid inside the escaped extend
        // string, reappear below as the alarm Intent's extras. This message type is the one the
        // assertions tie to CollisionAlarmActivity.
        assertTrue(PushManager.getInstance().pushMessage("{\"msgId\":41,\"msgType\":6,\"infoId\":99,"
                + "\"msgCreatTime\":1700000000000,\"msgTheme\":\"collision\",\"extend\":\"{\\\"devbssid\\\":\\\"00:11:22:33:44:55\\\"}\"}"));
        ShadowLooper.idleMainLooper();

        Intent alarm = nextStarted(CollisionAlarmActivity.class);
        assertNotNull("the alarm opens nothing", alarm);
        assertEquals(99L, alarm.getLongExtra("infoId", 0));
        assertEquals(1700000000000L, alarm.getLongExtra(CollisionAlarmActivity.EXTRA_COLLISION_ALARM_MSG_TIME, 0));
        assertEquals("00:11:22:33:44:55", alarm.getStringExtra(CollisionAlarmActivity.EXTRA_COLLISION_BSSID));
        // the record that the server keeps for the alarm: the camera's picture of the knock, and
        // its front video, laid out on the first open one picture high (196 dp), with its play button
        CollisionAlarmActivity record = Robolectric.buildActivity(CollisionAlarmActivity.class, alarm).setup().get();
        android.view.ViewGroup videos = record.findViewById(R.id.video_content_view);
        // Polls until the video container has a first child whose layout is finished, because that
        // child's height is only final then.
        assertTrue(com.bririrex.app.StandInApp.waitFor(() -> videos.getChildCount() > 0 && !videos.getChildAt(0).isLayoutRequested()));
        android.view.View video = videos.getChildAt(0);
        assertTrue(record.findViewById(R.id.front_layout).isShown());
        assertTrue(video.isShown() && video.findViewById(R.id.paly_load_view).isShown());
        // 196 dp converted to pixels with rounding. At density 1.0 this gives (int)(196 + 0.5) =
        // 196 px; at density 1.5 it gives (int)(294 + 0.5) = 294 px.
        assertEquals((int) (196 * record.getResources().getDisplayMetrics().density + 0.5f), video.getHeight());
    }

    @Test
    public void pushServiceHandsItsIdAndMessagesToTheApp() throws Exception {
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        // Once the push service is initialised, the client id it reports must be the same id that
        // the SDK's push manager holds.
        assertEquals(PushManager.getInstance().getClientid(null), AppLib.getInstance().pushMgr.getPushId());

        // A message with this type and a text content is the case the assertions tie to
        // PushMsgDetailActivity.
        PushManager.getInstance().pushMessage("{\"msgId\":42,\"msgType\":3,\"msgTheme\":\"Notice\",\"msgContent\":\"Firmware ready\"}");
        ShadowLooper.idleMainLooper();

        Intent shown = nextStarted(PushMsgDetailActivity.class);
        assertNotNull("the message opens no screen", shown);
        VPushMsg msg = shown.getParcelableExtra(PushMsgDetailActivity.EXTRA_PUSH_MSG);
        assertEquals("Firmware ready", msg.msgContent);
        // contains uses VPushMsg's equals to find, in the stored list, the message read back from
        // the Intent extra.
        assertTrue("the message is not kept", AppLib.getInstance().pushMgr.getPushMsgList().contains(msg));
        // Building the detail screen with this Intent checks that it can set up from the extra
        // without throwing.
        Robolectric.buildActivity(PushMsgDetailActivity.class, shown).setup();
    }

    @Test
    public void detailScreensOpenedByAPushLeaveTheMainScreenBehind() throws Exception {
        // A repair message whose payload names the uuid of the device built in initSdk.
        VPushMsg repair = new VPushMsg(43, "{\"uuid\":\"test-uuid-1\"}");
        repair.msgType = VPushConstant.VPUSH_MSGTYPE_REPAIR;
        // Both boolean arguments are true. The RepairActivity Intent this queues is taken on the
        // next line and used to build that screen.
        VPushIntentService.handleSwitchMsgShow(RuntimeEnvironment.getApplication(), repair, true, true);
        Intent repairScreen = nextStarted(RepairActivity.class);
        // The travel detail screen is opened with extra_jumpInto_main set. Finishing it must start
        // the main screen.
        Intent travel = new Intent().putExtra("extra_jumpInto_main", true);

        for (ActivityController<? extends Activity> screen : new ActivityController<?>[] {
                Robolectric.buildActivity(RepairActivity.class, repairScreen).setup(),
                Robolectric.buildActivity(OnroadTravelDetailActivity.class, travel).setup()}) {
            // Drops one Intent queued during setup, so the BaseMainActivity Intent looked for next
            // comes after finish.
            nextStarted();
            screen.get().finish();
            assertNotNull(screen.get().getClass().getSimpleName() + " leaves no main screen", nextStarted(BaseMainActivity.class));
        }
    }

    @Test
    public void onRoadTabShowsItsShareMenu() {
        BaseMainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // the share is the tab's title bar's: the action bar, which would cover that bar, stays hidden
        assertFalse(main.getSupportActionBar().isShowing());

        // The click uses the tab's own share button. The popup it shows is read as the shadow
        // application's latest popup window.
        main.findViewById(R.id.btn_global_share).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the share panel doesn't open",
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void splashAdvertWithoutAnAdvertCloses() {
        // The ad SDK is initialised first. With AD_TYPE 1 and no advert to show, the screen must
        // finish itself once the posted work has run.
        ADInit.initADSDK(RuntimeEnvironment.getApplication());
        Activity ad = Robolectric.buildActivity(OpenScreenADActivity.class, new Intent().putExtra("AD_TYPE", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(ad.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderOfTheGoodsListOpensWithItsGoods() throws Exception {
        // order_list_type 1 picks the list opened here. The screen's ListView is then found by
        // walking its view tree.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("order_list_type", 1)).setup().get();
        ListView view = findListView(list.getWindow().getDecorView());
        // the goods list as the server answers it (GoodsNao.queryOrderList)
        OrderInfo answered = new OrderInfo();
        answered.code = "A3";
        answered.goldItem = new ArrayList<>();
        // The orders list is private, so the answer built above is appended by reflection. The
        // adapter is then told to refresh, because adding to the list alone does not redraw it.
        Field orders = OrderListActivity.class.getDeclaredField("orders");
        orders.setAccessible(true);
        ((List<OrderInfo>) orders.get(list)).add(answered);
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter.
        // notifyDataSetChanged has to reach the wrapped BaseAdapter.
        Object adapter = view.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter() : view.getAdapter();
        ((BaseAdapter) adapter).notifyDataSetChanged();

        // Item positions include header views, so the first data row sits at
        // getHeaderViewsCount(). With one header that is position 1, and with none it is 0.
        view.performItemClick(view, view.getHeaderViewsCount(), 0);
        Intent order = nextStarted(OrderActivity.class);

        assertNotNull("the order opens nothing", order);
        assertEquals(OrderActivity.FLAG_GOODSLIST_ORDER, order.getIntExtra(OrderActivity.EXTRA_FLAG, 0));
        assertEquals("A3", ((OrderInfo) order.getParcelableExtra(OrderActivity.EXTRA_ORDER)).code);
        Robolectric.buildActivity(OrderActivity.class, order).setup();
    }

    /**
     * Depth-first search of the view tree. It returns the first ListView it meets, or null when
     * the tree has none.
     */
    private static ListView findListView(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findListView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void settingsRowsOpenTheFragmentsThatTheyName() {
        addDevice();
        // Marks the device connected by the uuid and bssid that the settings screen is given below
        // as Intent extras.
        AppLib.getInstance().devMgr.forceUpdateDeviceConnected(device.devUuid, device.bssid);
        // Sets the collision sensitivity level in the device's params before the settings screen
        // is built and reads them.
        device.params.gSensor100Level = 50;
        DeviceSettingNewActivity settings = Robolectric.buildActivity(DeviceSettingNewActivity.class,
                new Intent().putExtra("extra_uuid", device.devUuid).putExtra("extra_bssid", device.bssid)).setup().get();

        settings.findViewById(R.id.collision_sensitivity_adjust_layout).performClick();
        settings.findViewById(R.id.remote_ctrl_pair_layout).performClick();
        // Both clicks lead to fragment transactions that run on the main looper. The idle must
        // happen before the tags are looked up, or both lookups would find nothing.
        ShadowLooper.idleMainLooper();

        Fragment gSensor = settings.getSupportFragmentManager().findFragmentByTag("DeviceGSensorListFragment");
        assertTrue(gSensor instanceof DeviceGSensorListFragment);
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("DeviceRemoteCtrlPairingFragment")
                instanceof DeviceRemoteCtrlPairingFragment);
    }

    @Test
    public void manifestDeclaresOnlyScreensAsActivities() throws Exception {
        // Reads every activity the package declares. It collects those that fail to load, aren't
        // Activity subclasses, or are abstract, one per line, so a failure names them all at once.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] declared = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        StringBuilder wrong = new StringBuilder();
        for (ActivityInfo info : declared) {
            try {
                Class<?> cls = Class.forName(info.name);
                if (!Activity.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())) {
                    wrong.append(info.name).append('\n');
                }
            } catch (ClassNotFoundException e) {
                wrong.append(info.name).append(" (no class)\n");
            }
        }
        assertEquals("", wrong.toString());
        // Without this check, an empty declared list would leave wrong empty and let the check
        // above pass with nothing tested.
        assertFalse(declared.length == 0);
    }
}
