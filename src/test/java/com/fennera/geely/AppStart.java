package com.fennera.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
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
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app as Android starts it, with Robolectric as the host.
 * The application comes from the manifest, the launcher activity from the launcher intent; each
 * activity that the app starts is opened in turn, the main looper runs until the start settles,
 * and the privacy dialog is answered by tapping its agree button. It prints each activity that
 * opens and saves the screen in front to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final long TIMEOUT_MS = 90_000;
    /** The start counts as settled when the main screen stays in front this long. */
    private static final long SETTLE_MS = 3_000;
    private static final String APPLICATION = "com.bririrex.app.VApplication";
    private static final String MAIN_SCREEN = "com.bririrex.app.ui.activity.BaseMainActivity";

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void startReachesTheMainScreenWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START application " + app.getClass().getName());
        assertEquals(APPLICATION, app.getClass().getName());

        startServer(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launcher);
        Activity front = open(launcher);

        boolean agreed = false;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        long mainSince = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (!agreed) {
                agreed = tap(app.getString(R.string.agree));
            }
            ViewPager intro = front.findViewById(R.id.welcome_pager);
            View start = front.findViewById(R.id.start_button);
            if (intro != null && start != null && intro.getAdapter() != null && !front.isFinishing()) {
                // the first start shows the intro: swipe to its last page and tap its button
                intro.setCurrentItem(intro.getAdapter().getCount() - 1, false);
                if (start.isShown()) {
                    System.out.println("START swipes the intro and taps its start button");
                    start.performClick();
                }
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                front = open(next);
                mainSince = 0;
            }
            if (isMainScreen(front) && !front.isFinishing()) {
                if (mainSince == 0) {
                    mainSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - mainSince > SETTLE_MS) {
                    break;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        saveScreen(front, new File("target/start-screen.png"));
        System.out.println("START in front: " + front.getClass().getName()
                + (front.isFinishing() ? " (finishing)" : "") + ", privacy agreed: " + agreed);

        assertTrue("the start stopped at " + front.getClass().getName(), isMainScreen(front));
        ViewPager pager = front.findViewById(R.id.pager);
        PagerAdapter tabs = pager.getAdapter();
        assertEquals(3, tabs.getCount());
        View strip = front.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getCount(); i++) {
            String title = tabs.getPageTitle(i).toString();
            assertNotNull("no tab shows " + title, findText(strip, title));
            System.out.println("START tab " + i + ": " + title);
        }
    }

    /**
     * Starts the server stand-in (stubs/standin/server) with the small records file and points the
     * app's server settings at it through the app's local configuration file (cacheRoot/config.info,
     * read when the storage paths are set), which takes the place of the built-in addresses.
     */
    private static void startServer(Application app) throws Exception {
        ServerStandIn server;
        try (InputStream in = AppStart.class.getResourceAsStream("/standin/server-records.json")) {
            server = ServerStandIn.shared(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String url = server.url();
        StringBuilder config = new StringBuilder();
        for (String key : new String[] {"server_update_pre", "server_api_pre_http", "server_api_pre_https",
                "server_mic_api_pre_http", "server_mic_api_pre_https", "server_api_pre_port_http",
                "server_api_pre_port_https", "server_api_share_http", "server_api_shopping_http"}) {
            config.append(key).append('=').append(url).append('\n');
        }
        File file = new File(app.getExternalFilesDir(null), "cacheRoot/config.info");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
        System.out.println("START server stand-in at " + url);
    }

    private static boolean isMainScreen(Activity a) {
        return a.getClass().getName().equals(MAIN_SCREEN);
    }

    /**
     * Opens the activity that an intent names, as the system would after startActivity: the one in
     * front goes to the back, and each activity that has finished is destroyed.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("START opens " + cls.getName());
        if (!opened.isEmpty()) {
            ActivityController<? extends Activity> front = opened.get(opened.size() - 1);
            if (!front.get().isDestroyed()) {
                front.pause().stop();
            }
        }
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.destroy();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Taps the shown view that reads the text, in any window of the app. */
    private static boolean tap(String text) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = findText(wm.getRootView(name), text);
            if (v != null && v.isShown()) {
                System.out.println("START taps \"" + text + "\"");
                v.performClick();
                return true;
            }
        }
        return false;
    }

    private static View findText(View v, String text) {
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
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("START screen saved to " + file.getPath());
    }
}
