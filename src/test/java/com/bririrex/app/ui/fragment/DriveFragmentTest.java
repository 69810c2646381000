/*
 * Checks that half-year track totals handed to the drive page's load task end up, as the very same
 * object, in the story service's halfYearTotalInfo, which is where the page reads them from.
 */
package com.bririrex.app.ui.fragment;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drive page's totals: what its task loads is what the page draws (from the service's cache). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriveFragmentTest {

    @Test
    public void halfYearTotalsLoadedTodayAreKeptForThePage() {
        // The service is a singleton built on the app, and it has to exist before onPostExecute
        // reaches it through instance().
        LocalStoryService.getInstance(RuntimeEnvironment.getApplication());
        // as TrackDao gives them: the 180 days that end at the start of today
        TrackTotalInfo loaded = new TrackTotalInfo();
        loaded.end = TimeUtils.getBeginDay(0);
        // 180 days in ms is 180 * 86,400,000 = 15,552,000,000, which is beyond int; the 1000L
        // makes the last multiplication long.
        loaded.strat = loaded.end - 180 * 24 * 60 * 60 * 1000L;
        // Calling onPostExecute directly skips the background step and passes loaded in as the
        // result.
        new DriveFragment.LoadDataTask(null, true, loaded, false, null).onPostExecute(loaded);
        assertSame(loaded, LocalStoryService.instance().halfYearTotalInfo);
    }
}
