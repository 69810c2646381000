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
public class RemoteJobsTest {
    private ServerStandIn server;
    private Broker broker;
    private CameraPhone phone;

    @After
    public void leave() throws Exception {
        if (phone != null) phone.close();
        // the app's process ends: its MQTT client stops reconnecting
        Class<?> optor = Class.forName("com.bririrex.app.sdk.bz.devnet.service.MqttOptor");
        java.lang.reflect.Field service = optor.getDeclaredField("mqttService");
        service.setAccessible(true);
        ((com.bririrex.app.sdk.bz.devnet.mqttlib.MqttService) service.get(null)).stop();
        if (broker != null) broker.stop();
        System.clearProperty(com.baidu.location.LocationClient.LOCATION_PROPERTY);
    }

    /**
     * The server with fresh records, the broker as they name it, and the phone with the camera of
     * the record: in its 4G role on the broker, with the options given.
     */
    private Map<String, Object> start(String uuid, String... options) throws Exception {
        server = StandInApp.server("/standin/remote-records.json");
        Map<String, Object> account = server.records("brokers").get(0);
        broker = Broker.start((String) account.get("username"), (String) account.get("password"));
        account.put("tcpPort", broker.port);
        Map<String, Object> cam = server.records("cameras").stream().filter(c -> uuid.equals(c.get("uuid"))).findFirst().get();
        String[] all = java.util.Arrays.copyOf(options, options.length + 4);
        all[options.length] = "uuid=" + uuid;
        all[options.length + 1] = "simccid=" + cam.get("iccid");
        all[options.length + 2] = "broker=tcp://" + broker.user + ":" + broker.password + "@127.0.0.1:" + broker.port;
        all[options.length + 3] = "still=" + still();
        phone = new CameraPhone(all);
        return cam;
    }

    private static String still() throws Exception {
        File f = File.createTempFile("still", ".JPG");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getPath();
    }

    /** The user logs in, as LoginActivity does; the app then lists his cameras from the server. */
    private static void login(String phoneNo, String password) {
        User user = new User();
        user.loginName = phoneNo;
        user.plainPassword = password;
        assertEquals(0, AppLib.getInstance().userMgr.logonServer(user));
    }

    /** The phone leaves the camera's Wi-Fi for one that reaches the internet. */
    private void goOnline() throws Exception {
        phone.joinWifi("HOME", "66:77:88:99:aa:bb", "192.168.1.23");
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private Device local(String uuid) {
        return AppLib.getInstance().devMgr.getDevs().stream().filter(d -> uuid.equals(d.devUuid)).findFirst().orElse(null);
    }

    /** The device tab with the camera's card laid out, once it shows the text. */
    private View card(BaseMainActivity main, String status) throws Exception {
        View[] card = {null};
        assertTrue("the card shows " + status, waitFor(20_000, () -> {
            RecyclerView devices = main.findViewById(R.id.rv_device_fragment_youmera);
            if (devices == null) return false;
            devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            devices.layout(0, 0, 1080, 1920);
            card[0] = devices.getChildAt(0);
            return card[0] != null && status.equals(text(card[0], R.id.tv_device_connect_status));
        }));
        return card[0];
    }

    private static String text(View v, int id) {
        TextView t = v.findViewById(id);
        return t == null || t.getVisibility() != View.VISIBLE ? "" : t.getText().toString();
    }

    /** A tap on a cell of the card's grid (search car, fence, SIM, cloud album). */
    private static void tapCell(View card, int position) {
        GridView grid = card.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The screen of the class that the app starts within the time, opened. */
    private <T extends Activity> T started(Class<T> cls, long ms) throws Exception {
        Intent[] next = {null};
        assertTrue(cls.getSimpleName() + " opens", waitFor(ms, () -> {
            for (Intent i; next[0] == null && (i = shadowOf(phone.app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            }
            return next[0] != null;
        }));
        return cls.cast(phone.open(cls, next[0]));
    }

    private long seen(String action) {
        return phone.camera.commands.stream().filter(c -> c.startsWith(action + " ")).count();
    }

    @Test
    public void remoteLivePlaysTheServersUrlKeepsTheLiveOverMqttAndACaptureBringsBackThePhoto() throws Exception {
        Map<String, Object> cam = start("cam-4g-2", "mac=00:11:22:33:44:62", "ssid=geely_4g_62", "model=CAM-4G");
        goOnline();
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        login("13900000000", "hawk-eye9");
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        View card = card(main, phone.app.getString(R.string.g4_dev_status_online));
        // a camera without GPS: its first cell opens the live picture
        tapCell(card, 0);
        RemoteLiveActivity live = started(RemoteLiveActivity.class, 30_000);
        assertTrue(seen("startLive") == 1);
        assertTrue(players.stream().anyMatch(p -> DataSource.toDataSource((String) cam.get("playUrl")).equals(shadowOf(p).getDataSource())));
        // the live is kept, and the camera's status read, every 3 s
        assertTrue(waitFor(15_000, () -> seen("keepLive") >= 2 && seen("querryStatus") >= 2));

        live.findViewById(R.id.media_capture_btn_1).performClick();
        assertTrue(waitFor(10_000, () -> seen("capture") == 1));
        File[] photos = new File(phone.card, "event").listFiles();
        assertEquals(1, photos.length);
        File local = new File(StorageMgr.getTrunkPath(local("cam-4g-2"), 0), photos[0].getName());
        assertTrue(waitFor(15_000, () -> local.length() == photos[0].length()));
    }
}
