/*
 * Robolectric tests that open app screens with the extras their callers put, then check what each
 * screen does next: which screen it starts, which toast it shows, what it writes to the album's
 * database, or what it asks the download manager for. Each test first runs the shared SDK setup.
 * That setup registers the camera whose Device owns the pictures and videos used here. nextStarted
 * drains the application's queue of started intents until it finds one for a given screen. waitFor
 * turns the main looper until background work reports back, so assertions made after a click see
 * the results that work posted.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.thumb.ThumbnailerUtils;
import com.bririrex.app.ui.networkvideo.VideoOperateBean;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.CloudAlbumutils;
import com.bririrex.app.ui.widget.VVideoView;
import com.fennera.geely.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Screens written for the sources, opened as their first-commit callers open them: each does
 * what the extras that its caller puts imply.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenExtrasTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * Used both to look up the device in initSdk and as the camera extra on every screen, so the
     * two always agree.
     */
    private static final String BSSID = "00:11:22:33:44:55";
    /**
     * Set again before each test; tests read its devUuid and pass it to VAlbum.getIdByDevice to
     * name the camera's album.
     */
    private Device device;

    @Before
    public void initSdk() throws Exception {
        // the SDK set up as the start does, with a camera added, and the server addresses pointed
        // at ScreensOpenTest's server: they are fixed once per sandbox, which the two classes share
        new ScreensOpenTest().initSdk();
        // The uuid and BSSID must be the ones the shared setup adds the camera under.
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid("test-uuid-1", BSSID);
    }

    /**
     * Consumes the queue: intents before the match, and all of them when none matches, are taken
     * off for good, so a later call only sees screens started after this one. Returns null when
     * the queue empties first.
     */
    private static Intent nextStarted(Class<? extends Activity> cls) {
        Intent next;
        // getNextStartedActivity removes the intent it returns, which is what moves the loop on.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents with no explicit component are skipped rather than compared.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Gives background threads up to 60 seconds, idling the main looper between 20 ms sleeps so
     * results they post are delivered. It returns without failing on timeout and leaves the
     * caller's assertion to report it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last idle, so work posted just as the condition turned true also runs before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** A video file as big as one (the album's scan drops smaller files that it doesn't know) */
    private static File file(String path) throws Exception {
        File f = new File(path);
        // Creates the camera's folder or cache folder if the setup has not; a path with no parent
        // would throw here.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is all zeros; nothing in these tests reads it as video.
            out.write(new byte[4096]);
        }
        return f;
    }

    @Test
    public void fullScreenCloudAlbumVideoIsDownloadedIntoItsCamerasFolder() throws Exception {
        // the collision alarm's cloud video, as CollisionAlarmActivity sets it up, to full screen
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the file name at the end of the URL matters below, since the copy made later in the
        // camera's folder has the same name.
        VVideoView view = new VVideoView(host);
        VideoOperateBean bean = VideoOperateMgr.getInstance().registerVideoView(host, view);
        bean.reInitVideoView("http://cloud.example.com/alarm/2024_0101_120000_F.MP4", null, 10_000, 1, false, "", null, 320, 180);
        // Associates the video with this camera's cloud album; the test relies on this to send the
        // player to this camera's folder.
        bean.isCloudAlbumAssociate(true, BSSID);
        bean.onFullBtnClick(view, view);
        // on the phone's mobile data the app asks first; the user goes on
        Dialog remind = ShadowDialog.getLatestDialog();
        if (remind != null && remind.isShowing()) {
            remind.findViewById(R.id.confirm_btn).performClick();
        }
        Intent full = nextStarted(NetworkPlayerActivity.class);
        assertNotNull(full);
        // the copy that the camera's folder already holds
        file(StorageMgr.getTrunkPathBySsid(BSSID, 1, false) + "2024_0101_120000_F.MP4");

        NetworkPlayerActivity player = Robolectric.buildActivity(NetworkPlayerActivity.class, full).setup().get();
        // Runs what setup posted before the click.
        ShadowLooper.idleMainLooper();
        // the download sees the copy in the camera's folder
        player.findViewById(R.id.title_download).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull("the download doesn't see the camera's copy", ShadowToast.getLatestToast());
        // The message is read from the toast's own view through its R.id.message TextView.
        TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(player.getString(R.string.download_msg_video_lock_already_down), said.getText().toString());
    }

    @Test
    public void cloudAlbumPictureDownloadsWhereTheCloudAlbumFindsIt() throws Exception {
        // Port 0 lets the system pick a free port, read back into remote; a backlog of 0 means the
        // system default.
        HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with 4096 zero bytes, so the download succeeds whatever URL the
        // screen builds from remote.
        cloud.createContext("/", exchange -> {
            byte[] picture = new byte[4096];
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        cloud.start();
        try {
            String remote = "http://127.0.0.1:" + cloud.getAddress().getPort() + "/cloud/2024_0101_120000_R.JPG";
            // Synchronized because msgArrival may run on the download's thread while waitFor reads
            // the list on the test thread.
            List<Object> downloaded = Collections.synchronizedList(new ArrayList<>());
            // Registered before the click so no notification is missed; the test expects the
            // object sent with message type 2293762 to be the picture's id, 42.
            AppLib.getInstance().localResMgr.register(2293762, new IMsgObserver() {
                @Override
                public boolean msgArrival(int msgType, Object obj) {
                    downloaded.add(obj);
                    return false;
                }
            });
            // a rear picture of the camera's cloud album, not yet on the phone (CloudCommonView.toPreviewActivity)
            Intent asked = new Intent().putExtra("REMOTE_PIC_ID", 42L).putExtra("REMOTE_PIC_PATH", remote)
                    .putExtra("REMOTE_PIC_DOWNLOAD_FLAG", false).putExtra("LOCAL_PIC_URL", (String) null)
                    .putExtra("FROM_COLLECTIONS", false).putExtra("is_from_urgent", false).putExtra("device_bssid", BSSID)
                    .putExtra("PIC_DATE", 1_700_000_000_000L).putExtra("is_front_res", false);
            CloudAlbumImagePreviewActivity preview = Robolectric.buildActivity(CloudAlbumImagePreviewActivity.class, asked).setup().get();
            // Both sides format the same PIC_DATE milliseconds with TimeUtils.formatDateDesc, so
            // the title must match exactly.
            assertEquals(TimeUtils.formatDateDesc(1_700_000_000_000L), ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
            // With FROM_COLLECTIONS false, delete is shown and sharing stays hidden.
            assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_delete).getVisibility());
            assertEquals(View.GONE, preview.findViewById(R.id.btn_share_image).getVisibility());

            preview.findViewById(R.id.btn_download_image).performClick();
            // Returns at the first notification.
            waitFor(() -> !downloaded.isEmpty());

            // the album marks it downloaded, and keeps it as the camera's picture where it looks for it
            assertEquals(Collections.singletonList((Object) 42L), downloaded);
            // getImagePath with true gives the path the cloud album looks under, and the row found
            // there must belong to the camera's album.
            VImage kept = AppLib.getInstance().localResMgr.imageDao.queryByFilePath(CloudAlbumutils.getImagePath(BSSID, remote, true));
            assertTrue(kept != null && kept.albumsId == VAlbum.getIdByDevice(device));

            // a collection's picture is not the cloud album's to delete
            Activity collected = Robolectric.buildActivity(CloudAlbumImagePreviewActivity.class,
                    new Intent(asked).putExtra("FROM_COLLECTIONS", true)).setup().get();
            assertEquals(View.GONE, collected.findViewById(R.id.btn_delete).getVisibility());
        } finally {
            // Stopped in finally with no delay, so the port is freed even when an assertion fails.
            cloud.stop(0);
        }
    }

    @Test
    public void cameraPictureIsDownloadedFromTheCameraItIsOn() throws Exception {
        // the camera connected (DeviceService), and a picture of its list not yet on the phone
        AppLib.getInstance().devMgr.forceUpdateDeviceConnected(device.devUuid, BSSID);
        AppLib.getInstance().localResMgr.connected(device);
        VImage image = new VImage("2024_0101_120000_F.JPG", device);
        // Filed under the camera's album, so the row counts as one of the camera's pictures.
        image.albumsId = VAlbum.getIdByDevice(device);
        AppLib.getInstance().localResMgr.imageDao.insert(image);
        // Records localPath on start, finish and error, so any of them shows that the camera was
        // asked.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        AppLib.getInstance().localResMgr.downMgr.registerListener(new FileDownloadListener() {
            @Override public void onStart(FileLoadInfo info) { asked.add(info.localPath); }
            @Override public void onFinish(FileLoadInfo info) { asked.add(info.localPath); }
            @Override public void onDownloadSizeChanged(FileLoadInfo info) { }
            @Override public void onDownError(FileLoadInfo info) { asked.add(info.localPath); }
            @Override public void onCanceled(FileLoadInfo info) { }
        });
        // as AlbumListDisplay.startImagePagerActivity opens it from the camera's album
        Intent pictures = new Intent().putExtra("key_download_images", new String[] {image.localUrl})
                .putExtra("key_download_image_position", 0).putExtra("key_is_from_local_album", false)
                .putExtra("extra_bssid", BSSID).putExtra("extra_uuid", device.devUuid);
        Activity viewer = Robolectric.buildActivity(DownloadImageActivity.class, pictures).setup().get();

        // the download button of the picture's controls
        viewer.findViewById(R.id.image_osd_layout).findViewById(R.id.btn_download_image).performClick();
        // Returns as soon as the listener sees the path; on timeout the assertion below reports
        // it.
        waitFor(() -> asked.contains(image.localUrl));

        assertTrue("the camera is not asked for the picture", asked.contains(image.localUrl));
    }

    /**
     * Inserts a finished 12 second video at the given path, opens the selection screen with the
     * extras, waits for its grid to fill, taps the first cell, and returns the crop screen's
     * intent or null.
     */
    private static Intent pickVideo(Class<? extends Activity> screen, Intent asked, String video) throws Exception {
        VVideo clip = new VVideo(file(video));
        // The crop intent's duration array is expected to carry this 12_000 back, as the caller
        // asserts.
        clip.isDownFinish = true;
        clip.duration = 12_000;
        AppLib.getInstance().localResMgr.videoDao.insert(clip);
        Activity select = Robolectric.buildActivity(screen, asked).setup().get();
        android.widget.GridView grid = select.findViewById(R.id.file_layout_girdView);
        // The grid fills from background loading, so the tap waits for a first cell.
        waitFor(() -> grid.getCount() > 0);
        // Position 0 with id 0 calls the grid's item click listener as a tap would.
        grid.performItemClick(grid, 0, 0);
        return nextStarted(ShareVideoCropActivity.class);
    }

    @Test
    public void videosToShareOrReportGoThroughTheirCrop() throws Exception {
        // Both screens use the same path; pickVideo writes the file and inserts a row each time.
        String video = StorageMgr.getTrunkPath(null, 1) + "2024_0101_120000_F.MP4";
        // as ShareHandler opens the two screens from the share panel
        Intent share = pickVideo(SharingVedioSelectActivity.class, new Intent().putExtra("select_inter_editpage", true)
                .putExtra("extra_video_share", true), video);
        assertNotNull("the video to share skips its crop", share);
        // The crop intent carries parallel arrays of paths and durations, with the picked video at
        // index 0.
        assertEquals(video, share.getStringArrayExtra(ShareVideoCropActivity.ALL_RES_LIST_KEY)[0]);
        assertEquals(12_000L, share.getLongArrayExtra(ShareVideoCropActivity.ALL_RES_DURATIN_KEY)[0]);
        assertTrue(share.getBooleanExtra("extra_video_share", false));

        // Called without extra_video_share; the report screen marks its crop through
        // IS_FROM_SHARINGEXPOSURESELECTaCTIVITY instead.
        Intent report = pickVideo(SharingExposureSelectActivity.class, new Intent().putExtra("select_inter_editpage", true), video);
        assertNotNull("the video to report skips its crop", report);
        assertTrue(report.getBooleanExtra(ShareVideoCropActivity.IS_FROM_SHARINGEXPOSURESELECTaCTIVITY, false));
    }

    @Test
    public void croppedVideoGoesOnToItsShareOrIntoTheAlbum() throws Exception {
        String src = StorageMgr.getTrunkPath(null, 1) + "2024_0101_120000_F.MP4";
        // src is only a path in the extras; the crop is the file actually written, in the cache's
        // crop folder.
        String crop = file(StorageMgr.CACHE_PATH_ROOT + "crop/2024_0101_120005_F.MP4").getAbsolutePath();
        // as ShareVideoCropActivity.startToShareCrop opens it
        Intent cropped = new Intent().putExtra("extra_video_cover", "").putExtra("share_filter_videopath", src)
                .putExtra("share_filter_crop_videopath", crop).putExtra("extra_video_duration", 8_000L)
                .putExtra("extra_video_resolution", "1280x720").putExtra("extra_video_iskeepquality", false)
                .putExtra("extra_video_support_watermark", false).putExtra("extra_video_iscrop", true)
                .putExtra("extra_video_share", true).putExtra("extra_is_from_playback", false);

        Activity filter = Robolectric.buildActivity(ShareVideoFilterActivity.class, cropped).setup().get();
        filter.findViewById(R.id.share_video_publish_bt).performClick();
        // Publishing must pass on the cropped file rather than src, along with the resolution
        // extra.
        Intent publish = nextStarted(SaveAndShareActivity.class);
        assertNotNull("publishing opens nothing", publish);
        assertEquals(crop, publish.getStringExtra(SaveAndShareActivity.EXTRA_SRC_VIDEO_PATH));
        assertEquals("1280x720", publish.getStringExtra(SaveAndShareActivity.EXTRA_VIDEO_RESOLUTION));

        // A fresh instance, since the first one has already started publishing; saving needs
        // thumbUtil, which the app's start would otherwise create.
        filter = Robolectric.buildActivity(ShareVideoFilterActivity.class, cropped).setup().get();
        if (AppLib.getInstance().localResMgr.thumbUtil == null) {
            // as the start's album scan makes it (LocalResService.sacnLocalAlbums)
            AppLib.getInstance().localResMgr.thumbUtil = new ThumbnailerUtils(RuntimeEnvironment.getApplication());
        }
        filter.findViewById(R.id.share_video_save_bt).performClick();
        // Saving is expected to put the crop into the trunk folder under its own name, mark it
        // downloaded, and finish the screen.
        VVideo kept = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(StorageMgr.getTrunkPath(null, 1) + "2024_0101_120005_F.MP4");
        assertTrue("the crop is not in the album", kept != null && kept.isDownFinish && filter.isFinishing());
    }
}
