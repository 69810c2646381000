package com.bririrex.app.ui.activity;

import static com.bririrex.app.ui.activity.CameraPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.ui.handlerview.AlbumListDisplay;
import com.bririrex.app.ui.handlerview.AlbumPhotosModeView2New;
import com.bririrex.app.ui.handlerview.AlbumUrgentModeView2New;
import com.bririrex.app.ui.player.VyLiveNewMediaController;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.dialog.CameraAlarmDlg;
import com.fennera.geely.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.util.DataSource;

/**
 * The camera jobs, each from the main screen's device tab (the card's tap opens the camera's live
 * screen, and its buttons the rest), against the camera stand-in, with the phone on the camera's
 * Wi-Fi (CameraPhone).
 */
@RunWith(RobolectricTestRunner.class)
// instrumentedPackages names no classes: it gives these tests a sandbox of their own, since the app
// keeps what it read once per process in statics (ServerApiPre's server address, for one)
@Config(shadows = ScreensOpenTest.ShadowSurfaceViewWithSurface.class, instrumentedPackages = "camerajobs")
public class CameraJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    private CameraPhone phone;
    private BaseMainActivity main;
    private Device dev;

    @After
    public void leave() {
        if (phone != null) phone.close();
    }

    private Device connected() {
        Device d = AppLib.getInstance().devMgr.getCurConnectDev();
        return d != null && d.isConnected ? d : null;
    }

    /** The device tab's add button opens the guide; its start button the cameras the phone sees (the search screen). */
    private SearchDeviceActivity connectFromSearch() throws Exception {
        main = phone.open(BaseMainActivity.class, new Intent());
        assertTrue(waitFor(30_000, () -> main.findViewById(R.id.iv_whiteout_device_go_to_device_search) != null));
        main.findViewById(R.id.iv_whiteout_device_go_to_device_search).performClick();
        phone.started(CameraGuideActivity.class, 30_000).findViewById(R.id.start_button).performClick();
        SearchDeviceActivity search = phone.started(SearchDeviceActivity.class, 30_000);
        ListView list = search.findViewById(R.id.lv_device_wifi);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_connect_device).performClick();
        return search;
    }

    /** The camera's card on the device tab, laid out. */
    private View card() {
        RecyclerView devices = main.findViewById(R.id.rv_device_fragment_youmera);
        if (devices == null) return null;
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        return devices.getChildAt(0);
    }

    /** The camera connected; a tap on its card on the main screen's device tab opens its live screen. */
    private LightLivePlayerActivity live() throws Exception {
        dev = phone.connectCamera();
        main = phone.open(BaseMainActivity.class, new Intent());
        assertTrue(waitFor(30_000, () -> card() != null));
        card().findViewById(R.id.iv_device_list_preview).performClick();
        // the live screen's views animate for ever: its frames go on with the phone's clock (waitFor)
        ShadowChoreographer.setPaused(true);
        return phone.started(LightLivePlayerActivity.class, 30_000);
    }

    /** The live screen's settings button. */
    private DeviceSettingNewActivity settings(LightLivePlayerActivity live) throws Exception {
        live.findViewById(R.id.iv_setting_action).performClick();
        return phone.started(DeviceSettingNewActivity.class, 30_000);
    }

    /** The live screen's album button: the camera's screen, its live picture and its album. */
    private CameraLiveActivity album(LightLivePlayerActivity live) throws Exception {
        live.findViewById(R.id.iv_album_lay).performClick();
        return phone.started(CameraLiveActivity.class, 30_000);
    }

    @Test
    public void addCameraFindsConnectsAndListsIt() throws Exception {
        phone = new CameraPhone();
        connectFromSearch();
        assertTrue("the camera didn't connect", waitFor(60_000,
                () -> phone.app.getString(R.string.device_connected).equals(CameraPhone.lastToast())));
        Device cam = connected();
        assertEquals(phone.camera.identity.get("uuid"), cam.devUuid);
        assertEquals("v2.2.0.3", cam.version);
        // the settings were read: the camera's microphone is on
        assertEquals(1, cam.params.voiceMicrophone);
        // the search screen opens the camera's live screen (whose views animate for ever, see live())
        ShadowChoreographer.setPaused(true);
        assertEquals(cam.devUuid, phone.started(LightLivePlayerActivity.class, 30_000).getIntent().getStringExtra("extra_uuid"));
        View item = card();
        assertEquals(cam.getName(), ((TextView) item.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(phone.app.getString(R.string.device_connected),
                ((TextView) item.findViewById(R.id.tv_device_connect_status)).getText().toString());
    }

    @Test
    public void aPhoneOnAnotherWifiIsToldSoAndNothingConnects() throws Exception {
        phone = new CameraPhone();
        phone.joinWifi("HOME", "66:77:88:99:aa:bb", "192.168.1.23");
        connectFromSearch();
        assertTrue(waitFor(60_000, () -> phone.app.getString(R.string.device_network_conncet_failed).equals(CameraPhone.lastToast())));
        assertTrue(phone.camera.commands.toString(), phone.camera.commands.isEmpty());
        assertEquals(null, connected());
    }

    private static String text(android.app.Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** Taps a row of the settings, then a choice in the list that it opens, which it gives back. */
    private static View choose(DeviceSettingNewActivity a, int rowId, int position) throws Exception {
        a.findViewById(rowId).performClick();
        RecyclerView[] list = {null};
        assertTrue(waitFor(30_000, () -> {
            List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
            View top = fragments.isEmpty() ? null : fragments.get(0).getView();
            list[0] = top == null ? null : top.findViewById(R.id.device_setting_recycler_view);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > position;
        }));
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        // a user's taps are some time apart (QuickClickUtils drops those within 200 ms)
        waitFor(300, () -> false);
        View choice = list[0].findViewHolderForAdapterPosition(position).itemView;
        choice.performClick();
        return choice;
    }

    @Test
    public void aboutShowsWhatTheCameraReports() throws Exception {
        phone = new CameraPhone("model=CAM-9", "version=v2.3.1.0", "sn=SN-77");
        DeviceSettingNewActivity about = settings(live());
        about.findViewById(R.id.device_about_layout).performClick();
        assertTrue(waitFor(30_000, () -> "v2.3.1.0".equals(text(about, R.id.tv_device_version))));
        // this build keeps the model and serial rows hidden, with the camera's values in them
        assertEquals("CAM-9", text(about, R.id.tv_device_model));
        assertEquals("SN-77", text(about, R.id.tv_device_sn_code));
    }

    @Test
    public void settingsShowTheCameraValuesAndChangesReachIt() throws Exception {
        phone = new CameraPhone();
        LightLivePlayerActivity live = live();
        DeviceSettingNewActivity settings = settings(live);
        ConfigTableView micro = settings.findViewById(R.id.switch_micro);
        assertTrue(micro.isChecked());
        micro.performClick();
        boolean off = waitFor(30_000, () -> "off".equals(phone.camera.settings.get("mic_switch")));
        assertTrue(phone.camera.commands.toString(), off);
        Object[][] rows = {{R.id.record_resolution_layout, 1, "image_quality", "middle"},
                {R.id.collision_sensitivity_adjust_layout, 0, "gsensor_mode", 0L},
                {R.id.parking_layout, 0, "parking_status", "timelapse"},
                {R.id.parking_battery_saving_layout, 2, "power_guard_value", "low"},
                {R.id.poweroff_delay_shutdown_layout, 1, "delay_poweroff_time", 30L, "30 seconds"}};
        for (Object[] row : rows) {
            View choice = choose(settings(live), (Integer) row[0], (Integer) row[1]);
            // the choice reads what reaches the camera
            assertTrue(row.length < 5 || com.bririrex.app.StandInApp.shows(choice, (String) row[4]));
            assertTrue(!row[0].equals(R.id.poweroff_delay_shutdown_layout) || phone.app.getString(R.string.la_poweroff_delay)
                    .contentEquals(((DeviceSettingNewActivity) choice.getContext()).getSupportActionBar().getTitle()));
            assertTrue(row[2] + " didn't reach the camera: " + phone.camera.settings.get(row[2]),
                    waitFor(30_000, () -> row[3].equals(phone.camera.settings.get(row[2]))));
        }
        // the app reads the camera again when it connects anew
        DeviceSettingNewActivity again = settings(live());
        assertFalse(((ConfigTableView) again.findViewById(R.id.switch_micro)).isChecked());
        assertEquals(1, dev.params.videoGraphicQC);
        assertEquals(0, dev.params.gSensor);
        assertEquals(0, dev.params.parkingModeACC);
        assertEquals(2, dev.params.powerGuardValue);
        assertEquals(1, dev.params.powerOffDelay);
    }

    @Test
    public void storageShowsTheCardAndFormatEmptiesIt() throws Exception {
        phone = new CameraPhone("sdcapacity=31250000");
        phone.put("record/N20240101120000_B.MP4", 4096);
        DeviceSettingNewActivity settings = settings(live());
        settings.findViewById(R.id.device_storage_manage_layout).performClick();
        String total = MessageFormat.format(phone.app.getString(R.string.storage_lable_camera_allsize),
                FileUtils.showFileSize(31250000L * 1024));
        assertTrue(waitFor(30_000, () -> total.equals(text(settings, R.id.tv_total_storage))));
        settings.findViewById(R.id.btn_storage_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // the camera reports the format done in its mail; this model restarts after it
        String done = phone.app.getString(R.string.storage_msg_dev_sdcard_format_and_reset_ok_emmc);
        assertTrue(waitFor(60_000, () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            TextView des = d == null ? null : d.findViewById(R.id.progress_desc);
            return des != null && done.contentEquals(des.getText());
        }));
        assertEquals(0, new File(phone.card, "record").list().length);
    }

    @Test
    public void parkingEventsOfTheCameraShowTheirDialogOverTheScreenInFront() throws Exception {
        phone = new CameraPhone("parking=[{\"type\":13,\"time\":\"20240101120000\",\"name\":\"P1.JPG\",\"latitude\":30.1,"
                + "\"longitude\":120.2},{\"type\":14,\"time\":\"20240101120500\"}]");
        // the events arrive as the camera connects from the search screen: the dialog shows there, then the live screen opens
        connectFromSearch();
        assertTrue(waitFor(60_000, () -> ShadowDialog.getLatestDialog() instanceof CameraAlarmDlg));
        ShadowChoreographer.setPaused(true);
        LightLivePlayerActivity live = phone.started(LightLivePlayerActivity.class, 30_000);
        // a second on, the connect settled and within the dialog's own time (it closes itself after 5 seconds): it shows over the live screen
        waitFor(1_000, () -> false);
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof CameraAlarmDlg && dlg.isShowing());
        assertEquals(live.getWindow().getAttributes().token, dlg.getWindow().getAttributes().token);
        // the camera's list is cleared once the app has read it; See more opens the messages
        assertTrue(phone.camera.commands.contains("APP_ParkingEventListClear "));
        com.bririrex.app.StandInApp.tap(dlg.findViewById(R.id.scan_more));
        phone.started(PushMulitMsgShowYoumeraActivity.class, 30_000);
    }

    @Test
    public void parkingEventsOfTheCameraAreListedInMessages() throws Exception {
        phone = new CameraPhone("parking=[{\"type\":13,\"time\":\"20240101120000\",\"name\":\"P1.JPG\",\"latitude\":30.1,"
                + "\"longitude\":120.2},{\"type\":14,\"time\":\"20240101120500\"}]");
        // a user's records on the server: Messages are his
        com.bririrex.app.StandInApp.server(com.bririrex.app.StandInApp.RECORDS);
        com.bririrex.app.StandInApp.login();
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        phone.connectCamera();
        assertTrue(waitFor(30_000, () -> phone.camera.commands.contains("APP_ParkingEventListClear ")));
        // Mine > Messages lists the events by their kind
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        main.findViewById(R.id.table_row_msg).performClick();
        PushMulitMsgNewShowActivity list = phone.started(PushMulitMsgNewShowActivity.class, 30_000);
        ListView msgs = (ListView) com.bririrex.app.StandInApp.shows(list.getWindow().getDecorView(), ListView.class);
        assertTrue(waitFor(30_000, () -> com.bririrex.app.StandInApp.row(msgs, list.getString(R.string.g4_dev_parking_alarm)) != null));
        assertTrue(com.bririrex.app.StandInApp.row(msgs, list.getString(R.string.g4_dev_low_voltate_alarm)) != null);
    }

    @Test
    public void aDamagedStorageIsToldOnTheDeviceTab() throws Exception {
        phone = new CameraPhone("sdcapacity=-1");
        phone.connectCamera();
        BaseMainActivity main = phone.open(BaseMainActivity.class, new Intent());
        assertTrue(waitFor(30_000, () -> main.findViewById(R.id.rv_device_fragment_youmera) != null));
        RecyclerView devices = main.findViewById(R.id.rv_device_fragment_youmera);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        devices.getChildAt(0).findViewById(R.id.tv_device_list_sdcard_error).performClick();
        // the camera reports its storage's brand: its storage is built in
        String told = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_simple_dialog_des)).getText().toString();
        assertTrue(told, told.contains("built-in storage") && !told.contains("{0}"));
        // the dialog has the size the code gives it, and its OK lies in its window: a finger's tap opens the storage
        com.bririrex.app.StandInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm));
        assertTrue(phone.started(DeviceSettingNewActivity.class, 30_000).getIntent().getBooleanExtra("key_device_storage", false));
    }

    @Test
    public void heartbeatLossMarksTheCameraDisconnected() throws Exception {
        phone = new CameraPhone();
        Device dev = phone.connectCamera();
        assertTrue(waitFor(30_000, () -> phone.camera.commands.contains("API_GetMailboxData ")));
        phone.camera.stop();
        assertTrue(waitFor(60_000, () -> !dev.isConnected));
    }

    @Test
    public void anUnpairingThatDoesNotReachTheCameraIsToldFailedAndKeepsThePairing() throws Exception {
        phone = new CameraPhone("car_bindtype=1", "iov_bind=1", "ctrlscreen_info={\"device_type\":1,\"device_ssid\":\"CAR-AP\"}");
        DeviceSettingNewActivity settings = settings(live());
        assertTrue(waitFor(30_000, () -> dev.params.iovIsBind));
        // the pairing row lists the car box the camera is paired with; its tap opens the unpairing
        tapThePairingRowsCarBox(settings);
        assertTrue(waitFor(30_000, () -> settings.getSupportFragmentManager().findFragmentByTag("RelievePairingFragment") != null));
        org.robolectric.Shadows.shadowOf(settings).clickMenuItem(R.id.action_done);
        // the camera's Wi-Fi is gone as the user confirms
        phone.camera.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        String fail = settings.getString(R.string.unbind_banma_pair_fail);
        String success = settings.getString(R.string.unbind_banma_pair_success);
        assertTrue(waitFor(60_000, () -> fail.equals(com.bririrex.app.StandInApp.toast()) || success.equals(com.bririrex.app.StandInApp.toast())));
        assertEquals(fail, com.bririrex.app.StandInApp.toast());
        assertTrue(dev.params.iovIsBind);
    }

    @Test
    public void theScreensLeftWhileACarBoxPairingWaitsAfterTheCamerasYesDoNotCrashTheApp() throws Exception {
        phone = new CameraPhone("car_bindtype=1", "iov_bind=0");
        DeviceSettingNewActivity settings = settings(live());
        assertTrue(waitFor(30_000, () -> dev.params.carBindType == 1));
        // the pairing row lists the car box, which isn't paired yet; its tap opens the pairing screen
        tapThePairingRowsCarBox(settings);
        Fragment[] bind = {null};
        assertTrue(waitFor(30_000, () -> (bind[0] = settings.getSupportFragmentManager().findFragmentByTag("SettingDeviceBindIOVFragment")) != null
                && bind[0].getView() != null));
        ((TextView) bind[0].getView().findViewById(R.id.et_bind_amap_ssid)).setText("CAR-AP");
        ((TextView) bind[0].getView().findViewById(R.id.et_bind_amap_pwd)).setText("12345678");
        org.robolectric.Shadows.shadowOf(settings).clickMenuItem(R.id.action_amap_done);
        assertTrue(waitFor(30_000, () -> phone.camera.commands.stream().anyMatch(c -> c.startsWith("API_BanMaSync") && c.contains("CAR-AP"))));
        // the camera said yes; the user leaves the screens during the app's 2 s wait that follows
        phone.close();
        // the wait ends on the phone's main thread, where the app goes on without the screens
        waitFor(5_000, () -> false);
        assertTrue(dev.params.iovIsBind);
    }

    /** Taps the settings' pairing row, then the car box that its list shows. */
    private void tapThePairingRowsCarBox(DeviceSettingNewActivity settings) throws Exception {
        settings.findViewById(R.id.remote_ctrl_pair_layout).performClick();
        RecyclerView[] list = {null};
        assertTrue(waitFor(30_000, () -> (list[0] = find(settings.getWindow().getDecorView(), RecyclerView.class,
                v -> v.getId() == R.id.rv_device_pair)) != null));
        RecyclerView pairs = list[0];
        pairs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pairs.layout(0, 0, 1080, 1920);
        pairs.getChildAt(0).performClick();
    }

    /** The album list of a tab of the camera screen, once it lists n files. */
    private static AlbumListDisplay tab(CameraLiveActivity live, int button, String tag, int files) throws Exception {
        live.findViewById(button).performClick();
        AlbumListDisplay[] list = {null};
        assertTrue(tag, waitFor(30_000, () -> {
            Fragment f = live.getSupportFragmentManager().findFragmentByTag(tag);
            list[0] = f == null || f.getView() == null ? null : find(f.getView(), AlbumListDisplay.class);
            return list[0] != null && cells(list[0]).size() == files;
        }));
        return list[0];
    }

    /** The cells of the files that an album list shows, as its grid asks its adapter for them. */
    private static List<View> cells(AlbumListDisplay list) {
        android.widget.GridView grid = list.findViewById(R.id.gridview);
        List<View> cells = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View c = find(grid.getAdapter().getView(i, null, grid), View.class,
                    v -> v.getTag() != null && v.getTag().getClass().getSimpleName().equals("Holder"));
            if (c != null) cells.add(c);
        }
        return cells;
    }

    /** Long-presses the cells into the selection and taps a button of the bottom menu that shows. */
    private static void selectAnd(AlbumListDisplay list, int button, View... cells) throws Exception {
        cells[0].performLongClick();
        for (int i = 1; i < cells.length; i++) cells[i].performClick();
        java.lang.reflect.Field menu = AlbumListDisplay.class.getDeclaredField("bottomMenu");
        menu.setAccessible(true);
        ((View) menu.get(list)).findViewById(button).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void albumListsTheCameraFilesDownloadsAndDeletesThem() throws Exception {
        phone = new CameraPhone();
        phone.put("record/N20240101120000_B.MP4", 200_000);
        phone.put("event/N_20240101120500.JPG", 2);
        phone.put("event/N_20240101130000.JPG", 3);
        phone.put("event/G20240101121000_B.MP4", 300_000);
        phone.put("event/G20240101121000_B.MP4_T.jpg", 4);
        CameraLiveActivity live = album(live());
        String thumbs = StorageMgr.getCachePath(dev, 0);
        // the recordings: one played from the camera, and downloaded from its player
        AlbumListDisplay recordings = tab(live, R.id.btn_live_playback, "tab_playback", 1);
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        cells(recordings).get(0).performClick();
        LocalPlayerActivity player = phone.started(LocalPlayerActivity.class, 30_000);
        assertTrue(waitFor(30_000, () -> played.contains(DataSource.toDataSource("http://" + phone.camera.address + "/N20240101120000_B.MP4"))));
        player.findViewById(R.id.btn_player_download).performClick();
        File recording = new File(StorageMgr.getTrunkPath(dev, 1), "N20240101120000_B.MP4");
        assertTrue(waitFor(60_000, () -> phone.camera.commands.contains("GET N20240101120000_B.MP4") && recording.length() == 200_000));
        player.onBackPressed();
        phone.showsAgain(live);
        // the urgent video, downloaded into the local album
        AlbumListDisplay urgent = tab(live, R.id.btn_urgent_event, "tab_urgent", 1);
        assertTrue(new File(thumbs, "G20240101121000_B.MP4_thumb.JPG").exists());
        selectAnd(urgent, R.id.file_down_btn_lay, cells(urgent).get(0));
        LocalResService res = AppLib.getInstance().localResMgr;
        String videos = StorageMgr.getTrunkPath(dev, 1);
        assertTrue(waitFor(60_000, () -> res.videoDao.queryByFilePath(videos + "G20240101121000_B.MP4").isDownFinish));
        // the photos: one downloaded, one deleted from the camera
        AlbumListDisplay photos = tab(live, R.id.btn_snapshot_event, "tab_snapshot", 2);
        assertTrue(new File(thumbs, "N_20240101120500.JPG_thumb.JPG").exists());
        List<View> two = cells(photos);
        View kept = ((String) name(two.get(0))).endsWith("120500.JPG") ? two.get(0) : two.get(1);
        View gone = kept == two.get(0) ? two.get(1) : two.get(0);
        selectAnd(photos, R.id.file_down_btn_lay, kept);
        String images = StorageMgr.getTrunkPath(dev, 0);
        assertTrue(waitFor(60_000, () -> res.imageDao.queryByFilePath(images + "N_20240101120500.JPG").isDownFinish));
        selectAnd(photos, R.id.file_delete_btn_lay, gone);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        // the camera deletes it, and the app's note of it closes
        assertTrue(waitFor(30_000, () -> !new File(phone.card, "event/N_20240101130000.JPG").exists()
                && !ShadowDialog.getLatestDialog().isShowing()));
        // the local album, from the Mine tab, lists what was downloaded
        main.findViewById(R.id.table_row_local_album).performClick();
        LocalAlbumActivity album = phone.started(LocalAlbumActivity.class, 30_000);
        Object[][] tabs = {{R.id.btn_album_image, AlbumPhotosModeView2New.class, "N_20240101120500.JPG"},
                {R.id.btn_album_urgent, AlbumUrgentModeView2New.class, "G20240101121000_B.MP4"}};
        for (Object[] t : tabs) {
            album.findViewById((Integer) t[0]).performClick();
            assertTrue((String) t[2], waitFor(30_000, () -> {
                AlbumListDisplay l = find(album.getWindow().getDecorView(), (Class<AlbumListDisplay>) t[1]);
                try {
                    return l != null && cells(l).size() == 1 && t[2].equals(name(cells(l).get(0)));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }));
        }
    }

    /** The name of the file that a cell shows. */
    private static Object name(View cell) throws Exception {
        java.lang.reflect.Field file = cell.getTag().getClass().getDeclaredField("file");
        file.setAccessible(true);
        return ((VBaseFile) file.get(cell.getTag())).name;
    }

    /** A field of a screen's part, such as the live screen's controller that CameraLiveFragment holds. */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void aRecordingPlaysFromTheCameraAndTheCropScreenOpensOnIt() throws Exception {
        phone = new CameraPhone("frames=" + frames());
        // a recording of 40 s
        File recording = new File(phone.card, "record/N20240101120000_B.MP4");
        Files.copy(getClass().getResourceAsStream("/media/clip-40s.mp4"), recording.toPath());
        recording.setLastModified(new SimpleDateFormat("yyyyMMddHHmmss").parse("20240101120040").getTime());
        LightLivePlayerActivity light = live();
        String url = "http://" + phone.camera.address + "/N20240101120000_B.MP4";
        // the phone's platform player plays what it is given over the network, reading it through
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            readThrough(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        // on the live screen the user drags the ruler back onto the recording, crops about nine seconds and taps done
        View ruler = light.findViewById(R.id.scroll_ruler_view);
        android.view.ViewGroup days = light.findViewById(R.id.ll_date_layoute);
        assertTrue(waitFor(30_000, () -> ruler.getWidth() > 0 && days.getChildCount() == 4));
        // the user looks at it a moment (the ruler takes no drag while it lays itself out, on the phone's clock)
        long shown = android.os.SystemClock.uptimeMillis();
        waitFor(30_000, () -> android.os.SystemClock.uptimeMillis() - shown >= 500);
        int[][] drag = {{android.view.MotionEvent.ACTION_DOWN, 100}, {android.view.MotionEvent.ACTION_MOVE, 150},
                {android.view.MotionEvent.ACTION_MOVE, 250}, {android.view.MotionEvent.ACTION_UP, 250}};
        // the ruler lays itself out anew as each of the camera's lists comes in: a drag that it didn't take
        // (its thumbnail didn't show) is made again
        View thumb = light.findViewById(R.id.playback_thumb_layout);
        assertTrue(waitFor(30_000, () -> {
            long at = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i < drag.length; i++) {
                ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(at + 50 * i, at + 50 * (i + 1), drag[i][0], drag[i][1], 20, 0));
            }
            return thumb.getVisibility() == View.VISIBLE;
        }));
        assertTrue(waitFor(30_000, () -> players.stream().anyMatch(p -> p.isPlaying())));
        light.findViewById(R.id.iv_crop_btn).performClick();
        String nine = light.getString(R.string.about_update_downed) + " 9" + light.getString(R.string.comm_second);
        assertTrue(waitFor(120_000, () -> text(light, R.id.tv_crop_duration).startsWith(nine)));
        light.findViewById(R.id.tv_crop_btn).performClick();
        // the cut is kept in the camera's album, named with its length in seconds
        File[] cut = {null};
        assertTrue(waitFor(60_000, () -> {
            File[] made = new File(StorageMgr.getTrunkPath(dev, 1)).listFiles((d, n) -> n.startsWith("L_"));
            return made != null && made.length == 1 && AppLib.getInstance().localResMgr.videoDao.queryByFilePath((cut[0] = made[0]).getPath()) != null;
        }));
        double length = 0;
        for (Track t : MovieCreator.build(cut[0].getPath()).getTracks()) {
            long sum = 0;
            for (long d : t.getSampleDurations()) sum += d;
            length = Math.max(length, (double) sum / t.getTrackMetaData().getTimescale());
        }
        java.util.regex.Matcher named = java.util.regex.Pattern.compile("L_\\d{14}_(\\d+)\\.mp4").matcher(cut[0].getName());
        assertTrue(cut[0].getName(), named.matches() && length > 5);
        assertEquals(length, Long.parseLong(named.group(1)), 1.0);
        CameraLiveActivity live = album(light);
        assertTrue(waitFor(30_000, () -> phone.camera.frameBytes.get() > 0));
        VyLiveNewMediaController ctrl = (VyLiveNewMediaController) field(live.getSupportFragmentManager().findFragmentByTag("tab_live"), "mediaCtrl");
        // the user lets go of the time line ten seconds into the recording
        long start = new SimpleDateFormat("yyyyMMddHHmmss").parse("20240101120000").getTime() / 1000;
        ctrl.changeLiveLocation(start + 10);
        assertTrue(waitFor(30_000, () -> url.equals(ctrl.getPlaybackFileUrl()) && players.stream().anyMatch(p -> p.isPlaying())));
        assertTrue(phone.camera.commands.contains("APP_PlaybackLiveSwitch {\"switch\":\"playback\",\"playtime\":\"" + (start + 10) + "\"}"));
        live.findViewById(R.id.btn_player_download).performClick();
        VideoCropSelectPartActivity crop = phone.started(VideoCropSelectPartActivity.class, 30_000);
        assertFalse(crop.isFinishing());
    }

    /** What the phone's player reads as it plays a source on the network. */
    private static void readThrough(DataSource source) {
        try {
            java.lang.reflect.Field uri = DataSource.class.getDeclaredField("dataSource");
            uri.setAccessible(true);
            String address = (String) uri.get(source);
            if (!address.startsWith("http")) return;
            new Thread(() -> {
                try (java.io.InputStream in = new java.net.URL(address).openStream()) {
                    in.transferTo(java.io.OutputStream.nullOutputStream());
                } catch (java.io.IOException ignored) {
                    // the player stopped reading
                }
            }).start();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static File frames() throws Exception {
        File frames = File.createTempFile("frames", ".h264");
        byte[] sps = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e}, pps = {0, 0, 0, 1, 0x68, (byte) 0xce}, idr = {0, 0, 0, 1, 0x65, (byte) 0x88, 1, 2, 3},
                p = {0, 0, 0, 1, 0x41, (byte) 0x9a, 4, 5};
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(sps); stream.write(pps); stream.write(idr);
        for (int i = 0; i < 24; i++) stream.write(p);
        Files.write(frames.toPath(), stream.toByteArray());
        return frames;
    }

    @Test
    public void liveViewReadsFramesAndASnapshotIsDownloaded() throws Exception {
        phone = new CameraPhone("frames=" + frames(), "still=" + still());
        LightLivePlayerActivity light = live();
        assertTrue(waitFor(60_000, () -> phone.camera.frameBytes.get() > 0));
        // the camera's screen shows the rate: the phone counts what it receives
        CameraLiveActivity live = album(light);
        assertTrue(waitFor(60_000, () -> {
            ShadowTrafficStats.setTotalRxBytes((int) phone.camera.frameBytes.get());
            String rate = text(live, R.id.tv_transport_rate);
            return phone.camera.frameBytes.get() > 0 && rate.matches(".*[1-9].*");
        }));
        String photo = phone.camera.capture();
        File local = new File(StorageMgr.getTrunkPath(dev, 0), photo);
        assertTrue(waitFor(60_000, () -> local.length() == new File(phone.card, "event/" + photo).length()));
    }

    @Test
    public void aSlowDragUpOnTheLeftOfTheCamerasPictureBrightensTheScreen() throws Exception {
        phone = new CameraPhone("frames=" + frames());
        CameraLiveActivity live = album(live());
        View picture = live.findViewById(R.id.surface_view_lay).findViewById(R.id.content_view);
        assertTrue(waitFor(30_000, () -> picture.isShown() && picture.getHeight() > 100));
        // the first open shows the guide over the screen: the user taps its button away
        View window = live.getWindow().getDecorView();
        assertTrue(waitFor(30_000, () -> window.findViewById(R.id.btn_guide_known) != null));
        com.bririrex.app.StandInApp.tap(window.findViewById(R.id.btn_guide_known));
        assertTrue(waitFor(30_000, () -> window.findViewById(R.id.btn_guide_known) == null));
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        float x = at[0] + picture.getWidth() / 4f, y = at[1] + picture.getHeight() * 3 / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // the finger leaves the spot (the drag begins), then goes on up a pixel at a time
        float to = y - 20;
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        float begun = live.getWindow().getAttributes().screenBrightness;
        for (int i = 1; i <= 40; i++) {
            to -= 1;
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, x, to, 0));
        float after = live.getWindow().getAttributes().screenBrightness;
        assertTrue("the brightness went from " + begun + " to " + after, after > begun);
    }

    private static String still() throws Exception {
        File f = File.createTempFile("still", ".JPG");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f.getPath();
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        return find(v, cls, x -> true);
    }

    /** The first view under v of the class that passes the test. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls, Predicate<View> test) {
        if (cls.isInstance(v) && test.test(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), cls, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theSpeakerMuteButtonSendsLevelZeroToTheCamera() throws Exception {
        phone = new CameraPhone();
        DeviceSettingNewActivity settings = settings(live());
        settings.findViewById(R.id.btn_speaker_mute).performClick();
        boolean muted = waitFor(30_000, () -> Long.valueOf(0).equals(phone.camera.settings.get("speaker_turn")));
        assertTrue(phone.camera.commands.toString(), muted);
    }

    @Test
    public void aNewPasswordForTheCameraDropsThePhonesProfileWithTheOldOne() throws Exception {
        phone = new CameraPhone();
        // the phone is on the camera's Wi-Fi through a profile that it keeps, with the old password
        WifiManager wifi = (WifiManager) phone.app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration profile = new WifiConfiguration();
        profile.SSID = "\"" + phone.camera.identity.get("ssid") + "\"";
        profile.preSharedKey = "\"" + phone.camera.identity.get("password") + "\"";
        int id = wifi.addNetwork(profile);
        org.robolectric.Shadows.shadowOf(wifi.getConnectionInfo()).setNetworkId(id);
        DeviceSettingNewActivity settings = settings(live());
        // the user keeps the name and gives the camera a new password
        settings.findViewById(R.id.device_wifi_password_layout).performClick();
        assertTrue(waitFor(30_000, () -> settings.findViewById(R.id.edit_new_password) != null));
        ((TextView) settings.findViewById(R.id.edit_new_password)).setText("newpass88");
        ((TextView) settings.findViewById(R.id.edit_confire_password)).setText("newpass88");
        org.robolectric.Shadows.shadowOf(settings).clickMenuItem(R.id.action_done);
        assertTrue(waitFor(30_000, () -> phone.camera.commands.stream().anyMatch(c -> c.startsWith("API_RestartWifi"))));
        assertTrue("the profile with the old password is kept", waitFor(30_000,
                () -> wifi.getConfiguredNetworks().stream().noneMatch(c -> c.networkId == id)));
    }
}
