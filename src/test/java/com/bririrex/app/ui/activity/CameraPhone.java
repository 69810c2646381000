/*
 * Sets up a Robolectric phone for camera tests. The constructor starts a CameraStandIn on a free
 * loopback address and points both the SDK's default device address and the vyou.device.ip
 * property at it. It then runs the SDK's start steps, grants permissions and puts the Wi-Fi on the
 * camera's network. connectCamera adds the camera and connects it on a worker thread, then builds
 * the heartbeat service that the connection started. open, started, openStarted and showsAgain
 * drive activity lifecycles through the controllers kept in opened and behind, and startService
 * keeps its controllers in services; close tears all of these down along with the camera. waitFor
 * is the polling loop shared by all of them, and it moves the main looper's clock on with real
 * time.
 */
package com.bririrex.app.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.service.DatabaseService;
import com.bririrex.app.ui.service.ShakeHandsService;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.camera.CameraStandIn;

/**
 * The phone under Robolectric for the camera jobs: the SDK set up as the start does, the camera
 * stand-in on a loopback address of its own that the app's setting (vyou.device.ip) names, and
 * the phone's Wi-Fi on the camera's network (its SSID and BSSID, an address in 193.168.0.*).
 */
class CameraPhone {
    /**
     * The one application object; the constructor wires AppLib to it before any SDK step runs.
     */
    final VApplication app = VApplication.getApplication();
    /**
     * Temporary directory handed to the camera at start; put writes the card's files into it.
     */
    final File card;
    final CameraStandIn camera;
    /**
     * Every screen opened here, in opening order; started treats the last one as the screen in
     * front, and close destroys them all.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** The screens that another one opened over (paused and stopped) */
    private final java.util.Set<ActivityController<? extends Activity>> behind = new java.util.HashSet<>();
    /**
     * Services built by startService, all destroyed by close.
     */
    private final List<org.robolectric.android.controller.ServiceController<? extends Service>> services = new ArrayList<>();

    /** The app server's records, with a camera firmware; null where the test handed the server its own. */
    static String serverRecords = "/standin/camera-records.json";

    /**
     * The phone with the SDK's start steps run here rather than by the app.
     */
    CameraPhone(String... cameraOptions) throws Exception {
        this(true, cameraOptions);
    }

    /** The phone; with sdkStarted false, the SDK is left to the app's own start (the launcher's splash). */
    CameraPhone(boolean sdkStarted, String... cameraOptions) throws Exception {
        // The card directory must exist before the camera starts, since it is passed to
        // CameraStandIn.start.
        card = Files.createTempDirectory("camera-card").toFile();
        camera = startCamera(card, cameraOptions);
        try {
            // Both the SDK constant and the system property are set before any SDK start step
            // runs, so whatever reads the default device address during start gets the camera's
            // loopback address.
            NetworkContast.VYOU_DFT_IPADDR = camera.address;
            System.setProperty("vyou.device.ip", camera.address);
            // a phone has mounted external storage, where StorageMgr keeps the album
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            // Registers PhoneMediaStore under the media store authority, so the app's inserts into
            // the media store reach PhoneMediaStore.
            Robolectric.setupContentProvider(PhoneMediaStore.class, android.provider.MediaStore.AUTHORITY);
            AppLib.getInstance().appContext = app;
            com.bririrex.app.StandInApp.newThreadPool();
            // VLog's executor is taken from VThreadPool right after StandInApp.newThreadPool runs
            // and before any SDK step logs.
            VLog.setExecutor(VThreadPool.getInstance().getThreadPool());
            // the app server: the one stand-in of this sandbox (its address is fixed once)
            if (serverRecords != null) com.bririrex.app.StandInApp.server(serverRecords);
            // With sdkStarted, the start steps run here in a fixed order: database service, toast,
            // then AppLib's handler and version, the server address, firstInit, preUiInit and
            // initDelay, and the video and cache managers last.
            if (sdkStarted) {
                DatabaseService.startDatabaseService(app);
                VToast.init();
                AppLib.getInstance().globalHandler = app.globalUiHanlder;
                AppLib.getInstance().appVer = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                app.initServerAddress();
                AppLib.getInstance().firstInit();
                // as in a new process: the command handlers hold the services of the start that made them
                com.bririrex.app.sdk.framework.DevapiTypeMgr.getInstance().handlerMap.clear();
                AppLib.getInstance().preUiInit();
                AppLib.getInstance().initDelay();
                VideoOperateMgr.init();
                VCacheUtil.init();
                // isInited is set only after every start step above has run, and just before the
                // message handler is set up.
                app.isInited = true;
                app.initMsgHandler();
            } else {
                // the start makes the command handlers anew, with its own services
                com.bririrex.app.sdk.framework.DevapiTypeMgr.getInstance().handlerMap.clear();
            }
            // the user allowed location and storage, with location on
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            // Wi-Fi is joined last, on the camera's SSID with its MAC as the BSSID.
            joinWifi(camera.identity.get("ssid"), camera.identity.get("mac"), "193.168.0.100");
            // the device tab, at the start, ties the heartbeat service to the connection
            if (sdkStarted) DeviceConnectUtils.resetFirstListener();
        } catch (Throwable setupFailed) {
            // Throwable is caught so that errors as well as exceptions stop the camera started
            // above before the failure is rethrown; a failed constructor leaves no camera running.
            camera.stop();
            throw setupFailed;
        }
    }

