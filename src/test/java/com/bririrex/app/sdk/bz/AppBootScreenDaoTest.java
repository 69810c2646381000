/*
 * Stores two switched-on ads through AppBootScreenDao and reads them back from a fresh DAO with
 * ids 1 and 2 in insert order. It then checks that update replaces a row by its id and returns the
 * number of rows changed. It also checks that isNeedShow needs both isUse and the current time
 * inside the start-end window.
 */
package com.bririrex.app.sdk.bz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.bz.bootscreenmgr.db.AppBootScreenDao;
import com.bririrex.app.sdk.bz.bootscreenmgr.model.AppBootScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The start-up ad as AppBootScreenService stores and reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppBootScreenDaoTest {

    /**
     * Builds an ad that is switched on (isUse 1) for the given window. The id is left at its
     * default so that insert can assign it.
     */
    private static AppBootScreen ad(String image, long start, long end) {
        AppBootScreen b = new AppBootScreen();
        b.adImage = image;
        b.startTime = start;
        b.endTime = end;
        b.isUse = 1;
        return b;
    }

    @Test
    public void storedAdsKeepTheirIdsAndReplaceByIt() {
        AppBootScreenDao dao = new AppBootScreenDao(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        AppBootScreen first = ad("a.jpg", now - 1000, now + 60000);
        dao.insert(first);
        dao.insert(ad("b.jpg", now - 1000, now + 60000));
        // A second DAO on the same context does the reading, so the check covers what was stored
        // and not anything held in the first instance.
        List<AppBootScreen> all = new AppBootScreenDao(RuntimeEnvironment.getApplication()).queryAll();
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).id);
        assertEquals(2, all.get(1).id);
        assertTrue(all.get(0).isNeedShow());
        assertEquals(first, all.get(0));

        AppBootScreen stopped = all.get(0);
        stopped.isUse = 0;
        // The stored id matches one row, so update returns 1. Clearing isUse hides the ad, and the
        // second row keeps its image.
        assertEquals(1, dao.update(stopped));
        assertFalse(dao.queryAll().get(0).isNeedShow());
        assertEquals("b.jpg", dao.queryAll().get(1).adImage);

        AppBootScreen unknown = ad("c.jpg", 0, 0);
        unknown.id = 99;
        // No row has id 99, so nothing changes and update returns 0.
        assertEquals(0, dao.update(unknown));
    }

    @Test
    public void anAdShowsOnlyInItsTime() {
        long now = System.currentTimeMillis();
        // A window wholly in the future, and then one wholly in the past, hides an ad even though
        // isUse is 1.
        assertFalse(ad("a.jpg", now + 60000, now + 120000).isNeedShow());
        assertFalse(ad("a.jpg", now - 120000, now - 60000).isNeedShow());
    }
}
