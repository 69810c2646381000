/*
 * Robolectric tests of the phone's own media screens. setUp puts two copies of a 40 s MP4 and one
 * photo in the album, starts the app and logs in, waits for the album scan, and makes every
 * MediaPlayer report 40 s. The helpers open screens from the start: album walks the Mine tab to
 * the local album and reads its grid cells, and started turns the next started Intent into a built
 * screen whose controller it keeps in front. The tests then play, switch, rotate, share, report
 * and delete videos, share the photo, and check with mp4parser the length of a video cut for an
 * on-road share.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.StandInApp.open;
import static com.bririrex.app.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.ui.widget.seekbar.VideoCropSeekBar;
import com.fennera.geely.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's own media, from the start's screens: the local album's videos played, shared,
 * reported and deleted, its photo shared, and a video cut for an on-road share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensOpenTest.ShadowSurfaceViewWithSurface.class)
public class LocalMediaJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * Every MediaPlayer the app creates, in creation order. It is copy-on-write so it can be read
     * while the create listener appends to it.
     */
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
    private File photo;

    @Before
    public void setUp() throws Exception {
        // the phone's album: two videos of 40 s and a photo
        try (InputStream clip = getClass().getResourceAsStream("/media/clip-40s.mp4")) {
            byte[] mp4 = clip.readAllBytes();
            StandInApp.putInAlbum("video", "20240101120000_B_40.MP4", mp4);
            StandInApp.putInAlbum("video", "20240101130000_B_40.MP4", mp4);
        }
        photo = StandInApp.putInAlbum("image", "20240101120005.JPG", StandInApp.photo(26));
        StandInApp.start();
        StandInApp.login();
        // The album scan runs after start. Waiting for two existing video records ensures the
        // album is filled before any test opens it.
        assertTrue("the start's scan of the album", waitFor(() -> AppLib.getInstance().localResMgr.videoDao.queryAllExist().size() == 2));
        // the phone's player plays them
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40_000, 0));
    }

    /** The screen that opened last, as Android holds it (it turns it) */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> front;

    private static <T extends Activity> T started(Class<T> screen) throws InterruptedException {
        // Waits until some screen is queued, takes it, and requires it to be the expected class.
        // The built controller is kept in front so a test can later change its configuration.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " doesn't open", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        front = org.robolectric.Robolectric.buildActivity(screen, next).setup();
        ShadowLooper.idleMainLooper();
        return screen.cast(front.get());
    }

    /** Mine > Local album, its tab once it lists the files: their cells, as its grid makes them. */
    private static List<View> album(int tab) throws Exception {
        // Each call opens a new main screen, goes to tab 2, clicks the local album row and picks
        // the tab given.
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        main.findViewById(R.id.table_row_local_album).performClick();
        LocalAlbumActivity album = started(LocalAlbumActivity.class);
        album.findViewById(tab).performClick();
        List<View> cells = new ArrayList<>();
        // The grid is polled until at least one cell with a Holder tag is found. cells is cleared
        // each round so rows aren't counted twice.
        assertTrue(waitFor(() -> {
            GridView grid = album.findViewById(R.id.gridview);
            cells.clear();
            // The adapter is null until the grid is bound. The loop then doesn't run, cells stays
            // empty and the poll repeats.
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View cell = cell(grid.getAdapter().getView(i, null, grid));
                if (cell != null) cells.add(cell);
            }
            return !cells.isEmpty();
        }));
        return cells;
    }

    private static View cell(View v) {
        // A cell is the first view, depth-first, whose tag's class is named Holder. Wrapper views
        // around it are passed over, and a tree without one gives null.
        if (v.getTag() != null && v.getTag().getClass().getSimpleName().equals("Holder")) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = cell(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /** The album's first video, playing for its 40 s; its controls turned landscape, where they show their menu. */
    private LocalPlayerActivity playFirstVideo() throws Exception {
        album(R.id.btn_album_video).get(0).performClick();
        LocalPlayerActivity player = started(LocalPlayerActivity.class);
        android.widget.TextView total = player.findViewById(R.id.tv_player_total_time);
        // Waits until the latest player is playing and the total reads 00:40, the 40 000 ms
        // duration from the media info.
        assertTrue(waitFor(() -> playing() && "00:40".contentEquals(total.getText())));
        player.findViewById(R.id.btn_player_switch_landscape).performClick();
        return player;
    }

    private boolean playing() {
        // Only the most recently created player counts. Players left from earlier files are
        // ignored even if they still play.
        return !players.isEmpty() && players.get(players.size() - 1).isPlaying();
    }

    @Test
    public void theLocalPlayerGoesToTheNextVideoAndBackAndSharesIt() throws Exception {
        LocalPlayerActivity player = playFirstVideo();
        String first = player.getCurrentVideoPath();
        // a video on the phone is shared, not downloaded
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_player_share).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_player_download).getVisibility());
        // Each button must create a new player and leave it playing. before is captured for each
        // button, so each click is checked on its own.
        for (int button : new int[] {R.id.btn_player_next_file, R.id.btn_player_last_file}) {
            int before = players.size();
            player.findViewById(button).performClick();
            assertTrue(waitFor(() -> players.size() > before && playing()));
        }
        // the next video, 5 s in, turned landscape: the screen turns and takes the turn itself, not rebuilt
        player.findViewById(R.id.btn_player_next_file).performClick();
        assertTrue(waitFor(() -> !first.equals(player.getCurrentVideoPath()) && playing()));
        String second = player.getCurrentVideoPath();
        MediaPlayer playing = players.get(players.size() - 1);
        // Moves the main looper clock 5 s forward, and the shadow player's position is expected to
        // follow it past 5 000 ms.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // The controller is held now, because the started() call at the end of the test replaces
        // front.
        org.robolectric.android.controller.ActivityController<? extends Activity> screen = front;
        player.findViewById(R.id.btn_player_switch_landscape).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // Switches the resource qualifiers to landscape and delivers a configuration change. If
        // the screen handles the change itself, the controller still holds the same instance and
        // the same player keeps playing.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        ShadowLooper.idleMainLooper();
        assertTrue("the screen was rebuilt", screen.get() == player);
        assertEquals(second, player.getCurrentVideoPath());
        assertTrue(playing.isPlaying() && playing.getCurrentPosition() >= 5_000);
        player.findViewById(R.id.btn_player_share).performClick();
        // The share opens VideoFilterActivity with the path of the second video, the one playing
        // when it was shared.
        assertEquals(second, started(VideoFilterActivity.class).getIntent().getStringExtra("key_src_video_path"));
    }

    @Test
    @Config(qualifiers = "zh-rCN") // reports are for Chinese phones
    public void theLocalPlayersMenuReportsAndDeletesTheVideo() throws Exception {
        // The zh-rCN qualifier on this test makes the report row available in the more menu.
        LocalPlayerActivity player = playFirstVideo();
        File video = new File(player.getCurrentVideoPath());
        player.findViewById(R.id.btn_player_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_menu_report_layout).performClick();
        // a video longer than 20 s is cut for its report first
        assertTrue(started(VideoFilterActivity.class).getIntent().getBooleanExtra("key_is_share_exposure", false));
        player.findViewById(R.id.btn_player_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_menu_delete_layout).performClick();
        // The delete asks for confirmation first. After it is confirmed, the file must be gone and
        // the player must finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        assertTrue(waitFor(() -> !video.exists() && player.isFinishing()));
    }

    @Test
    public void aDamagedVideoSaysSo() throws Exception {
        // the phone's player can't read it
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        album(R.id.btn_album_video).get(0).performClick();
        started(LocalPlayerActivity.class);
        String damaged = RuntimeEnvironment.getApplication().getString(R.string.video_unusual_text);
        assertTrue(waitFor(() -> damaged.equals(StandInApp.toast())));
    }

    @Test
    public void thePhotoViewerSharesThePhoto() throws Exception {
        // the file provider of a new process: it keeps the storage of the first test that used it in this sandbox
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is FileProvider's static map of path strategies. Clearing it makes the provider
        // build its roots again for this test's storage.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        album(R.id.btn_album_image).get(0).performClick();
        DownloadImageActivity viewer = started(DownloadImageActivity.class);
        viewer.findViewById(R.id.btn_share_image).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // the photo, through the app's file provider
        try (InputStream in = viewer.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // The bytes read through the provider's URI must match the photo file's length.
            assertEquals(photo.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void aVideoIsCutForItsShare() throws Exception {
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_global_share).performClick();
        // The share panel is the latest popup window. Its grid row whose text is share_video_title
        // opens the video picker.
        GridView kinds = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_gridview);
        StandInApp.row(kinds, main.getString(R.string.share_video_title)).performClick();
        GridView videos = started(SharingVedioSelectActivity.class).findViewById(R.id.file_layout_girdView);
        // Both album videos must be listed before the first one is picked.
        assertTrue(waitFor(() -> videos.getCount() == 2));
        videos.performItemClick(null, 0, 0);
        ShareVideoCropActivity crop = started(ShareVideoCropActivity.class);
        // 40 s is longer than a share: the end of the frame is dragged to the middle, once the bar has the video
        VideoCropSeekBar bar = crop.findViewById(R.id.videoCropSeekBar);
        // end is 6 dp inside the bar's right edge, where the end handle is taken to be, and middle
        // is half the width. For a 300 px bar at density 2, that gives 288 and 150.
        float end = bar.getWidth() - 6 * crop.getResources().getDisplayMetrics().density, middle = bar.getWidth() / 2f;
        assertTrue(waitFor(() -> {
            // The full down, move, up gesture is sent again on each poll. It repeats until the bar
            // knows the video's length and its end time is under 25 000 ms, near the middle of 40
            // s.
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, end, 10, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, middle, 10, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, middle, 10, 0));
            // 0 while the bar doesn't know the video's length yet
            return bar.getEndTime() > 0 && bar.getEndTime() < 25_000;
        }));
        View next = crop.findViewById(R.id.share_video_next);
        // Next becomes enabled only once the crop screen allows it, so the test waits before
        // clicking.
        assertTrue(waitFor(next::isEnabled));
        next.performClick();
        // the cut is made; the phone's decoder gives no picture for its cover, which the crop
        // counts as its failure: it says so and can go on
        File[] cut = {null};
        // Polls for both the cut file and the failure toast. The file is stored in cut[0] during
        // the poll so it can be read after the wait.
        assertTrue(waitFor(() -> (cut[0] = cutOf(crop)) != null && crop.getString(R.string.share_video_opt_faild).equals(StandInApp.toast())));
        assertTrue(next.isEnabled());
        Track cutVideo = MovieCreator.build(cut[0].getPath()).getTracks().get(0);
        long length = 0;
        // Adds up the sample durations, in timescale units, to get the cut's length. For example,
        // 600 000 units at a timescale of 30 000 is 20 s, which must be within 1 s of the bar's
        // end time in seconds.
        for (long d : cutVideo.getSampleDurations()) length += d;
        assertEquals(bar.getEndTime() / 1000.0, (double) length / cutVideo.getTrackMetaData().getTimescale(), 1.0);
    }

    /** The crop's file of the video it crops, once written. */
    private static File cutOf(ShareVideoCropActivity crop) {
        String video = crop.getIntent().getStringArrayExtra(ShareVideoCropActivity.ALL_RES_LIST_KEY)[0];
        // The cut is written to the crop directory of the first video in the Intent's list, with a
        // name starting f_share_. A missing or empty directory gives null, which keeps the poll
        // going.
        File[] made = new File(VideoOperateService.getDefualtCropDir(video)).listFiles((d, n) -> n.startsWith("f_share_"));
        return made == null || made.length == 0 ? null : made[0];
    }
}