    /**
     * The camera as the app keeps it once added, connected as the device tab connects it
     * (DeviceRouterMgr.connectDev on a worker), with the heartbeat service that the connection starts.
     */
    Device connectCamera() throws Exception {
        // The Device carries the camera's SSID, its MAC as both bssid and macAddr, its uuid and
        // its model, all read from camera.identity.
        Device dev = new Device();
        dev.ssid = camera.identity.get("ssid");
        dev.bssid = dev.macAddr = camera.identity.get("mac");
        dev.devUuid = camera.identity.get("uuid");
        dev.model = camera.identity.get("model");
        // Whatever device is current is disconnected first, so connectDev below doesn't start with
        // another device still current.
        AppLib.getInstance().devMgr.deviceDisconnected(AppLib.getInstance().devMgr.getCurConnectDev());
        AppLib.getInstance().devMgr.addNewDevice(dev);
        // A one-element array lets the worker's lambda hand back connectDev's result; null means
        // it hasn't returned yet.
        Integer[] result = {null};
        new Thread(() -> result[0] = DeviceRouterMgr.getInstance().connectDev(dev, 0, false)).start();
        // Fails both on the 30-second timeout (the message then shows null) and on any non-zero
        // code; for example, a connectDev returning 3 ends with "the camera didn't connect: 3".
        if (!waitFor(30_000, () -> result[0] != null) || result[0] != 0) {
            throw new AssertionError("the camera didn't connect: " + result[0]);
        }
        // ShakeHandsService is built from the intent the app queued when the connection started
        // it.
        startService(ShakeHandsService.class);
        return dev;
    }

    /** The phone's media store as far as the app saves into it: a file at its RELATIVE_PATH/DISPLAY_NAME. */
    public static class PhoneMediaStore extends android.content.ContentProvider {
        /**
         * Inserted files in order; the id in each returned Uri is the list index plus one, so the
         * first insert gets id 1.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Path is external storage + relative_path + "/" + _display_name. For example,
            // relative_path "DCIM/Camera" and name "a.jpg" give DCIM/Camera/a.jpg under external
            // storage; only the parent directories are made here.
            File f = new File(android.os.Environment.getExternalStorageDirectory(), values.getAsString("relative_path")
                    + "/" + values.getAsString("_display_name"));
            f.getParentFile().mkdirs();
            files.add(f);
            return android.content.ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Maps the Uri's id back to the list: id 1 opens files.get(0), and an id never handed
            // out throws IndexOutOfBoundsException.
            return android.os.ParcelFileDescriptor.open(files.get((int) android.content.ContentUris.parseId(uri) - 1),
                    android.os.ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * The other provider calls have no effect: only saving files through insert and openFile
         * is modelled.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The camera on a loopback address that no other run holds. */
    private static CameraStandIn startCamera(File card, String... options) throws Exception {
        // Hosts 10 to 249 are tried in random order, so parallel runs tend to pick different
        // addresses; a BindException means that address is held, and the next one is tried.
        List<Integer> hosts = new ArrayList<>();
        for (int h = 10; h < 250; h++) hosts.add(h);
        Collections.shuffle(hosts);
        for (int h : hosts) {
            try {
                return CameraStandIn.start("127.0.0." + h, card, options);
            } catch (BindException taken) {
                // another run's camera
            }
        }
        // Reached only when all 240 addresses are taken.
        throw new BindException("no free loopback address");
    }

    /** The phone's Wi-Fi connected to an access point, with the address it was given there. */
    void joinWifi(String ssid, String bssid, String address) throws Exception {
        // Sets both WifiManager's view (connection info and one scan result) and
        // ConnectivityManager's view (one connected, active Wi-Fi network with the Wi-Fi
        // transport), so code asking either gets the same answer.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in double quotes, the form WifiInfo reports it in.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifi).setConnectionInfo(info);
        // The scan result always names the camera's network, whatever ssid was passed, at -40 dBm
        // on 2412 MHz.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(camera.identity.get("ssid"), camera.identity.get("mac"), "[WPA2-PSK]", -40, 2412)));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Earlier networks are dropped, so a second joinWifi replaces the connection instead of
        // adding to it.
        shadowOf(cm).clearAllNetworks();
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        android.net.Network network = ShadowNetwork.newInstance(100);
        shadowOf(cm).addNetwork(network, wifiInfo);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        shadowOf(cm).setActiveNetworkInfo(wifiInfo);
    }

