/*
 * Inserts one camera's row twice and checks that DeviceService.init yields a single device, on the
 * first run and again when init runs a second time over the same table.
 */
package com.bririrex.app.sdk.bz;

import static org.junit.Assert.assertEquals;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cameras that DeviceService reads back from its table at each start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceInitTest {
    /**
     * The rule from StandInApp wraps each test, and StandInApp.start runs inside it before
     * AppLib.getInstance is read for devMgr.
     */
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = StandInApp.processEnds();

    @Test
    public void aCameraStoredTwiceIsKeptOnceThroughTheNextStarts() throws Exception {
        StandInApp.start();
        DeviceService devices = AppLib.getInstance().devMgr;
        Device camera = new Device();
        camera.devUuid = "cam-1";
        camera.bssid = camera.macAddr = "00:11:22:33:44:55";
        camera.ssid = camera.deviceName = "geely_cam";
        camera.model = "CAM-1";
        // the table holds the camera's row twice
        devices.devDao.insert(camera);
        // Inserting the same object again gives a second row for cam-1.
        devices.devDao.insert(camera);
        devices.init();
        assertEquals(1, devices.getDevs().size());
        // A repeated init must not add the camera once more, so the count stays at 1.
        devices.init();
        assertEquals(1, devices.getDevs().size());
    }
}
