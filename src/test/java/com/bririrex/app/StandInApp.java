/*
 * Helpers for Robolectric tests of the app against the shared ServerStandIn. server loads the
 * records and puts the server's address in a system property, and start then runs the app's
 * startup steps in order. login, open, tap, row, toast and waitFor drive and inspect screens, and
 * putInAlbum and photo make files for the album. processEnds wraps each test so that, whatever its
 * result, the app's threads, pool and proxy are stopped and its settings are cleared before
 * Robolectric resets anything.
 */
package com.bririrex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.service.DatabaseService;
import com.bririrex.app.ui.util.ErrCodeStr;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.server.ServerStandIn;

/**
 * The app as SplashActivity sets it up, with its server settings pointing at the server stand-in
 * (stubs/standin/server) that answers from the records in standin/server-records.json. Robolectric
 * runs test classes of one configuration in one class loader, where the app's URL constants load
 * once: every test class that starts the app's SDK calls server() and sets the app's addresses
 * (VApplication.initServerAddress) first, so all of them use the one address of ServerStandIn.shared.
 */
public final class StandInApp {
    public static final String RECORDS = "/standin/server-records.json";
    /** The user of the records, as he types his account in. */
    public static final String PHONE = "13800000000", PASSWORD = "runner88";

    private StandInApp() {
    }

    /** The stand-in with fresh records; the server setting names it. */
    public static ServerStandIn server() throws Exception {
        return server(RECORDS);
    }

