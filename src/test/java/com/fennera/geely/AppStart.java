/*
 * A single Robolectric test that boots the real application under native graphics and walks it
 * from launch to the main screen and then through its tabs. Robolectric starts no activity by
 * itself, so open keeps a stack of ActivityControllers: it pauses the one in front, destroys
 * finished ones and builds the next from each intent. The main loop advances the looper clock,
 * taps the agree text, steps over the intro and passes every started intent to open until the main
 * screen has stayed in front. tap and findText search every window root for a text; opens combines
 * the tap-size check of assertTappable with a click and returns the next started intent.
 */
package com.fennera.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.server.ServerStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app as Android starts it, with Robolectric as the host.
 * The application comes from the manifest, the launcher activity from the launcher intent; each
 * activity that the app starts is opened in turn, the main looper runs until the start settles,
 * and the privacy dialog is answered by tapping its agree button. It prints each activity that
 * opens and saves the screen in front to target/start-screen.png. Then, from the main screen, it
 * taps its way through the device tab, each Mine row, the app settings and the local album, which
 * lists the video and the photo that the phone's external storage holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * The upper bound of the start loop; when it runs out, the loop just ends and the assertion
     * after it reports the screen it stopped on.
     */
    private static final long TIMEOUT_MS = 90_000;
    /** The start counts as settled when the main screen stays in front this long. */
    private static final long SETTLE_MS = 3_000;
    private static final String APPLICATION = "com.bririrex.app.VApplication";
    private static final String MAIN_SCREEN = "com.bririrex.app.ui.activity.BaseMainActivity";

    /**
     * Controllers in the order they were opened, the last one in front. None is ever removed, so
     * destroyed ones stay in the list and are skipped.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void startReachesTheMainScreenWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone has mounted external storage, where StorageMgr keeps the album
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Written before the app starts, so that the album scan made during the start can find the
        // two files.
        File album = putFilesInTheAlbum(app);
        System.out.println("START application " + app.getClass().getName());
        assertEquals(APPLICATION, app.getClass().getName());

        ServerStandIn server = startServer();
        // the phone's Wi-Fi reaches the internet
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity.
        assertNotNull("the manifest names no launcher activity", launcher);
        Activity front = open(launcher);

        // Becomes true on the first successful tap of the agree text, after which the loop stops
        // looking for it.
        boolean agreed = false;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // Zero means the main screen has not been seen in front since the last activity opened;
        // otherwise it is the wall-clock time it was first seen there.
        long mainSince = 0;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock on by 100 ms, then sleeps 20 ms of real time so
            // that work on other threads, such as the calls to the server, can go on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (!agreed) {
                agreed = tap(app.getString(R.string.agree));
            }
            ViewPager intro = front.findViewById(R.id.welcome_pager);
            View start = front.findViewById(R.id.start_button);
            // The isFinishing check keeps the loop from driving an intro screen that is already
            // closing.
            if (intro != null && start != null && intro.getAdapter() != null && !front.isFinishing()) {
                // the first start shows the intro: swipe to its last page and tap its button
                intro.setCurrentItem(intro.getAdapter().getCount() - 1, false);
                if (start.isShown()) {
                    System.out.println("START swipes the intro and taps its start button");
                    start.performClick();
                }
            }
            Intent next;
            // Drains every queued start, so that front ends on the newest activity, and resets
            // mainSince because the front changed.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                front = open(next);
                mainSince = 0;
            }
            // For example, if the main screen is first seen at time T, the loop breaks on the
            // first pass after T + 3000 ms, unless another activity opens before that and sets
            // mainSince back to zero.
            if (isMainScreen(front) && !front.isFinishing()) {
                if (mainSince == 0) {
                    mainSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - mainSince > SETTLE_MS) {
                    break;
                }
            }
        }
        // Runs the tasks that are due now, so that the screenshot shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        saveScreen(front, new File("target/start-screen.png"));
        System.out.println("START in front: " + front.getClass().getName()
                + (front.isFinishing() ? " (finishing)" : "") + ", privacy agreed: " + agreed);

        assertTrue("the start stopped at " + front.getClass().getName(), isMainScreen(front));
        // the agreement keeps the server's terms version: the phone's location starts on it
        assertEquals(((Number) server.records("terms").get(0).get("version")).intValue(),
                com.bririrex.app.sdk.sharedata.VParams.getParam("app_privacy_policy_version_tagint", 0));
        assertTrue("the privacy agreement is not kept", com.bririrex.app.sdk.sharedata.VParams.isAgreePrivacy());
        // the start's calls are answered: it shows no network error
        String netErr = app.getString(R.string.svr_network_err);
        for (android.widget.Toast t : shadowOf(app).getShownToasts()) {
            // A toast without a custom view gives null from getView and is skipped.
            TextView said = t.getView() == null ? null : t.getView().findViewById(R.id.message);
            assertFalse("the start said " + netErr, said != null && netErr.contentEquals(said.getText()));
        }
        ViewPager pager = front.findViewById(R.id.pager);
        PagerAdapter tabs = pager.getAdapter();
        assertEquals(3, tabs.getCount());
        View strip = front.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getCount(); i++) {
            String title = tabs.getPageTitle(i).toString();
            // Each adapter title must appear as the text of some view in the tab strip.
            assertNotNull("no tab shows " + title, findText(strip, title));
            System.out.println("START tab " + i + ": " + title);
        }
        reachTheTabsScreens(front, album);

        // a second launch in the same run: the agreement is kept, so no privacy dialog, and the splash goes on
        open(launcher);
        // Stays null until the relaunched splash starts another activity, which ends the loop.
        Intent next = null;
        for (end = System.currentTimeMillis() + 60_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Checked on every pass, so an agree text that shows up at any point of the relaunch
            // fails the test.
            assertFalse("the second launch asks for the agreement again", tap(app.getString(R.string.agree)));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the second launch stays on its splash", next);
    }

    /**
     * Starts the server stand-in (stubs/standin/server) with the small records file; the setting
     * that names the app's server (the system property vyou.server.url) points the app at it.
     */
    private static ServerStandIn startServer() throws Exception {
        ServerStandIn server = com.bririrex.app.StandInApp.server();
        System.out.println("START server stand-in at " + server.url());
        return server;
    }

    private static boolean isMainScreen(Activity a) {
        return a.getClass().getName().equals(MAIN_SCREEN);
    }

    /**
     * Opens the activity that an intent names, as the system would after startActivity: the one in
     * front goes to the back, and each activity that has finished is destroyed.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded directly, so an intent without a component fails
        // here with a NullPointerException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("START opens " + cls.getName());
        if (!opened.isEmpty()) {
            ActivityController<? extends Activity> front = opened.get(opened.size() - 1);
            // A destroyed controller cannot be paused again, so it is left as it is.
            if (!front.get().isDestroyed()) {
                front.pause().stop();
            }
        }
        // Also catches the front activity if it called finish before this call.
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.destroy();
            }
        }
        // setup takes the new activity through create, start, postCreate, resume and visible, so
        // it is in front when returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Taps the shown view that reads the text, in any window of the app. */
    private static boolean tap(String text) {
        // WindowManagerGlobal knows every view root of the process, dialog windows included, which
        // is how the privacy dialog's button is found.
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = findText(wm.getRootView(name), text);
            // Only the first match in each root is checked; if that match is too small or hidden,
            // the root is passed over.
            if (v != null && fingerCanTap(v)) {
                System.out.println("START taps \"" + text + "\"");
                v.performClick();
                return true;
            }
        }
        return false;
    }

    private static View findText(View v, String text) {
        // contentEquals compares the characters only, so a styled Spanned text matches plain text;
        // the search is depth-first and returns the first match in child order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void saveScreen(Activity activity, File file) throws Exception {
        View v = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a window not yet laid out still gives a
        // 1 × 1 image.
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("START screen saved to " + file.getPath());
    }

    // From the main screen a user sees and taps his way to each screen that the tabs offer.

    /** A video and a photo downloaded earlier, in the album folders of the phone's external storage. */
    private static File putFilesInTheAlbum(Application app) throws Exception {
        // The last segment of the package name; for a package a.b.c the files go under
        // DCIM/c/video/video.c.other and DCIM/c/image/image.c.other.
        String root = app.getPackageName().substring(app.getPackageName().lastIndexOf('.') + 1);
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/" + root);
        File video = new File(album, "video/video." + root + ".other/20240101120000_B_60.MP4");
        File photo = new File(album, "image/image." + root + ".other/20240101120005.JPG");
        video.getParentFile().mkdirs();
        photo.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(video)) {
            o.write(new byte[4096]);
        }
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the photo the same pixels on every run; OR-ing 0xFF000000 makes each
        // pixel opaque.
        java.util.Random noise = new java.util.Random(15);
        for (int i = 0; i < 64 * 48; i++) {
            // i % 64 is the column and i / 64 the row, covering all 64 × 48 pixels once.
            b.setPixel(i % 64, i / 64, 0xFF000000 | noise.nextInt());
        }
        try (FileOutputStream o = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        return album;
    }

    private void reachTheTabsScreens(Activity main, File album) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device tab: the add-camera button with its word, and the entries its title bar shows
        assertTrue(((TextView) main.findViewById(R.id.tv_adddev_hint)).getText().length() > 0);
        for (int id : new int[] {R.id.tv_adddev_hint, R.id.iv_into_connect_help, R.id.iv_into_device_msg, R.id.iv_into_device_search}) {
            View v = main.findViewById(id);
            // The hint and the help icon must always be tappable; the message and search icons
            // only when they are shown.
            if (id == R.id.tv_adddev_hint || id == R.id.iv_into_connect_help || v.isShown()) {
                assertTappable(v);
            }
        }
        assertNotNull("connect help opens nothing", opens(main.findViewById(R.id.iv_into_connect_help)));
        // the Mine tab: each row shows its word, has a finger's height and opens its screen
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        Intent settings = null, localAlbum = null;
        int[] rows = {R.id.table_row_personal, R.id.table_row_msg, R.id.table_row_ranking, R.id.table_row_local_album,
                R.id.table_row_order, R.id.table_row_app_setting, R.id.table_row_help, R.id.table_row_app_about};
        for (int id : rows) {
            View row = main.findViewById(id);
            if (id == R.id.table_row_order && !row.isShown()) {
                continue; // the order row is for Chinese users only
            }
            assertTrue("a Mine row reads no word", words(row).length() > 0);
            // opens only reads the queued intent without opening it, so the main screen stays in
            // front and the next row can be tapped on it.
            Intent next = opens(row);
            assertNotNull("the row \"" + words(row) + "\" opens nothing", next);
            System.out.println("START Mine row \"" + words(row) + "\" opens " + next.getComponent().getShortClassName());
            // Keeps the intents of the settings and local album rows so that those screens can be
            // opened after the loop.
            settings = id == R.id.table_row_app_setting ? next : settings;
            localAlbum = id == R.id.table_row_local_album ? next : localAlbum;
        }
        // the app settings: each row that shows reads its name, the auto-download switches among them
        Activity screen = open(settings);
        idle();
        for (int id : new int[] {R.id.switch_auto_down_image, R.id.switch_auto_down_video}) {
            assertTappable(screen.findViewById(id));
        }
        // The rows are the children of the scroll view's single child.
        ViewGroup list = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.app_setting_scroll_view)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isShown()) {
                assertTrue("an app setting reads no word", words(list.getChildAt(i)).length() > 0);
            }
        }
        // the local album lists the video and the photo that the start's scan found
        screen = open(localAlbum);
        GridView grid = null;
        for (int tab : new int[] {R.id.btn_album_video, R.id.btn_album_image}) {
            assertTrue(((TextView) screen.findViewById(tab)).getText().length() > 0);
            // The tab's intent is ignored; the tab only switches the grid within the same screen.
            opens(screen.findViewById(tab));
            grid = screen.findViewById(R.id.gridview);
            long end = System.currentTimeMillis() + 60_000;
            // The list fills in asynchronously, so this waits up to 60 s, advancing the looper and
            // real time in turn, until the adapter has an item.
            while ((grid.getAdapter() == null || grid.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(100);
            }
            assertTrue("the local album lists no file in " + album, grid.isShown() && grid.getAdapter().getCount() > 0);
            System.out.println("START local album tab \"" + words(screen.findViewById(tab)) + "\" lists " + grid.getAdapter().getCount());
        }
        // select mode: a file cell to tap, and it is marked selected
        opens(screen.findViewById(R.id.btn_album_select));
        // After the loop the grid shows the photo tab, and its last laid-out child is the cell
        // that gets tapped.
        View cell = grid.getChildAt(grid.getChildCount() - 1);
        assertTappable(cell);
        cell.performClick();
        idle();
        // The title counts the selection and must start with 1 after one tap.
        assertTrue(words(screen.findViewById(R.id.tv_album_title)).startsWith("1 "));
        saveScreen(screen, new File("target/local-album.png"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A view that a finger can tap: shown, inside its window and at least about 48dp high. */
    private static boolean fingerCanTap(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect is false when the view is clipped out entirely; at a density of 2.0
        // the visible part must be at least 80 px high.
        return v.isShown() && v.getGlobalVisibleRect(r) && r.height() >= 40 * v.getResources().getDisplayMetrics().density;
    }

    private static void assertTappable(View v) {
        // Scrolls the view into its window first, so a row below a scroll view's fold is judged
        // where a user would see it.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        assertTrue("a finger can't tap " + v, fingerCanTap(v));
    }

    /** Taps a view as a finger could and gives the screen it opens, if any. */
    private static Intent opens(View v) {
        assertTappable(v);
        v.performClick();
        idle();
        // Pops the oldest started intent that has not been read yet, or gives null when none was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A TextView gives its text; any other view gives the text of all its descendants in order,
     * plus getName for a ConfigTableView.
     */
    private static String words(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(words(((ViewGroup) v).getChildAt(i)));
        }
        if (v instanceof com.bririrex.app.ui.widget.ConfigTableView) {
            s.append(((com.bririrex.app.ui.widget.ConfigTableView) v).getName());
        }
        return s.toString();
    }
}
