/*
 * Both methods divide by 1000 for kilometres, convert through LengthUtils and format through
 * StringUtils: 20000 m becomes 20 km, or about 12.43 miles, before the one-decimal formatting.
 */
package com.bririrex.app.sdk.utils;

/**
 * Figures of a journey as shown, in the length unit the user chose.
 */
public class JourneyUtils {
    /** A distance in metres as km (or miles) with one decimal. */
    public static String formatMileage(double meters) {
        return StringUtils.getOnePointNum(LengthUtils.getKmOrMile(meters / 1000.0));
    }

    /** A speed in metres an hour as km/h (or mph) with one decimal. */
    public static String formatSpeed(double metersPerHour) {
        return StringUtils.getOnePointNum(LengthUtils.getKmOrMile(metersPerHour / 1000.0));
    }
}