    /** Opens a screen as the system does after startActivity. */
    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the looper is then
        // idled so work posted by those callbacks runs before the screen is returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Opens the screen that the app started last. */
    Activity openStarted() throws Exception {
        // Takes the next intent off the app's started-activity queue; returns null when none is
        // queued.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) return null;
        // The activity class is loaded from the intent's component name.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Opens the screen of the class that the app starts within the time (the screens it started before are passed over). */
    <T extends Activity> T started(Class<T> cls, long ms) throws Exception {
        Intent[] next = {null};
        if (!waitFor(ms, () -> {
            // Drains the queue until an intent for cls turns up; intents for other classes are
            // consumed and dropped, so a later call won't see them.
            for (Intent i; next[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            }
            return next[0] != null;
        })) throw new AssertionError(cls.getSimpleName() + " didn't open");
        // the screen in front goes behind the new one: Android pauses it, and stops it once the new one shows
        ActivityController<? extends Activity> front = opened.isEmpty() ? null : opened.get(opened.size() - 1);
        // The front screen goes behind only if it's alive and not already in behind; HashSet.add
        // returns false for a duplicate, so no screen is paused twice.
        boolean goesBehind = front != null && !front.get().isDestroyed() && behind.add(front);
        if (goesBehind) front.pause();
        T screen = open(cls, next[0]);
        // Stop comes only after the new screen is set up, matching the pause-then-stop order.
        if (goesBehind) front.stop();
        return screen;
    }

    /** The screen that another one opened over shows again once that one finished: Android restarts and resumes it. */
    void showsAgain(Activity screen) {
        for (ActivityController<? extends Activity> c : opened) {
            // Only a screen recorded as behind is restarted and resumed; removing it lets it go
            // behind again later.
            if (c.get() == screen && behind.remove(c)) c.restart().resume();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Creates the service of the class that the app started, as Android does. */
    Service startService(Class<? extends Service> cls) throws Exception {
        Intent[] found = {null};
        waitFor(5_000, () -> {
            // Drains the started-service queue the same way as started does, dropping services of
            // other classes.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        org.robolectric.android.controller.ServiceController<? extends Service> service = Robolectric.buildService(cls, found[0]);
        services.add(service);
        // Calls onCreate, then onStartCommand with flags 0 and start id 1, and returns the service
        // object.
        return service.create().startCommand(0, 1).get();
    }

    /** Runs the main looper until the condition holds or the time is up; the condition's last answer. */
    static boolean waitFor(long ms, BooleanSupplier condition) throws InterruptedException {
        // last holds the previous step's time, so each step advances the looper clock by the real
        // time that passed.
        long last = System.currentTimeMillis(), end = last + ms;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            // A false return means the condition still failed after the deadline; ms 5000 allows
            // about 5 s of 20 ms steps.
            if (now > end) return false;
            // the phone's clock goes on as the real one does, by the time that passed (more than 20 ms on a busy machine)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(20, now - last)));
            last = now;
            Thread.sleep(20);
        }
        // On success the looper is idled once more, so work posted by the step that met the
        // condition runs before the caller continues.
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** A file on the camera's card: a picture for .JPG names (noise, so it isn't tiny), else bytes. */
    File put(String path, int size) throws Exception {
        // path is relative to the card; parent directories aren't created here, so a path in a
        // missing folder fails on write.
        File f = new File(card, path);
        if (path.toUpperCase().endsWith(".JPG")) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // Seeding with size makes equal calls give the same picture; the JPEG's byte length is
            // not size.
            java.util.Random noise = new java.util.Random(size);
            for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, noise.nextInt());
            javax.imageio.ImageIO.write(img, "jpg", f);
        } else {
            Files.write(f.toPath(), new byte[size]);
        }
        // a recording ends a minute after the time in its name
        java.util.regex.Matcher time = java.util.regex.Pattern.compile("\\d{14}").matcher(path);
        // Only the first 14-digit run counts: it is parsed as yyyyMMddHHmmss in the JVM's default
        // zone, and 60 000 ms are added.
        if (time.find()) f.setLastModified(new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(time.group()).getTime() + 60_000);
        return f;
    }

    /** The text of the toast shown last (VToast shows its own view). */
    static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast was shown, when it has no view, or when its view lacks R.id.message.
        android.widget.TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(com.fennera.geely.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** The user leaves the screens and the camera is switched off. */
    void close() {
        for (ActivityController<? extends Activity> c : opened) {
            try {
                // Screens behind are already paused and stopped, so they're only destroyed, while
                // front screens go through pause, stop and destroy; a RuntimeException from one
                // screen is swallowed so the rest still close.
                if (!c.get().isDestroyed()) (behind.contains(c) ? c : c.pause().stop()).destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // The camera stops before the SDK is told of the disconnect; the services and the playback
        // proxy stop after.
        camera.stop();
        AppLib.getInstance().devMgr.deviceDisconnected(AppLib.getInstance().devMgr.getCurConnectDev());
        // the app's process ends: its services and its playback proxy stop
        for (org.robolectric.android.controller.ServiceController<? extends Service> s : services) s.destroy();
        com.midevel.network.proxy.HttpProxyServer.stopProxy();
    }
}
