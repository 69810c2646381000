/*
 * Runs a 4G camera's remote features through the app's screens: live view and capture, binding and
 * authorisation, fences and car search, the push service bind code, the device's events and a
 * firmware update. Each test calls start, which loads fresh server records, starts a broker with
 * the records' account and builds a CameraPhone whose camera joins that broker. goOnline moves the
 * phone to a Wi-Fi with internet access, and login signs in through the user manager. card lays
 * out the device list and waits for a status; tapCell and menu reach the other screens, and seen
 * counts the commands the camera logged. leave closes the phone, stops the static MQTT service and
 * the broker, and clears the location property.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.ui.activity.CameraPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fennera.geely.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import standin.Broker;
import standin.server.ServerStandIn;

/**
 * The remote jobs of a 4G camera, each from its screen, against the server stand-in (records
 * standin/remote-records.json), the broker that they name (mosquitto, started per test) and the
 * camera stand-in in its 4G role on that broker; the phone is CameraPhone's.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (instrumentedPackages names no classes): the app's MQTT client is static, and
// an MQTT service that another test class's app started keeps reconnecting it for ever
@Config(instrumentedPackages = "remotejobs")
public class RemoteJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * server, broker and phone are all replaced by each call to start; leave tolerates a null
     * broker or phone when a test failed before creating them.
     */
    private ServerStandIn server;
    private Broker broker;
    private CameraPhone phone;

    @After
    public void leave() throws Exception {
        // The finally makes the MQTT service and the broker stop even when phone.close throws.
        try {
            if (phone != null) phone.close();
        } finally {
            // the app's process ends: its MQTT client stops reconnecting
            java.lang.reflect.Field service = Class.forName("com.bririrex.app.sdk.bz.devnet.service.MqttOptor").getDeclaredField("mqttService");
            service.setAccessible(true);
            if (service.get(null) != null) ((com.bririrex.app.sdk.bz.devnet.mqttlib.MqttService) service.get(null)).stop();
            if (broker != null) broker.stop();
            // A test sets this system property to place the phone, and the JVM keeps it, so it is
            // cleared for the tests after it.
            System.clearProperty(com.baidu.location.LocationClient.LOCATION_PROPERTY);
        }
    }

    /**
     * The server with fresh records, the broker as they name it, and the phone with the camera of
     * the record (its Wi-Fi's BSSID and SSID as given), in its 4G role on the broker; the SDK set up
     * as the start does, or (sdkStarted false) left to the app's own start from the launcher.
     */
    private Map<String, Object> start(String uuid, String mac, String ssid) throws Exception {
        // Every test but the fence test starts with the SDK already set up.
        return start(true, uuid, mac, ssid);
    }

    private Map<String, Object> start(boolean sdkStarted, String uuid, String mac, String ssid) throws Exception {
        // Records are loaded fresh on each call, so one test's changes to the records never reach
        // another test.
        server = StandInApp.server("/standin/remote-records.json");
        // The first broker record gives the credentials the broker is started with.
        Map<String, Object> account = server.records("brokers").get(0);
        broker = Broker.start((String) account.get("username"), (String) account.get("password"));
        // The broker's real port is written back into the record, so the app, which reads the
        // record from the server, connects to the running broker.
        account.put("tcpPort", broker.port);
        // get() throws if the records hold no camera with the uuid, which fails the test.
        Map<String, Object> cam = server.records("cameras").stream().filter(c -> uuid.equals(c.get("uuid"))).findFirst().get();
        // the phone keeps the server above, which names the broker's port
        String records = CameraPhone.serverRecords;
        CameraPhone.serverRecords = null;
        try {
            phone = new CameraPhone(sdkStarted, "uuid=" + uuid, "mac=" + mac, "ssid=" + ssid, "model=" + cam.get("productName"),
                    "simccid=" + cam.get("iccid"), "broker=tcp://" + broker.user + ":" + broker.password + "@127.0.0.1:" + broker.port,
                    "still=" + still(), "version=" + cam.getOrDefault("version", "v2.2.0.3"));
        } finally {
            // The static value is put back even if the phone cannot be built, so later tests see
            // it unchanged.
            CameraPhone.serverRecords = records;
        }
        return cam;
    }

    private static String still() throws Exception {
        // A black 64 by 48 JPEG written to a temporary file; its path is handed to the camera as
        // still.
        File f = File.createTempFile("still", ".JPG");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getPath();
    }

    /** The user logs in, as LoginActivity does; the app then lists his cameras from the server. */
    private static void login(String phoneNo, String password) {
        User user = new User();
        user.loginName = phoneNo;
        user.plainPassword = password;
        // logonServer returns 0 for success; any other code fails the test here instead of in a
        // later wait.
        assertEquals(0, AppLib.getInstance().userMgr.logonServer(user));
    }

    /** The phone leaves the camera's Wi-Fi for one that reaches the internet. */
    private void goOnline() throws Exception {
        // Leaving the camera's network for HOME is what lets the app reach the server.
        phone.joinWifi("HOME", "66:77:88:99:aa:bb", "192.168.1.23");
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities say Wi-Fi with validated internet, set on the active network, so the
        // app's connectivity checks find the internet reachable.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private Device local(String uuid) {
        // Returns null when the device manager holds no such device, which the unbind test relies
        // on after deleting it.
        return AppLib.getInstance().devMgr.getDevs().stream().filter(d -> uuid.equals(d.devUuid)).findFirst().orElse(null);
    }

    /** The camera's card on the device tab, laid out, once it shows the status. */
    private View card(BaseMainActivity main, String status) throws Exception {
        return card(main, status, v -> true);
    }

    private View card(BaseMainActivity main, String status, java.util.function.Predicate<View> also) throws Exception {
        View[] card = {null};
        // The card can take a while to reach a status through the server or broker, so the wait
        // runs up to 20 s.
        assertTrue("the card shows " + status, waitFor(20_000, () -> {
            RecyclerView devices = main.findViewById(R.id.rv_device_fragment_youmera);
            if (devices == null) return false;
            // Robolectric gives the list no size, so it is measured and laid out at 1080 by 1920
            // on each poll, which makes it create its cards.
            devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            devices.layout(0, 0, 1080, 1920);
            // Only the first card is looked at, so the camera under test is expected first in the
            // list.
            card[0] = devices.getChildAt(0);
            // also lets a caller require more than the status, such as the error line's text.
            return card[0] != null && status.equals(text(card[0], R.id.tv_device_connect_status)) && also.test(card[0]);
        }));
        return card[0];
    }

    private static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // A missing or not VISIBLE TextView reads as empty, so a hidden error line passes an
        // isEmpty check.
        return t == null || t.getVisibility() != View.VISIBLE ? "" : t.getText().toString();
    }

    /** A tap on a cell of the card's grid (search car, fence, SIM, cloud album). */
    private static void tapCell(View card, int position) {
        GridView grid = card.findViewById(R.id.gridview);
        // The cell is built through getView because the grid has no layout; the position is also
        // passed as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The 4G camera's menu, opened from its card. */
    private static View menu(View card) {
        card.findViewById(R.id.iv_youmera_device_list_item_more).performClick();
        // Idling lets the popup show before the latest popup window is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row of the fence list that shows the name. */
    private static View fenceRow(FenceMainActivity fences, String name) {
        // The fence rows are siblings of the add button inside its parent.
        android.view.ViewGroup rows = (android.view.ViewGroup) fences.findViewById(R.id.tv_add_fence).getParent();
        // Starts at index 2 and skips the parent's first two children, so only the entries after
        // them are searched for the name.
        for (int i = 2; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.tv_fence_name))) return rows.getChildAt(i);
        }
        return null;
    }

    private Map<String, Object> fence(String name) {
        // Returns the first matching server record, or null once the fence is deleted.
        return server.records("fences").stream().filter(f -> name.equals(f.get("name"))).findFirst().orElse(null);
    }

    private long seen(String action) {
        // The action must be followed by a space, so keepLive matches only commands that start
        // with "keepLive ", not other names with that prefix.
        return phone.camera.commands.stream().filter(c -> c.startsWith(action + " ")).count();
    }

    @Test
    public void remoteLivePlaysTheServersUrlKeepsTheLiveOverMqttAndACaptureBringsBackThePhoto() throws Exception {
        Map<String, Object> cam = start("cam-4g-2", "00:11:22:33:44:62", "geely_4g_62");
        goOnline();
        // Players are created on the app's threads while the test reads the list, hence a
        // copy-on-write list.
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every data source gets a 60 000 ms duration and no preparation delay, so playback of any
        // URL can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        login("13900000000", "hawk-eye9");
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        View card = card(main, phone.app.getString(R.string.g4_dev_status_online));
        // a camera without GPS: its first cell opens the live picture
        tapCell(card, 0);
        RemoteLiveActivity live = phone.started(RemoteLiveActivity.class, 30_000);
        // the command goes to the camera over the broker, and the player gets the server's URL
        assertTrue(waitFor(15_000, () -> seen("startLive") == 1 && players.stream()
                .anyMatch(p -> DataSource.toDataSource((String) cam.get("playUrl")).equals(shadowOf(p).getDataSource()))));
        // the live is kept, and the camera's status read, every 3 s
        assertTrue(waitFor(15_000, () -> seen("keepLive") >= 2 && seen("querryStatus") >= 2));

        live.findViewById(R.id.media_capture_btn_1).performClick();
        // the camera logs the command before it takes the photo
        assertTrue(waitFor(10_000, () -> seen("capture") == 1 && new File(phone.card, "event").listFiles() != null
                && new File(phone.card, "event").listFiles().length > 0));
        File[] photos = new File(phone.card, "event").listFiles();
        // Exactly one file on the camera's card, so the capture took a single photo.
        assertEquals(1, photos.length);
        // The phone's copy goes under the device's trunk path for index 0, with the camera's file
        // name.
        File local = new File(StorageMgr.getTrunkPath(local("cam-4g-2"), 0), photos[0].getName());
        // Equal length shows the download has finished.
        assertTrue(waitFor(15_000, () -> local.length() == photos[0].length()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCameraAddedOverItsWifiIsBoundAuthorisedShownOnlineFromTheServerAndUnbound() throws Exception {
        Map<String, Object> cam = start("cam-4g-3", "00:11:22:33:44:63", "geely_4g_63");
        // added over its Wi-Fi: the camera tells its SIM card
        Device dev = phone.connectCamera();
        assertEquals(cam.get("iccid"), dev.simCardParamInfo.simCcid);
        login("13700000000", "rider-77");
        // The list inside the record itself, so the waits below see the server's changes as they
        // happen.
        List<Object> users = (List<Object>) cam.get("userIds");
        assertTrue("bound on the server", waitFor(10_000, () -> users.stream().anyMatch(u -> ((Number) u).longValue() == 9)));

        // nobody's account is authorised on it yet: the user authorises his own
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        String notBound = phone.app.getString(R.string.devnet_exp_not_bind);
        // Over Wi-Fi the card shows connected together with the not-bound error line, which is
        // tapped to authorise.
        View card = card(main, phone.app.getString(R.string.device_connected), v -> notBound.equals(text(v, R.id.tv_error_4g)));
        card.findViewById(R.id.tv_error_4g).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        // The outcome shows only as a toast, so the last toast's text is compared.
        assertTrue(waitFor(5_000, () -> phone.app.getString(R.string.account_authorization_success).equals(CameraPhone.lastToast())));

        // away from the camera, its state comes from the server, which got the authorisation
        AppLib.getInstance().devMgr.deviceDisconnected(dev);
        goOnline();
        // Tapping the status makes the card read it again; the error line must now be gone.
        card.findViewById(R.id.tv_device_connect_status).performClick();
        card = card(main, phone.app.getString(R.string.g4_dev_status_online), v -> text(v, R.id.tv_error_4g).isEmpty());
        // The authorisation stored the logged-in phone number as the record's bindUsername.
        assertEquals("13700000000", cam.get("bindUsername"));

        menu(card).findViewById(R.id.btn_delete_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        // Unbinding empties the record's userIds; local() then confirms that the app also dropped
        // the device.
        assertTrue("unbound on the server", waitFor(10_000, users::isEmpty));
        assertEquals(null, local("cam-4g-3"));
    }

    /**
     * The user starts the app from the launcher and agrees to its terms, whose version the app keeps;
     * the start sets the app up and, the app's first start, shows its intro, which he swipes through
     * to its Start: the main screen.
     */
    private BaseMainActivity launch() throws Exception {
        // Started from the launcher intent, as a real start would be, so the app's own start sets
        // up the SDK.
        Activity splash = phone.open(SplashActivity.class, phone.app.getPackageManager().getLaunchIntentForPackage(phone.app.getPackageName()));
        // the Agree laid out on the screen, where the finger finds it (a popup just added has no place before its layout)
        assertTrue("the terms are shown", waitFor(60_000, () -> splash.findViewById(R.id.tv_pos) != null
                && splash.findViewById(R.id.tv_pos).isShown() && splash.findViewById(R.id.tv_pos).isLaidOut()));
        StandInApp.tap(splash.findViewById(R.id.tv_pos));
        IntroActivity intro = phone.started(IntroActivity.class, 60_000);
        View start = intro.findViewById(R.id.start_button);
        // Two swipes move from the first intro page to the third, where Start shows.
        for (int page = 1; page < 3; page++) {
            assertTrue(waitFor(10_000, () -> intro.findViewById(R.id.welcome_pager).isLaidOut()));
            swipeLeft(intro.findViewById(R.id.welcome_pager));
        }
        assertTrue("the intro's last page offers Start", waitFor(10_000, () -> start.isShown() && start.isLaidOut()));
        StandInApp.tap(start);
        return phone.started(BaseMainActivity.class, 30_000);
    }

    /** A finger's swipe from right to left across the view, where its window shows it. */
    private static void swipeLeft(View v) {
        // Idling first makes the layout current before the view's place in the window is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The swipe runs at mid-height from 90% to 10% of the width; for a 1080-wide view at x 0,
        // that is from 972 to 108 in ten steps of 86.4.
        float y = at[1] + v.getHeight() / 2f, from = at[0] + v.getWidth() * 0.9f, to = at[0] + v.getWidth() * 0.1f;
        long t = android.os.SystemClock.uptimeMillis();
        // Events go to the root view, so they reach the pager through normal touch dispatch, as a
        // finger's would.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        // Up follows the last move after 10 ms, giving a steady pace the pager can read as a fling
        // or drag.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, to, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFenceIsAddedAroundThePhoneEditedAndDeletedOnTheServerAndTheCarIsFoundOnTheMap() throws Exception {
        // The SDK is not set up here; launch below does it through the app's start.
        start(false, "cam-4g-1", "00:11:22:33:44:61", "geely_4g_61");
        // the phone can be located
        System.setProperty(com.baidu.location.LocationClient.LOCATION_PROPERTY, "31.2450,121.4900");
        goOnline();
        BaseMainActivity main = launch();
        // Login comes after launch, because only the app's start has set up the SDK.
        login(StandInApp.PHONE, StandInApp.PASSWORD);
        View card = card(main, phone.app.getString(R.string.g4_dev_status_online));

        tapCell(card, 1);
        FenceMainActivity fences = phone.started(FenceMainActivity.class, 10_000);
        // The server's existing fence has to be listed before a new one is added.
        assertTrue(waitFor(10_000, () -> fenceRow(fences, "Office") != null));
        // a fence around the phone
        fences.findViewById(R.id.tv_add_fence).performClick();
        FenceEditActivity add = phone.started(FenceEditActivity.class, 5_000);
        ((TextView) add.findViewById(R.id.et_fence_name)).setText("Home");
        add.findViewById(R.id.tv_edit_save).performClick();
        assertTrue(waitFor(10_000, add::isFinishing));
        // The message carries the whole record, so a failure shows what the server stored.
        assertTrue(String.valueOf(fence("Home")), String.valueOf(fence("Home").get("gpsData")).contains("31.245,121.49"));

        // back on the list, which reads the fences again
        phone.showsAgain(fences);
        assertTrue(waitFor(10_000, () -> fenceRow(fences, "Home") != null));
        fenceRow(fences, "Office").performClick();
        FenceEditActivity edit = phone.started(FenceEditActivity.class, 5_000);
        // The editor opens with the chosen fence's stored name.
        assertEquals("Office", ((TextView) edit.findViewById(R.id.et_fence_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_fence_name)).setText("Office park");
        edit.findViewById(R.id.tv_notify_out).performClick();
        edit.findViewById(R.id.tv_edit_save).performClick();
        assertTrue(waitFor(10_000, edit::isFinishing));
        // With tv_notify_out selected, the saved triggerMode is 2.
        assertEquals(2L, ((Number) fence("Office park").get("triggerMode")).longValue());

        // switched off, a fence is deleted
        fenceRow(fences, "Home").findViewById(R.id.fence_switch).performClick();
        // Both the server record and the list row must be gone.
        assertTrue(waitFor(10_000, () -> fence("Home") == null && fenceRow(fences, "Home") == null));

        tapCell(card, 0);
        SearchCarActivity search = phone.started(SearchCarActivity.class, 10_000);
        com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.MapView) StandInApp.shows(search.getWindow().getDecorView(),
                com.baidu.mapapi.map.MapView.class)).getMap();
        // parked: the car stands where the camera took its last picture
        assertTrue(waitFor(10_000, () -> map.getOverlays().stream().anyMatch(o -> o instanceof com.baidu.mapapi.map.Marker
                && ((com.baidu.mapapi.map.Marker) o).getPosition().latitude == 30.2755
                && ((com.baidu.mapapi.map.Marker) o).getPosition().longitude == 120.1563)));
    }

    @Test
    public void theCamerasMenuShowsTheWechatServiceWithItsBindCodeAndTheCamerasEvents() throws Exception {
        start("cam-4g-1", "00:11:22:33:44:61", "geely_4g_61");
        goOnline();
        login(StandInApp.PHONE, StandInApp.PASSWORD);
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        View card = card(main, phone.app.getString(R.string.g4_dev_status_online));
        com.bririrex.app.ui.widget.ConfigTableView wechat = menu(card).findViewById(R.id.layout_whact_push);
        // the user hasn't bound the service: the server hands him a bind code, which it keeps
        assertTrue(waitFor(5_000, () -> phone.app.getString(R.string.status_changed_push_close).contentEquals(wechat.getText())));
        wechat.performClick();
        WechatServiceBindActivity bind = phone.started(WechatServiceBindActivity.class, 5_000);
        assertTrue(waitFor(10_000, () -> server.records("wechatBinds").size() == 1));
        // The code is read from the server's record, so the screen and clipboard are checked
        // against what the server issued.
        String code = (String) server.records("wechatBinds").get(0).get("token");
        // The code follows a colon and space in the label.
        assertTrue(waitFor(10_000, () -> ((TextView) bind.findViewById(R.id.tv_bind_code)).getText().toString().endsWith(": " + code)));
        // the service's name stands apart from the words around it
        assertTrue(((TextView) bind.findViewById(R.id.tv_exp_ddp_service)).getText().toString()
                .contains(" " + phone.app.getString(R.string.wechat_exp_ddp_service) + " "));
        bind.findViewById(R.id.tv_copy_code).performClick();
        android.content.ClipboardManager clips = (android.content.ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clips.getPrimaryClip().getItemAt(0).getText().toString());
        // the code sent to the service's WeChat account binds it there: the menu tells so
        server.records("wechatBinds").get(0).put("bindStatus", 1);
        // A fresh menu makes the app read the bind status again.
        View again = menu(card);
        assertTrue(waitFor(5_000, () -> phone.app.getString(R.string.status_changed_push_open)
                .contentEquals(((com.bririrex.app.ui.widget.ConfigTableView) again.findViewById(R.id.layout_whact_push)).getText())));

        again.findViewById(R.id.layout_device_about).performClick();
        AboutDeviceActivity about = phone.started(AboutDeviceActivity.class, 5_000);
        about.findViewById(R.id.remote_event_detail_layout).performClick();
        DevRemoteEventDetailShowActivity events = phone.started(DevRemoteEventDetailShowActivity.class, 5_000);
        android.widget.ListView rows = events.findViewById(R.id.data_lv);
        // The server's four events are all listed; two of them are then found by their localised
        // labels.
        assertTrue(waitFor(10_000, () -> rows.getAdapter().getCount() == 4));
        assertNotNull(StandInApp.row(rows, phone.app.getString(R.string.g4_dev_event_remote_collision)));
        assertNotNull(StandInApp.row(rows, phone.app.getString(R.string.g4_dev_event_offmode)));
        // The last power-off line uses the app's own full time formatting of the record's time.
        assertEquals(phone.app.getString(R.string.g4_dev_last_poweroff_time,
                        com.bririrex.app.sdk.utils.TimeUtils.formatFull(1700000300000L, true)),
                ((TextView) events.findViewById(R.id.last_poweroff_time_tv)).getText().toString());
    }

    /** The simple dialog in front. */
    private static android.app.Dialog simple() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from newest to oldest, keeping only showing dialogs that carry the simple
        // dialog's confirm button; null when none does.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.btn_simple_dialog_confirm) != null) return shown.get(i);
        }
        return null;
    }

    @Test
    public void theAboutPagesCheckFindsTheFirmwareWhichIsDownloadedAndUploadedToTheCameraOnItsWifi() throws Exception {
        start("cam-4g-4", "00:11:22:33:44:64", "geely_4g_64");
        goOnline();
        login("13600000000", "trucker-5");
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        View card = card(main, phone.app.getString(R.string.g4_dev_status_online));
        menu(card).findViewById(R.id.layout_device_about).performClick();
        AboutDeviceActivity about = phone.started(AboutDeviceActivity.class, 5_000);
        // at home the check finds the newer firmware of the camera's model; the app fetches and checks it
        about.findViewById(R.id.version_check_layout).performClick();
        com.bririrex.app.sdk.bz.update.service.UpdateMgr updates = AppLib.getInstance().updateMgr;
        // The firmware for this model counts only once downloaded, so the wait covers fetching and
        // checking it.
        assertTrue(waitFor(20_000, () -> updates.updateDao.queryByModel("CAM-R4V") != null && updates.updateDao.queryByModel("CAM-R4V").isDownload));
        assertTrue(waitFor(10_000, () -> simple() != null && phone.app.getString(R.string.about_goto_update).contentEquals(
                ((TextView) simple().findViewById(R.id.btn_simple_dialog_confirm)).getText())));
        // Cancelled, because the update can only go to the camera over its Wi-Fi.
        simple().findViewById(R.id.btn_simple_dialog_cancel).performClick();

        // in the car, on the camera's Wi-Fi (the settings connect it), the row offers the update
        phone.joinWifi("geely_4g_64", "00:11:22:33:44:64", "193.168.0.100");
        menu(card).findViewById(R.id.layout_device_setting).performClick();
        // Opening the settings connects the app to the camera; going straight back leaves it
        // connected.
        phone.started(DeviceSettingNewActivity.class, 30_000).onBackPressed();
        // a file damaged on the phone since is not sent to the camera; the screen offers to try again
        File fw = new File(updates.updateDao.queryByModel("CAM-R4V").localFilePath);
        // The intact bytes are kept to restore the file for the retry.
        byte[] intact = java.nio.file.Files.readAllBytes(fw.toPath());
        // Appending to the file makes it differ from the downloaded firmware, so the check before
        // sending must refuse it.
        java.nio.file.Files.write(fw.toPath(), "broken".getBytes(), java.nio.file.StandardOpenOption.APPEND);
        about.findViewById(R.id.version_check_layout).performClick();
        simple().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        UpdateActivity update = phone.started(UpdateActivity.class, 5_000);
        View again = update.findViewById(R.id.update_again_btn);
        assertTrue(waitFor(20_000, again::isShown));
        // No API_UpdFileMd5 command reached the camera, so nothing was sent to it.
        assertEquals(0, phone.camera.commands.stream().filter(c -> c.startsWith("API_UpdFileMd5")).count());
        java.nio.file.Files.write(fw.toPath(), intact);
        again.performClick();
        String newest = phone.app.getString(R.string.update_lable_status_camera_newest);
        // The success text shows that the camera took the firmware; up to 60 s for the transfer.
        assertTrue(waitFor(60_000, () -> newest.equals(((TextView) update.findViewById(R.id.update_animation_success_text)).getText().toString())));
        // the camera, connected again, reports its new version
        update.findViewById(R.id.update_exit_btn).performClick();
        menu(card).findViewById(R.id.layout_device_setting).performClick();
        // Connecting again reads the version the camera now reports into the local device.
        phone.started(DeviceSettingNewActivity.class, 30_000);
        assertEquals("v3.2.0.0", local("cam-4g-4").version);
    }

    @Test
    public void theParkedCarIsOfferedForNavigation() throws Exception {
        start("cam-4g-1", "00:11:22:33:44:61", "geely_4g_61");
        goOnline();
        login(StandInApp.PHONE, StandInApp.PASSWORD);
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        tapCell(card(main, phone.app.getString(R.string.g4_dev_status_online)), 0);
        SearchCarActivity search = phone.started(SearchCarActivity.class, 30_000);
        com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.MapView) StandInApp.shows(search.getWindow().getDecorView(),
                com.baidu.mapapi.map.MapView.class)).getMap();
        // the car is shown where it is parked, and the way there is offered
        assertTrue(waitFor(30_000, () -> map.getOverlays().stream().anyMatch(o -> o instanceof com.baidu.mapapi.map.Marker
                && ((com.baidu.mapapi.map.Marker) o).getPosition().latitude == 30.2755)));
        // The navigation button shows once the parked car's position is known.
        assertTrue(search.findViewById(R.id.btn_navigation).isShown());
    }
}
