package com.bririrex.app.ui.activity;

import static com.bririrex.app.ui.activity.CameraPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.bririrex.app.sdk.AppLib;

import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.fennera.geely.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The journeys (MyJourneyFragment, TraceDetailActivity) as this build runs them: the phone's own
 * drives, made from the GPS logs that it fetches from the camera stand-in after connecting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensOpenTest.ShadowSurfaceViewWithSurface.class, instrumentedPackages = "journeyjobs")
public class JourneyJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    private CameraPhone phone;

    @After
    public void leave() {
        if (phone != null) phone.close();
    }

    /** A drive's GPS log as the camera writes it: a fix and its height every 10 s, going north-east. */
    private static String gpsLog(long start, int seconds) {
        SimpleDateFormat utc = new SimpleDateFormat("HHmmss.00,ddMMyy", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder log = new StringBuilder();
        for (int s = 0; s <= seconds; s += 10) {
            String[] t = utc.format(start + s * 1000L).split(",");
            String lat = String.format(Locale.US, "%09.5f", 2231.0 + s / 300.0);
            String lon = String.format(Locale.US, "%010.5f", 11355.0 + s / 300.0);
            log.append("$GPRMC,").append(t[0]).append(",A,").append(lat).append(",N,").append(lon).append(",E,")
                    .append(20 + s % 7).append(".0,45.0,").append(t[1]).append(",,,A*00\n");
            log.append("$GPGGA,").append(t[0]).append(',').append(lat).append(",N,").append(lon).append(",E,1,08,1.0,")
                    .append(10 + s / 20).append(".0,M,-2.7,M,,*00\n");
        }
        return log.toString();
    }

    /** The journey list's own rows (the list wraps them with its header and footer). */
    private static ListAdapter rows(Activity journeys) {
        ListAdapter a = ((PullToRefreshListView) journeys.findViewById(R.id.list_view)).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void aDriveFromTheCameraIsListedShownOnItsMapAndDeleted() throws Exception {
        phone = new CameraPhone();
        // the camera's card holds the GPS log of yesterday's ten-minute drive
        long start = (System.currentTimeMillis() / 1000 - 86_400) * 1000;
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(start) + "_600.gpx";
        Files.write(new File(phone.card, "gps/" + name).toPath(), gpsLog(start, 600).getBytes());
        phone.connectCamera();
        LocalStoryService stories = LocalStoryService.instance();
        assertTrue("the drive didn't come from the camera", waitFor(60_000, () -> {
            List<MotionTrack> t = stories.trackDao.queryTracks();
            return t.size() == 1 && t.get(0).isGpsTrack();
        }));
        assertTrue(phone.camera.commands.contains("GET " + name));

        // the Mine tab shows the last drive; it opens the journeys
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(waitFor(30_000, () -> main.findViewById(R.id.drive_score_layout).getVisibility() == View.VISIBLE));
        assertEquals("5.1km", ((TextView) main.findViewById(R.id.tv_drive_mileage)).getText().toString());
        // the drive from the GPS log has no hard acceleration; its row shows that count, not the mileage
        assertEquals("Hard acceleration: 0", ((TextView) main.findViewById(R.id.tv_drive_acceleration)).getText().toString());
        main.findViewById(R.id.drive_score_layout).performClick();
        Activity journeys = phone.openStarted();
        assertTrue(waitFor(30_000, () -> rows(journeys).getCount() == 1));
        ListView list = ((PullToRefreshListView) journeys.findViewById(R.id.list_view)).getRefreshableView();
        View row = rows(journeys).getView(0, null, list);
        assertEquals("5.1", ((TextView) row.findViewById(R.id.tv_drive_dimension)).getText().toString());

        // its detail draws the drive on the map
        row.findViewById(R.id.rlyt_position).performClick();
        Activity detail = phone.openStarted();
        assertEquals(TraceDetailActivity.class, detail.getClass());
        MapView map = (MapView) ((ViewGroup) detail.findViewById(R.id.map_view)).getChildAt(0);
        List<Overlay> lines = map.getMap().getOverlays();
        assertEquals(1, lines.size());
        assertTrue(((Polyline) lines.get(0)).getPoints().size() > 30);
        ((ViewPager) detail.findViewById(R.id.data_pager)).setCurrentItem(2);
        assertEquals("40.0", ((TextView) detail.findViewById(R.id.max_elevation)).getText().toString());
        // the elevation page's average is an elevation
        View elevation = detail.findViewById(R.id.max_elevation);
        while (elevation.getParent() != detail.findViewById(R.id.data_pager)) elevation = (View) elevation.getParent();
        assertEquals("Average (m)", ((TextView) elevation.findViewById(R.id.average_speed_unit)).getText().toString());
        detail.finish();

        // deleted from the list, it stays deleted though the camera still lists its GPS log
        row.findViewById(R.id.rlyt_position).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        assertEquals(0, rows(journeys).getCount());
        AppLib.getInstance().trackMgr.queryTrackTarList();
        assertTrue(stories.trackDao.queryTracks().isEmpty());
        // read again: the journeys, opened anew from the app settings' row (the Mine tab shows no last drive now)
        main.findViewById(R.id.table_row_app_setting).performClick();
        phone.started(AppSettingActivity.class, 30_000).findViewById(R.id.ll_my_journey).performClick();
        Activity again = phone.started(MyJourneyActivity.class, 30_000);
        waitFor(1_000, () -> false);
        assertEquals(0, rows(again).getCount());
    }

    /** The journey's thumbnail, drawn from its line on the map, is on the phone. */
    private static boolean hasThumb(MotionTrack track) {
        return track.thumbUrl != null && new File(track.thumbUrl).exists();
    }

    @Test
    public void aDriveThatComesLaterGetsItsThumbnailWhenTheMainScreenShowsAgain() throws Exception {
        // the camera, with its GPS fix, has no drive yet as the main screen shows
        phone = new CameraPhone();
        phone.connectCamera();
        phone.camera.mail("MSG_GpsState", standin.Json.of("gpsstate", 1));
        assertTrue(waitFor(30_000, () -> AppLib.getInstance().devMgr.isSupportGps()));
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        // it finds no drive to draw a thumbnail for
        waitFor(2_000, () -> false);

        // yesterday's drive comes to the card, and the camera tells the app of it
        long start = (System.currentTimeMillis() / 1000 - 86_400) * 1000;
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(start) + "_600.gpx";
        Files.write(new File(phone.card, "gps/" + name).toPath(), gpsLog(start, 600).getBytes());
        phone.camera.mail("MSG_AddGpxFile", standin.Json.of("file", name));
        LocalStoryService stories = LocalStoryService.instance();
        assertTrue("the drive didn't come", waitFor(60_000, () -> stories.trackDao.queryTracks().size() == 1));

        // the user looks at the app settings and comes back: the drive gets its thumbnail
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        main.findViewById(R.id.table_row_app_setting).performClick();
        phone.started(AppSettingActivity.class, 30_000).onBackPressed();
        phone.showsAgain(main);
        assertTrue("the drive got no thumbnail", waitFor(30_000, () -> hasThumb(stories.trackDao.queryTracks().get(0))));
    }
}
