/*
 * All formatting goes through format, which builds a new SimpleDateFormat in the phone's language
 * and switches it to GMT when local is false; the named variants differ only in their pattern,
 * several of them taken from DateFormateConstant. The duration formatters work on the whole
 * seconds of a non-negative span instead. The day helpers use Calendar in the phone's time zone,
 * so day boundaries follow its daylight-saving changes.
 */
package com.bririrex.app.sdk.utils;

import android.content.Context;

import com.bririrex.app.sdk.contast.DateFormateConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting and arithmetic of times in milliseconds. A "local" flag of true formats in the
 * phone's time zone; false formats at offset 0, for the device's clock times, which it records as
 * UTC values of its local clock.
 */
public class TimeUtils {
    public static final long SECOND_MS = 1000L;
    public static final long MINUTE_MS = 60 * SECOND_MS;
    public static final long HOUR_MS = 60 * MINUTE_MS;
    /**
     * A fixed 24 hours; the Calendar-based methods below are used where a real local day, which
     * can be 23 or 25 hours long, matters.
     */
    public static final long DAY_MS = 24 * HOUR_MS;

    /**
     * Sleeps, keeping the thread's interrupt flag when interrupted.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restoring the flag lets code further up the stack still see the interrupt; the sleep
            // itself ends early.
            Thread.currentThread().interrupt();
        }
    }

    public static String format(long ms, String pattern, boolean local) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
        if (!local) {
            // At GMT a stored value is shown as it is: with local false, formatShort of 3600000
            // gives 01:00:00 in any phone time zone.
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return f.format(new Date(ms));
    }

    public static String formatFull(long ms, boolean local) {
        return format(ms, DateFormateConstant.getFull(), local);
    }

    public static String formatDate(long ms, boolean local) {
        return format(ms, DateFormateConstant.getDate(), local);
    }

    public static String formatDateTime(long ms, boolean local) {
        return format(ms, DateFormateConstant.getLessSecond(), local);
    }

    public static String formatShort(long ms, boolean local) {
        return format(ms, "HH:mm:ss", local);
    }

    public static String formatCommonData(long ms) {
        return format(ms, DateFormateConstant.getLessSecond(), true);
    }

    public static String formatDateHour(long ms) {
        return format(ms, DateFormateConstant.getLessSecond(), true);
    }

    public static String formatMMddData(long ms) {
        return format(ms, "MM-dd", true);
    }

    public static String formatYYMMddData(long ms) {
        return format(ms, DateFormateConstant.getDate(), true);
    }

    /**
     * The time of day for today, month and day too within this year, the date before.
     */
    public static String formatDateDesc(long ms) {
        long now = System.currentTimeMillis();
        // Today is checked first; after that, the year decides between the form without a year and
        // the full date.
        if (isSameDay(now, ms)) {
            return format(ms, DateFormateConstant.getTimeLessSecond(), true);
        }
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(now);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(ms);
        if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) {
            return format(ms, DateFormateConstant.getLessYearSecond(), true);
        }
        return format(ms, DateFormateConstant.getDate(), true);
    }

    /**
     * As formatDateDesc, with "just now" and minutes or hours ago for the last day.
     */
    public static String formatSocailDateTime(Context context, long ms) {
        long span = System.currentTimeMillis() - ms;
        // Spans under a minute read 1 min; a time 150000 ms ago gives 2 min.
        if (span >= 0 && span < MINUTE_MS) {
            return "1 min";
        }
        if (span >= 0 && span < HOUR_MS) {
            return span / MINUTE_MS + " min";
        }
        // Hours are shown only while the time is still today: 3 hours ago with midnight in between
        // goes to formatDateDesc, as does any time in the future.
        if (span >= 0 && span < DAY_MS && isSameDay(System.currentTimeMillis(), ms)) {
            return span / HOUR_MS + " h";
        }
        return formatDateDesc(ms);
    }

    /**
     * A duration as {value, unit}: minutes below an hour, else hours with one decimal.
     */
    public static String[] formatDuration(long ms) {
        if (ms < HOUR_MS) {
            // Minutes are whole and rounded down: 59 min 59 s gives 59 and under a minute gives 0;
            // 5400000 ms gives 1.5 h.
            return new String[]{String.valueOf(ms / MINUTE_MS), "min"};
        }
        return new String[]{String.format(Locale.US, "%.1f", ms / (double) HOUR_MS), "h"};
    }

    /**
     * A duration as {hours with two decimals, "h"}.
     */
    public static String[] formatDurationDecimals(long ms) {
        return new String[]{String.format(Locale.US, "%.2f", ms / (double) HOUR_MS), "h"};
    }

    /** HH:mm:ss, hours not wrapped at a day. */
    public static String formatDurationFHour(long ms) {
        // Negative spans count as 0; 90061000 ms is 90061 s and gives 25:01:01.
        long s = Math.max(0, ms) / SECOND_MS;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** m:ss below an hour, else H:mm:ss. */
    public static String formatDurationTime(long ms) {
        long s = Math.max(0, ms) / SECOND_MS;
        if (s < 3600) {
            // 125000 ms gives 2:05 and 3725000 ms gives 1:02:05.
            return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
        }
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** mm:ss below an hour, else HH:mm:ss. */
    public static String generateTime(long ms) {
        long s = Math.max(0, ms) / SECOND_MS;
        if (s < 3600) {
            // Same split as formatDurationTime but zero-padded: 125000 ms gives 02:05, and an hour
            // or more goes to formatDurationFHour.
            return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
        }
        return formatDurationFHour(ms);
    }

    /** mm:ss, minutes not wrapped at an hour. */
    public static String generateTimeMinSec(long ms) {
        long s = Math.max(0, ms) / SECOND_MS;
        // Minutes can go past 59: 3725000 ms gives 62:05.
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The clock time, HH:mm:ss, of a time. */
    public static String generateDesTime(long ms) {
        return format(ms, "HH:mm:ss", true);
    }

    public static String getDuration(long ms) {
        return formatDurationFHour(ms);
    }

    /**
     * A time as its date and clock time (isTimestamp), or a duration as HH:mm:ss.
     */
    public static String getTimePlayBackSeekBar(long ms, boolean isTimestamp) {
        if (isTimestamp) {
            return format(ms, "yyyy-MM-dd HH:mm:ss", true);
        }
        return formatDurationFHour(ms);
    }

    /** Start of the day offset days from today. */
    public static long getBeginDay(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so an offset of -1 on the first of a
        // month lands on the last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Start of today. */
    public static long getCurTimeByMillisToday() {
        return getBeginDay(0);
    }

    /**
     * The start (flag 0) or the last millisecond (other flags) of the date's day.
     */
    public static Date weeHours(Date date, int flag) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Going to the next midnight and back 1 ms gives 23:59:59.999, and stays right on days
        // that Calendar makes 23 or 25 hours long.
        if (flag != 0) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MILLISECOND, -1);
        }
        return c.getTime();
    }

    public static boolean isSameDay(long a, long b) {
        return isSameDay(new Date(a), new Date(b));
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Compared in the phone's time zone; year and day of year together tell apart the same day
        // number in different years.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The time a string gives in the pattern, in the phone's time zone; 0 when it does not parse.
     */
    public static long getComeTimeFromStr(String str, String pattern) {
        if (str == null) {
            return 0;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing, and text after a matching prefix is ignored.
            Date d = new SimpleDateFormat(pattern, Locale.US).parse(str);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A time given as yyyyMMddHHmmss or yyyy-MM-dd HH:mm:ss; 0 when it is neither.
     */
    public static long getTimeFromTimeStr(String str) {
        if (str == null) {
            return 0;
        }
        String s = str.trim();
        // A dash anywhere picks the dashed pattern; anything else is parsed as the compact one.
        return s.indexOf('-') >= 0 ? getComeTimeFromStr(s, "yyyy-MM-dd HH:mm:ss") : getComeTimeFromStr(s, "yyyyMMddHHmmss");
    }

    /** Whole days in a span, a part day counting as one. */
    public static long getTimeDay(long ms) {
        if (ms <= 0) {
            return 0;
        }
        // Rounded up: 1 ms and 86400000 ms both give 1, and 86400001 ms gives 2.
        return (ms + DAY_MS - 1) / DAY_MS;
    }

    /** Days from the start of today to the day of a time; negative when it has passed. */
    public static int getDaySpace(long ms) {
        long begin = getCurTimeByMillisToday();
        // Two local midnights lie a multiple of 24 hours apart, give or take one hour across a
        // daylight-saving change, and adding an hour absorbs that: 23 h becomes 24 h and 25 h
        // becomes 26 h, both 1 day. Yesterday's -24 h becomes -23 h, which floorDiv turns into -1
        // where plain division would give 0.
        return (int) Math.floorDiv(weeHours(new Date(ms), 0).getTime() - begin + HOUR_MS, DAY_MS);
    }
}
