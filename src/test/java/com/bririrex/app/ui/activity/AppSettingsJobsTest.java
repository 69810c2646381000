/*
 * Checks the app settings screen reached from the Mine tab's app settings row, covering three
 * jobs. First, the time format list and what TimeUtils.formatFull prints. Second, the offline map
 * screen with its city list, search, download and delete. Third, the app storage size, which is
 * limited by the phone's free space. Each test starts StandInApp, opens the settings through
 * openAppSettings and clicks rows, idling the main looper so posted work runs. format and space
 * find a row of the settings' RecyclerView by its shown text; format opens the list first when it
 * isn't shown, while space expects it to be open already.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.StandInApp.open;
import static com.bririrex.app.StandInApp.row;
import static com.bririrex.app.StandInApp.shows;
import static com.bririrex.app.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.fennera.geely.R;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** The app settings' jobs, from the main screen's Mine tab and its app settings row. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    @Before
    public void setUp() throws Exception {
        StandInApp.start();
    }

    @After
    public void tearDown() {
        // Cleared after each test so the cities set by one test don't carry over to the next.
        System.clearProperty(MKOfflineMap.CITIES_PROPERTY);
    }

    private static AppSettingActivity openAppSettings() {
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        main.findViewById(R.id.table_row_app_setting).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        // The row must start the settings screen itself; this is checked before that screen is
        // opened.
        assertEquals(AppSettingActivity.class.getName(), asked.getComponent().getClassName());
        return open(AppSettingActivity.class, asked);
    }

    /** The format list that the time format row opens: its row that shows the text. */
    private static View format(AppSettingActivity settings, String text) {
        RecyclerView list = settings.findViewById(R.id.app_setting_recycler_view);
        // The list is opened only when it is absent or hidden, so calling format again while it
        // shows doesn't click the row a second time.
        if (list == null || !list.isShown()) {
            settings.findViewById(R.id.time_format_layout).performClick();
            ShadowLooper.idleMainLooper();
            list = settings.findViewById(R.id.app_setting_recycler_view);
        }
        // Only the children the RecyclerView has laid out are searched; a row outside them gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(View row) {
        row.performClick();
        // Idles for 100 ms of looper time, so work delayed after the click runs too.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static boolean ticked(View row) {
        return ((CheckBox) row.findViewById(R.id.cb_change_param)).isChecked();
    }

    private static void back(AppSettingActivity settings) {
        settings.onBackPressed();
        // The second of idle time gives delayed work after back the time to run before the row is
        // read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void automaticAndAChosenTimeFormatAreKeptAndShowDatesInTheirPattern() {
        AppSettingActivity settings = openAppSettings();
        String auto = settings.getString(R.string.setting_other_auto_time_format);
        long now = System.currentTimeMillis();
        // the app's language is zh_CN: each format shows today in its pattern, Automatic ticked
        String us = new SimpleDateFormat("M/d/yyyy ").format(new Date(now));
        // Both patterns are built from the same instant as the checks, so the dates agree. Each
        // ends in a space, since the shown text continues after the date.
        String cn = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(now));
        assertNotNull(format(settings, cn));
        // After a fresh start, Automatic is the ticked format.
        assertTrue(ticked(format(settings, auto)));

        tap(format(settings, us));
        assertTrue(ticked(format(settings, us)));
        assertFalse(ticked(format(settings, auto)));
        // Closing the list updates the row. A chosen pattern also changes what
        // TimeUtils.formatFull prints for the same instant.
        back(settings);
        ConfigTableView row = settings.findViewById(R.id.time_format_layout);
        assertTrue(row.getText().toString(), row.getText().toString().startsWith(us));
        assertTrue(TimeUtils.formatFull(now, true).startsWith(us));

        // kept: the list ticks it again; then back to Automatic, the pattern of the app's language
        assertTrue(ticked(format(settings, us)));
        tap(format(settings, auto));
        assertTrue(ticked(format(settings, auto)));
        assertFalse(ticked(format(settings, us)));
        back(settings);
        // With Automatic chosen, the row shows its label instead of a date.
        assertEquals(auto, row.getText().toString());
        assertTrue(TimeUtils.formatFull(now, true).startsWith(cn));
        assertTrue(ticked(format(settings, auto)));
    }

    @Test
    public void offlineMapsListTheCitiesFindOneDownloadAndDeleteIt() throws Exception {
        // The cities the offline map offers, given as id:name pairs separated by commas.
        System.setProperty(MKOfflineMap.CITIES_PROPERTY, "131:Beijing,289:Shanghai,257:Guangzhou");
        AppSettingActivity settings = openAppSettings();
        settings.findViewById(R.id.offline_map_layout).performClick();
        Intent asked = shadowOf(settings).getNextStartedActivity();
        assertEquals(MapOfflineActivity.class.getName(), asked.getComponent().getClassName());
        MapOfflineActivity maps = open(MapOfflineActivity.class, asked);
        assertEquals(maps.getString(R.string.la_offline_map), maps.getSupportActionBar().getTitle().toString());
        ListView cities = maps.findViewById(R.id.city_list);
        for (String city : new String[] {"Beijing", "Shanghai", "Guangzhou"}) {
            assertNotNull(city, row(cities, city));
        }

        ((EditText) maps.findViewById(R.id.search_edit)).setText("Shang");
        ListView found = maps.findViewById(R.id.search_list);
        // Typing a search hides the full list and shows search_list with the one matching city.
        assertTrue(found.isShown() && !cities.isShown());
        assertEquals(1, found.getAdapter().getCount());
        row(found, "Shanghai").findViewById(R.id.down_btn).performClick();
        // The download runs in the background, and the row shows 100% when it ends.
        assertTrue(waitFor(() -> shows(row(found, "Shanghai"), "100%")));

        ((TabLayout) maps.findViewById(R.id.offline_tab_title)).getTabAt(1).view.performClick();
        // The tab click's change is applied when the looper idles.
        ShadowLooper.idleMainLooper();
        ListView downloaded = maps.findViewById(R.id.downloaded_list);
        assertTrue(downloaded.isShown() && !found.isShown());
        assertEquals(1, downloaded.getAdapter().getCount());
        assertTrue(shows(row(downloaded, "Shanghai"), "100%"));

        // the downloaded map is the service's latest (no update), and its row deletes it
        View delete = row(downloaded, "Shanghai").findViewById(R.id.delete_btn);
        // A map that is up to date shows the delete button but no update button.
        assertTrue(delete.getVisibility() == View.VISIBLE && row(downloaded, "Shanghai").findViewById(R.id.update_btn).getVisibility() == View.GONE);
        delete.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, downloaded.getAdapter().getCount());
        // After deletion, the search row offers the download again.
        assertEquals(View.VISIBLE, row(found, "Shanghai").findViewById(R.id.down_btn).getVisibility());
    }

    /** The list that the app storage's available space row opens: its row that shows the text. */
    private static View space(AppSettingActivity settings, String text) {
        RecyclerView list = settings.findViewById(R.id.app_setting_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theAppStorageKeepsOnlyASpaceThatThePhoneHasFree() throws Exception {
        // the phone's storage: 16 GB, 600 MB of it free (blocks of 4 KB)
        ShadowStatFs.registerStats(StorageMgr.SDCARD_ROOT_PATH, 16 * 1024 * 256, 600 * 256, 600 * 256);
        AppSettingActivity settings = openAppSettings();
        settings.findViewById(R.id.app_storage_layout).performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.available_space_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The size kept before any choice, so the test can show that a refused choice leaves it
        // unchanged.
        long kept = AppLib.getInstance().configMgr.config.appStorageSize;

        // 2 GB is more than is free: refused, nothing kept
        tap(space(settings, "2 GB"));
        assertFalse(ticked(space(settings, "2 GB")));
        assertEquals(kept, AppLib.getInstance().configMgr.config.appStorageSize);

        // 512 MB is free: kept and ticked (a tap counts after 200 ms)
        Thread.sleep(300);
        tap(space(settings, "512 MB"));
        assertTrue(ticked(space(settings, "512 MB")));
        // The kept value is in MB: 512 for the 512 MB row.
        assertEquals(512, AppLib.getInstance().configMgr.config.appStorageSize);
    }
}
