/*
 * Every method reads GlobalConfig.isUseEnglishUnit on each call, so a change of setting applies to
 * the next value shown. A number and its unit resource agree only when both are fetched under the
 * same setting. Conversions work in double and are cast to float only at the end.
 */
package com.bririrex.app.sdk.utils;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.beltetix.app.sdk.R;

/**
 * Lengths and speeds in the unit the user chose: metric values, in km or m, are turned into miles
 * or feet when the English unit is set; the unit's text is a string resource.
 */
public class LengthUtils {
    public static final double KM_PER_MILE = 1.609344;
    public static final double FOOT_PER_METER = 3.2808399;

    /** Kilometres (or km/h) as the chosen unit. */
    public static float getKmOrMile(double km) {
        // 10 km gives about 6.21 miles.
        return (float) (GlobalConfig.isUseEnglishUnit() ? km / KM_PER_MILE : km);
    }

    /** Metres as the chosen unit. */
    public static float getMeterOrFoot(double meter) {
        // 100 m gives about 328.08 ft.
        return (float) (GlobalConfig.isUseEnglishUnit() ? meter * FOOT_PER_METER : meter);
    }

    public static int getKmOrMileUnit() {
        return GlobalConfig.isUseEnglishUnit() ? R.string.length_unit_english_mile : R.string.length_unit_metric_km;
    }

    public static int getKmhOrMilehUnit() {
        return GlobalConfig.isUseEnglishUnit() ? R.string.length_unit_english_mile_h : R.string.length_unit_metric_km_h;
    }

    public static int getMeterOrFootUnit() {
        return GlobalConfig.isUseEnglishUnit() ? R.string.length_unit_english_foot : R.string.length_unit_metric_meter;
    }

    /** The one of two resources that goes with the chosen unit. */
    public static int getMetricUnitOrEnglishUnit(int metricRes, int englishRes) {
        return GlobalConfig.isUseEnglishUnit() ? englishRes : metricRes;
    }
}
