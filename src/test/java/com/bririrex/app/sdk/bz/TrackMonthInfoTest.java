/*
 * Builds the current month with TrackMonthInfo.bulid and checks that its start is the 1st.
 * clearData keeps only days between start and end, numbers each by its day of month, and counts
 * just the days that have a score.
 */
package com.bririrex.app.sdk.bz;

import static org.junit.Assert.assertEquals;

import com.bririrex.app.sdk.bz.paiyouq.model.TrackDayInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackMonthInfo;

import org.junit.Test;

import java.util.Calendar;

/** The month of drive scores that TrackDao fills and DriveFragment charts. */
public class TrackMonthInfoTest {

    private static TrackDayInfo day(long time, int score) {
        TrackDayInfo d = new TrackDayInfo();
        d.time = time;
        d.score = score;
        return d;
    }

    @Test
    public void onlyThisMonthsDaysStayAndScoredOnesCount() {
        TrackMonthInfo info = TrackMonthInfo.bulid();
        Calendar cal = Calendar.getInstance();
        assertEquals(cal.get(Calendar.MONTH) + 1, info.month);
        cal.setTimeInMillis(info.start);
        assertEquals(1, cal.get(Calendar.DAY_OF_MONTH));

        // Both of these entries fall two hours into the 1st: one is scored 80 and one is scored 0.
        info.days.add(day(info.start + 2 * 60 * 60 * 1000L, 80));
        info.days.add(day(info.start + 2 * 60 * 60 * 1000L, 0));
        // These lie one millisecond before start and one day after end, so both must be dropped.
        info.days.add(day(info.start - 1, 90));
        info.days.add(day(info.end + 24 * 60 * 60 * 1000L, 70));
        info.clearData();

        // The two entries on the 1st stay, with monthDay 1, but only the one scored 80 counts
        // toward validDayNum.
        assertEquals(2, info.days.size());
        assertEquals(1, info.days.get(0).monthDay);
        assertEquals(1, info.validDayNum);
    }
}
