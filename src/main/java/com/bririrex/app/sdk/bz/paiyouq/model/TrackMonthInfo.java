/*
 * bulid gives the current month's window with no days. Once days are filled in, clearData trims
 * them to that window, sets each day's monthDay and counts the scored ones, so days must be set
 * between the two calls.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/** The drive scores of the days of this month, from its first day to now. */
public class TrackMonthInfo {

    public long start;
    public long end;
    /** 1 to 12. */
    public int month;
    public List<TrackDayInfo> days = new ArrayList<>();
    /** The days that have a score. */
    public int validDayNum;

    /** This month's, with no day yet. */
    public static TrackMonthInfo bulid() {
        TrackMonthInfo info = new TrackMonthInfo();
        Calendar cal = Calendar.getInstance();
        info.end = cal.getTimeInMillis();
        // Calendar.MONTH counts from 0, so January becomes 1.
        info.month = cal.get(Calendar.MONTH) + 1;
        // Rewinds to local midnight of the 1st: called on the 15th at 10:30, start is the 1st at
        // 00:00:00.000 and end stays the 15th at 10:30.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        info.start = cal.getTimeInMillis();
        return info;
    }

    /** Drops the days outside the month, sets each day's monthDay and counts the scored days. */
    public void clearData() {
        Calendar cal = Calendar.getInstance();
        // Reset first so that calling clearData twice doesn't count days twice.
        validDayNum = 0;
        for (Iterator<TrackDayInfo> it = days.iterator(); it.hasNext();) {
            TrackDayInfo day = it.next();
            // Both bounds are inclusive. Removal goes through the iterator because removing from
            // the list inside a for-each loop would throw ConcurrentModificationException.
            if (day.time < start || day.time > end) {
                it.remove();
                continue;
            }
            cal.setTimeInMillis(day.time);
            day.monthDay = cal.get(Calendar.DAY_OF_MONTH);
            // Days with a score of 0 or less stay in the list but are not counted.
            if (day.score > 0) {
                validDayNum++;
            }
        }
    }
}
