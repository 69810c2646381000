/*
 * Reads every field once, in the constructor, from Calendar.getInstance(), so they follow the
 * default time zone at that moment and never change afterwards.
 */
package com.bririrex.app.sdk.utils.bean;

import java.util.Calendar;

/**
 * The calendar fields of a time in milliseconds, in the phone's time zone; month counts from 1.
 */
public class VTime {
    public final long timeMs;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;

    public VTime(long timeMs) {
        this.timeMs = timeMs;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January (0) is stored as 1.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }
}