    /** The stand-in with fresh records from the resource; the server setting names it. */
    public static ServerStandIn server(String records) throws Exception {
        // A missing resource gives a null stream, which fails here with a NullPointerException at
        // readAllBytes.
        try (InputStream in = StandInApp.class.getResourceAsStream(records)) {
            ServerStandIn server = ServerStandIn.shared(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // the setting that names the app's server (VApplication.initServerAddress), OSS under its /oss
            System.setProperty("vyou.server.url", server.url());
            return server;
        }
    }

    /**
     * The app's thread pool as a new process has it. The pool of the tests before, in this
     * sandbox, has grown to its maximum, where a burst of tasks (AppLib.firstInit's) overflows its
     * one-task queue before an idle thread takes from it, and is refused.
     */
    public static void newThreadPool() throws Exception {
        // The private static singleton is cleared by reflection before init, as a new process
        // would have it.
        java.lang.reflect.Field instance = VThreadPool.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        VThreadPool.init(12, 45, 1);
    }

    /**
     * The end of the app's process at the end of each test, as a rule of each test class that starts
     * the app: {@code @Rule public final org.junit.rules.TestRule processEnds = StandInApp.processEnds();}
     * It runs after the class's own @After. Robolectric keeps the app's class loader, and so its
     * statics and the threads that it started, for the next test. It drops the content resolver's
     * providers as a test ends, and clears its application as the next one starts, before it makes
     * the new one: a provider that a thread of the ended test asks for in between is made for the
     * ended test's application (its database, with its user) or, once that is cleared, with no
     * context (ShadowContentResolver.createAndInitialize attaches RuntimeEnvironment.application),
     * and it answers the next test. So, as a process end does, the app's work stops before
     * Robolectric resets anything.
     */
    public static org.junit.rules.TestRule processEnds() {
        // The statement records the threads alive before the test, so only threads the test
        // started are stopped; endProcess runs in finally, so it runs even when the test fails.
        return (test, description) -> new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
                try {
                    test.evaluate();
                } finally {
                    endProcess(before);
                }
            }
        };
    }

    /** The bound of the app's stop: a busy machine's worker ends its step well within it. */
    private static final long PROCESS_END_MS = 60_000;

    /**
     * The app's playback proxy and thread pool stop (the pool as often as the app makes a new one
     * for a refused task), each thread that the test started and that runs the app's code is
     * interrupted once, and they are awaited; then the app's settings of the process go.
     */
    private static void endProcess(java.util.Set<Thread> before) throws Exception {
        java.lang.reflect.Field instance = VThreadPool.class.getDeclaredField("instance");
        instance.setAccessible(true);
        java.util.Set<Object> stopped = new java.util.HashSet<>();
        java.util.List<Thread> running = new java.util.ArrayList<>();
        // All passes share one deadline of PROCESS_END_MS.
        long end = System.currentTimeMillis() + PROCESS_END_MS;
        // Loops every 50 ms until two passes in a row find no app thread running, or until the
        // deadline. A thread that appears between passes sets the count back to 0.
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            // the playback proxy's socket closes, which ends its accept thread (once it has started)
            com.midevel.network.proxy.HttpProxyServer.stopProxy();
            VThreadPool pool = (VThreadPool) instance.get(null);
            // stopped holds both pools and threads, so each pool is shut down and each thread is
            // interrupted only once. A pool that the app makes anew is shut down in a later pass.
            if (pool != null && stopped.add(pool.getThreadPool())) {
                pool.getThreadPool().shutdownNow();
            }
            running.clear();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Threads that existed before the test, and threads not running app code at this
                // moment, are left alone.
                if (!before.contains(t) && t.isAlive() && runsApp(t)) {
                    if (stopped.add(t)) {
                        t.interrupt();
                    }
                    running.add(t);
                }
            }
            // Any app thread still running resets the count of quiet passes.
            quiet = running.isEmpty() ? quiet + 1 : 0;
        }
        // Threads still running after the deadline are only printed with their stacks; the test's
        // result does not change.
        if (!running.isEmpty()) {
            StringBuilder left = new StringBuilder("the app's work still runs " + PROCESS_END_MS + " ms after the test:");
            for (Thread t : running) {
                left.append("\n  ").append(t.getName()).append(' ').append(java.util.Arrays.toString(t.getStackTrace()));
            }
            System.err.println(left);
        }
        // the app's settings: VParams.init binds them to the application only while it holds none,
        // so the next start's application has its own, as in a new process
        java.lang.reflect.Field prefs = com.bririrex.app.sdk.sharedata.VParams.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /**
     * Whether the thread runs the app's code. A step loop's pause (VStepRunnable's, as VLog's
     * writer's) is not work: the loop ends when the pause does, and an interrupt starts a step.
     */
    private static boolean runsApp(Thread t) {
        // Frames are scanned from the top of the stack, so a thread currently in
        // VStepRunnable.pauseBetweenSteps counts as idle even though the pause is app code;
        // otherwise the first app frame decides.
        for (StackTraceElement e : t.getStackTrace()) {
            String c = e.getClassName();
            if (e.getMethodName().equals("pauseBetweenSteps") && c.equals(com.bririrex.app.sdk.utils.VStepRunnable.class.getName())) {
                return false;
            }
            // The package prefixes that count as the app's code.
            if (c.startsWith("com.bririrex.") || c.startsWith("com.fennera.") || c.startsWith("com.beltetix.")
                    || c.startsWith("com.midevel.") || c.startsWith("com.baidu.")) {
                return true;
            }
        }
        return false;
    }

    /** The stand-in, and the SDK set up as SplashActivity's start does, on a phone whose Wi-Fi reaches the internet. */
    public static ServerStandIn start() throws Exception {
        // server() comes first, so the system property is set before initServerAddress reads it.
        ServerStandIn server = server();
        VApplication app = VApplication.getApplication();
        // the server addresses, as SplashActivity.onCreate sets them
        app.initServerAddress();
        // the addresses are fixed when their classes load, once a class loader: a test class
        // that started the SDK before, in this class loader, must have set them first
        if (!ServerApiV1.SERVER_LOGIN.startsWith(server.url())) {
            throw new IllegalStateException("the server addresses were set before the stand-in: " + ServerApiV1.SERVER_LOGIN);
        }
        // The active network gets Wi-Fi transport with the internet and validated capabilities, so
        // code that reads its capabilities sees a validated Wi-Fi connection.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // a phone has mounted external storage, where StorageMgr keeps the album
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppLib.getInstance().appContext = app;
        // the S3 settings that SplashActivity reads from the app's values: the cloud's clients are made at the start
        VSDK.initS3(app.getString(com.fennera.geely.R.string.vyou_amazon_s3_cognito_pool_id),
                app.getString(com.fennera.geely.R.string.vyou_amazon_s3_upload_pre_path),
                app.getString(com.fennera.geely.R.string.vyou_amazon_s3_bucket_names), app.getString(com.fennera.geely.R.string.vyou_amazon_s3_region));
        // VLog's executor is taken from this new pool on the next line, so the pool has to be made
        // first.
        newThreadPool();
        VLog.setExecutor(VThreadPool.getInstance().getThreadPool());
        DatabaseService.startDatabaseService(app);
        VToast.init();
        AppLib.getInstance().globalHandler = app.globalUiHanlder;
        AppLib.getInstance().appVer = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        AppLib.getInstance().firstInit();
        AppLib.getInstance().preUiInit();
        AppLib.getInstance().configMgr.setCurLocal(AppLib.getInstance().configMgr.getCurLocale());
        VideoOperateMgr.init();
        VCacheUtil.init();
        app.isInited = true;
        app.initMsgHandler();
        ErrCodeStr.loadErrorInfo(app);
        return server;
    }

    /** Logs the records' user in, as LoginActivity does. */
    public static User login() {
        User user = new User();
        user.loginName = PHONE;
        user.plainPassword = PASSWORD;
        // A non-zero result fails the test at once.
        assertEquals(0, AppLib.getInstance().userMgr.logonServer(user));
        return AppLib.getInstance().userMgr.getUser();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible; idling
        // then runs what those steps posted to the main looper.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The text of the last toast that the app showed (VToast's own view). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast was shown. The casts expect the toast to have a custom view that
        // holds a text view with the message id.
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(com.fennera.geely.R.id.message)).getText().toString();
    }

    /**
     * The row of the list (or grid) that shows the text, made by its adapter as the list makes it
     * (a list gets no height under Robolectric's layouts, so it makes no rows itself); null if none
     * (or no list).
     */
    public static android.view.View row(android.widget.AdapterView<?> list, String text) {
        android.widget.Adapter rows = list == null ? null : list.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // A null convertView makes the adapter build each row anew; rows are checked in order,
            // and the first one that shows the text wins.
            android.view.View row = rows.getView(i, null, list);
            if (row != null && shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** Whether a text view under the view, and visible within it, holds the text. */
    public static boolean shows(android.view.View v, String text) {
        return find(v, text, null) != null;
    }

    /** The first view of the class under the view. */
    public static android.view.View shows(android.view.View v, Class<?> cls) {
        return find(v, null, cls);
    }

    /**
     * A finger's tap at the middle of the view where its window shows it: the touch goes through the
     * window's decor view, so it reaches whatever lies on top there, and only within the window.
     */
    public static void tap(android.view.View v) {
        // the screen as it is drawn
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view's center in window coordinates, e.g. a 100×40 view at (20, 300) is tapped at
        // (70, 320).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Both events go to the root view, so whatever covers that point receives them.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static android.view.View find(android.view.View v, String text, Class<?> cls) {
        // Visibility is checked only when searching for text, so a search by class also finds
        // hidden views, while a hidden group hides all its children from a text search.
        if (cls == null && v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        // The search is depth-first, a parent before its children, and the first match is
        // returned.
        if (cls != null ? cls.isInstance(v)
                : v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = find(g.getChildAt(i), text, cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds, for the work that goes to other threads; 30 s
     * at most, which a machine busy with another build still meets (the start's data loads alone
     * take some 6 s: AppLib.firstInit's initData, 200 ms a service).
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        // Each pass moves the looper's clock on by 50 ms and sleeps 20 ms of real time for the
        // other threads.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // the main looper's clock moves on too, for the app's delayed work and animations
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is checked once more after a final idle, so a result that arrives at the
        // deadline still counts.
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /**
     * Puts a file in the phone's album, in its folder of the kind ("video" or "image"), where the
     * start's scan finds it.
     */
    public static java.io.File putInAlbum(String kind, String name, byte[] content) throws java.io.IOException {
        String pkg = VApplication.getApplication().getPackageName();
        // The album root is the last part of the package name; e.g. package a.b.app, kind video
        // and name clip.mp4 give DCIM/app/video/video.app.other/clip.mp4.
        String root = pkg.substring(pkg.lastIndexOf('.') + 1);
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                "DCIM/" + root + "/" + kind + "/" + kind + "." + root + ".other/" + name);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), content);
        return file;
    }

    /** A photo as the camera takes one (a small JPEG of noise, seeded). */
    public static byte[] photo(int seed) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(seed);
        // Fills row by row: i % 64 is x and i / 64 is y over the 64 × 48 = 3072 pixels, and the
        // same seed gives the same pixels.
        for (int i = 0; i < 64 * 48; i++) {
            img.setRGB(i % 64, i / 64, noise.nextInt());
        }
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", jpeg);
        return jpeg.toByteArray();
    }
}
