/*
 * Checks that an e-dog update whose model matches the camera's eDogModel is shown under the
 * camera's own name followed by a space and the update's version.
 */
package com.bririrex.app.sdk.bz;

import static org.junit.Assert.assertEquals;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The names that UpdateMgr.getUpdateShowInfo heads each update's notes with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateInfoTest {

    @Test
    public void anEdogUpdateIsNamedByItsCamera() {
        Device camera = new Device();
        camera.deviceName = "CAM-R4V";
        camera.eDogModel = "edog_r4v";
        UpdateInfo edog = new UpdateInfo();
        edog.updateType = UpdateInfo.UPDATE_TYPE_EDOG;
        edog.model = "edog_r4v";
        edog.version = "v1.2.0";
        // The expected text is built from camera.getName(), so the test holds whatever getName
        // derives from deviceName.
        assertEquals(camera.getName() + " v1.2.0", edog.getShowName(camera));
    }
}
