package com.bririrex.app.sdk.bz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.service.GprmcUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The GPS samples that GprmcUtils picks for a video's time window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GprmcUtilsTest {

    @Test
    public void checkoutPicksTheAskedPointsOfTheWindow() {
        // a recording's history, one sample a second; a two-second video starting at its second one
        List<GpsRmcInfo> history = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            GpsRmcInfo info = new GpsRmcInfo();
            info.time = i * 1000L;
            history.add(info);
        }
        List<GpsRmcInfo> picked = GprmcUtils.checkout(history, 2000L, 2000L, 2);
        assertEquals(2, picked.size());
        assertSame(history.get(1), picked.get(0));
        assertSame(history.get(3), picked.get(1));
    }
}
