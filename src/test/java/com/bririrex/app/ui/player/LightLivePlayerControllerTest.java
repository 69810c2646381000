/*
 * Wires the AppLib services by hand around one device with two recordings, A from 1000 to 1060 s
 * and B from 1100 to 1160 s, registered out of order. It then checks the controller's lookup of a
 * second and a crop that runs from A into B. FakePlayer lets each test set the playback position
 * the controller reads, and Callback records how the crop ended. Work the controller starts runs
 * on other threads and on the main looper, so waitFor polls until its effect shows. tearDown
 * destroys AppLib so the next test starts from fresh services.
 */
package com.bririrex.app.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.LiveVideoService;
import com.bririrex.app.sdk.bz.statistic.service.StatisticService;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.ui.activity.AbsLightPlayerActivity;
import com.bririrex.app.ui.handlerbean.PlaybackCropCallback;
import com.bririrex.app.ui.handlerbean.PlaybackCropHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The light live player's recording lookup and its crop across recordings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LightLivePlayerControllerTest {
    /**
     * Built in setUp and shared by both tests; the second test changes devApiType before it makes
     * its controller.
     */
    private Device device;

    /** A player whose position the test sets; it records the path it was last given. */
    static class FakePlayer extends AbsMediaPlayerLib {
        /**
         * The test thread writes these and the controller's threads read them, hence volatile on
         * both fields.
         */
        volatile long cur;
        volatile String path;
        FakePlayer() { super(null, null); }
        @Override public int setMediaPath(String p, int isLocalPath) { path = p; return 0; }
        @Override public long getCurTime() { return cur; }
        @Override public void init() {}
        @Override public void destory() {}
        @Override public void play() {}
        @Override public void pause() {}
        @Override public void stop() {}
        @Override public long getTotalTime() { return 0; }
        @Override public boolean isPlaying() { return true; }
        @Override public boolean isPause() { return false; }
        @Override public void seekTo(long time) {}
        @Override public void restart(Context ctx) {}
        @Override public void refresh(String p, int fileType) {}
        @Override public boolean snapshot(String p) { return false; }
        @Override public boolean snapshot(String p, long time) { return false; }
    }

    /**
     * finishedByUser stays null until onFinish runs, so one assertion can tell a user finish, an
     * automatic finish and no finish apart.
     */
    static class Callback extends PlaybackCropCallback {
        Boolean finishedByUser;
        boolean cancelled;
        @Override public void onCancel(PlaybackCropHandler h) { cancelled = true; }
        @Override public void onDurationCheck(PlaybackCropHandler h, long position, long time) {}
        @Override public void onFinish(PlaybackCropHandler h, boolean isUserClick) { finishedByUser = isUserClick; }
        @Override public void onSaveResult(PlaybackCropHandler h, VVideo video) {}
        @Override public void onStart(boolean isUserClick, PlaybackCropHandler h) {}
    }

    /**
     * Times here are in seconds, and the controller reports them in ms, so 1030 comes back as
     * 1030000.
     */
    private static DevFileInfo file(String name, long start, long end) {
        DevFileInfo f = new DevFileInfo();
        f.name = name;
        f.startTime = start;
        f.endTime = end;
        return f;
    }

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // as a new process has them: the app's thread pool, not one that the tests before, in this
        // sandbox, left busy, and no playback proxy yet (the start's initDelay runs it)
        com.bririrex.app.StandInApp.newThreadPool();
        com.midevel.network.proxy.HttpProxyServer.stopProxy();
        // Every service is set on the singleton before the live service is given the files, and
        // each preInit runs right after its service is created.
        AppLib lib = AppLib.getInstance();
        lib.appContext = ctx;
        lib.devMgr = new DeviceService(ctx);
        lib.localResMgr = new LocalResService(ctx);
        lib.statisticMgr = new StatisticService(ctx);
        lib.statisticMgr.preInit();
        lib.liveMgr = new LiveVideoService(ctx);
        lib.liveMgr.preInit();
        device = new Device();
        device.devUuid = "uuid-1";
        device.bssid = "aa:bb:cc:dd:ee:ff";
        device.ipAddrStr = "127.0.0.1";
        // out of order: the service sorts the list by start time
        lib.liveMgr.setDevVideoFiles(device, new ArrayList<>(Arrays.asList(
                file("B.MP4", 1100, 1160), file("A.MP4", 1000, 1060))));
    }

    @After
    public void tearDown() {
        // Without this, the singleton's services would carry over into the next test.
        AppLib.getInstance().destroy();
    }

    @Test
    public void findsTheRecordingThatHoldsASecondAndTheOneAfterIt() {
        // The lookups need only the device, so no activity or player is passed.
        LightLivePlayerController ctrl = new LightLivePlayerController(null, null, device);
        LightLivePlayerController.PlaybackInfo a = ctrl.getPlaybackInfo(1030);
        assertEquals("http://127.0.0.1/A.MP4", a.url);
        assertEquals(1000, a.start);
        assertEquals(1030000, a.timeMs);
        // 1080 lies after A's end at 1060 and before B's start at 1100, so no recording holds it.
        assertNull("a gap between recordings", ctrl.getPlaybackInfo(1080));
        // 1160 is B's last second, so a recording's end counts as inside it.
        assertEquals("http://127.0.0.1/B.MP4", ctrl.getPlaybackInfo(1160).url);

        // The next recording is given from its own start: B at 1100 s, which is 1100000 ms.
        LightLivePlayerController.PlaybackInfo b = ctrl.getNextPlaybackInfo(a.url);
        assertEquals("http://127.0.0.1/B.MP4", b.url);
        assertEquals(1100000, b.timeMs);
        assertNull("after the last recording", ctrl.getNextPlaybackInfo(b.url));
    }

    @Test
    public void aCropRunsIntoTheNextRecordingAndEndsOnItsOwnWhenPlaybackGoesLive() throws Exception {
        device.devApiType = 1; // no switch command is sent to such a device
        FakePlayer player = new FakePlayer();
        LightLivePlayerController ctrl = new LightLivePlayerController(new AbsLightPlayerActivity() {
            @Override protected AbsMediaPlayerLib createPlayer() { return null; }
            @Override protected AbsLightPlayerController createController() { return null; }
        }, player, device);
        ctrl.toPlayback(ctrl.getPlaybackInfo(1010));
        waitFor(() -> "http://127.0.0.1/A.MP4".equals(player.path));
        // The player stands 10,000 ms into A, and A starts at 1,000,000 ms, so the crop starts at
        // 1,010,000 ms.
        player.cur = 10000;
        Callback cb = new Callback();
        ctrl.startCrop(cb);
        PlaybackCropHandler crop = cb.getHandler();
        assertEquals(1010000, crop.start);

        // A plays to its end, B follows: A counts from the crop's start to its end (50 s)
        player.cur = 5000;
        // The test relies on a null url giving the recording after the one now playing, which is
        // B.
        ctrl.toPlayback(ctrl.getNextPlaybackInfo(null));
        // The 50,000 ms of A plus the player's 5,000 ms into B make 55,000.
        waitFor(() -> crop.getDuration() == 55000);

        player.cur = 7000;
        // At this switch the duration is 50,000 + 7,000 = 57,000 ms, and the crop finishes without
        // a user click and without a cancel.
        ctrl.toPlaylive();
        assertEquals(Boolean.FALSE, cb.finishedByUser);
        assertFalse(cb.cancelled);
        player.cur = 30000;
        assertEquals("the end is kept once stopped", 57000, crop.getDuration());
    }

    /**
     * Gives up after 60 s. Each turn runs the main looper's pending tasks, which Robolectric
     * otherwise holds back, and sleeps 20 ms so background threads can move on.
     */
    private static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
