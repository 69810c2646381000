/*
 * A plain holder: time and score come filled in, and TrackMonthInfo.clearData derives monthDay
 * from time.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

/** The drive score of a day; monthDay is the day of the month (TrackMonthInfo.clearData). */
public class TrackDayInfo {

    public long time;
    public int score;
    public int monthDay;
}
