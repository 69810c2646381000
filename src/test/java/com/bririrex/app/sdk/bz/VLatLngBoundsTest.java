/*
 * Puts a drive's two corners into a VLatLngBounds and checks the zoom level that zoomLevel picks
 * for a 1080x1920 screen.
 */
package com.bririrex.app.sdk.bz;

import static org.junit.Assert.assertEquals;

import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The zoom at which TraceDetailActivity and the track lists show a drive on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VLatLngBoundsTest {

    @Test
    public void aTenMinuteDriveIsShownAtItsStreetsZoom() {
        // about 3.7 km north and east, as in JourneyJobsTest's drive; on a 1080x1920 screen Baidu's
        // zoom 15 is the finest that holds it, and half a level is left as margin
        VLatLngBounds drive = new VLatLngBounds();
        // The southwest corner comes first and the northeast second. The third VLatLng argument is
        // 0 for both points.
        drive.putLagLng(new VLatLng(22.516667, 113.916667, 0));
        drive.putLagLng(new VLatLng(22.55, 113.95, 0));
        // The delta is 0f, so the level must be exactly 14.5, and any change to the margin or the
        // level steps breaks the test.
        assertEquals(14.5f, VLatLngBounds.zoomLevel(1080, 1920, drive), 0f);
    }
}
