/*
 * Keeps the active date pattern strings in volatile statics so a change made by update on one
 * thread is seen by readers on others, and the getters return the current values. update replaces
 * all five patterns, and pick turns each null or empty argument into its DFT_ default.
 */
package com.bririrex.app.sdk.contast;

/**
 * The date and time patterns of the current language, which VTimeFormat sets when it chooses
 * one; plain defaults until then, and for any pattern the language leaves empty.
 */
public class DateFormateConstant {
    public static final String DFT_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String DFT_DATE = "yyyy-MM-dd";
    public static final String DFT_LESS_SECOND = "yyyy-MM-dd HH:mm";
    public static final String DFT_LESS_YEAR_SECOND = "MM-dd HH:mm";
    public static final String DFT_TIME_LESS_SECOND = "HH:mm";

    private static volatile String full = DFT_FULL;
    private static volatile String date = DFT_DATE;
    private static volatile String lessSecond = DFT_LESS_SECOND;
    private static volatile String lessYearSecond = DFT_LESS_YEAR_SECOND;
    private static volatile String timeLessSecond = DFT_TIME_LESS_SECOND;

    /**
     * For example, pick(null, DFT_DATE) and pick("", DFT_DATE) both give yyyy-MM-dd, while a
     * non-empty value is kept as it is.
     */
    private static String pick(String value, String dft) {
        return value == null || value.isEmpty() ? dft : value;
    }

    /**
     * Every field is reset on each call, so a pattern not given falls back to its default instead
     * of keeping the earlier language's value.
     */
    public static void update(String full, String date, String lessSecond, String lessYearSecond, String timeLessSecond) {
        DateFormateConstant.full = pick(full, DFT_FULL);
        DateFormateConstant.date = pick(date, DFT_DATE);
        DateFormateConstant.lessSecond = pick(lessSecond, DFT_LESS_SECOND);
        DateFormateConstant.lessYearSecond = pick(lessYearSecond, DFT_LESS_YEAR_SECOND);
        DateFormateConstant.timeLessSecond = pick(timeLessSecond, DFT_TIME_LESS_SECOND);
    }

    public static String getFull() {
        return full;
    }

    public static String getDate() {
        return date;
    }

    public static String getLessSecond() {
        return lessSecond;
    }

    public static String getLessYearSecond() {
        return lessYearSecond;
    }

    public static String getTimeLessSecond() {
        return timeLessSecond;
    }
}
