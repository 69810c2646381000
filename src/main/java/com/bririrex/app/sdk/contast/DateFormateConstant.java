package com.bririrex.app.sdk.contast;

import com.bririrex.app.sdk.framework.language.VTimeFormat;

/**
 * The date and time patterns of the current language (VTimeFormat), with plain defaults while
 * none is loaded.
 */
public class DateFormateConstant {
    public static final String DFT_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String DFT_DATE = "yyyy-MM-dd";
    public static final String DFT_LESS_SECOND = "yyyy-MM-dd HH:mm";
    public static final String DFT_LESS_YEAR_SECOND = "MM-dd HH:mm";
    public static final String DFT_TIME_LESS_SECOND = "HH:mm";

    private static String pick(String value, String dft) {
        return value == null || value.isEmpty() ? dft : value;
    }

    public static String getFull() {
        VTimeFormat f = VTimeFormat.getCurrent();
        return f == null ? DFT_FULL : pick(f.full, DFT_FULL);
    }

    public static String getDate() {
        VTimeFormat f = VTimeFormat.getCurrent();
        return f == null ? DFT_DATE : pick(f.date, DFT_DATE);
    }

    public static String getLessSecond() {
        VTimeFormat f = VTimeFormat.getCurrent();
        return f == null ? DFT_LESS_SECOND : pick(f.lessSecond, DFT_LESS_SECOND);
    }

    public static String getLessYearSecond() {
        VTimeFormat f = VTimeFormat.getCurrent();
        return f == null ? DFT_LESS_YEAR_SECOND : pick(f.lessYearSecond, DFT_LESS_YEAR_SECOND);
    }

    public static String getTimeLessSecond() {
        VTimeFormat f = VTimeFormat.getCurrent();
        return f == null ? DFT_TIME_LESS_SECOND : pick(f.timeLessSecond, DFT_TIME_LESS_SECOND);
    }
}
