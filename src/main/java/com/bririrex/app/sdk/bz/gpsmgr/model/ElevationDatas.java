/*
 * Immutable parse result of one $GPGGA sentence, created only through build.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

/**
 * The elevation of a fix, from an NMEA $GPGGA sentence:
 * {@code $GPGGA,time,lat,N,lon,E,quality,satellites,hdop,altitude,M,...}. utcTime, latitude
 * and longitude are kept as written, so they match those of the fix's $GPRMC sentence.
 */
public class ElevationDatas {

    public final String originalFlag;
    public final String utcTime;
    public final String latitude;
    public final String longitude;
    /** Altitude, m. */
    public final double high;
    /** A located fix (quality above 0) with an altitude. */
    public final boolean isValid;

    private ElevationDatas(String originalFlag, String utcTime, String latitude, String longitude, double high,
            boolean isValid) {
        this.originalFlag = originalFlag;
        this.utcTime = utcTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.high = high;
        this.isValid = isValid;
    }

    /** Never null: a sentence that can't be read gives an invalid one. */
    public static ElevationDatas build(String sentence) {
        if (sentence != null && sentence.startsWith("$GPGGA")) {
            // The -1 limit keeps empty fields, so the indices stay fixed; e.g.
            // "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,..." gives time 123519,
            // quality 1 and altitude 545.4.
            String[] f = sentence.split(",", -1);
            if (f.length > 9) {
                try {
                    // An empty quality counts as 0 and gives a fix that keeps its altitude but is
                    // not valid; an empty or non-numeric altitude throws and falls through to the
                    // invalid result.
                    int quality = f[6].isEmpty() ? 0 : Integer.parseInt(f[6]);
                    double high = Double.parseDouble(f[9]);
                    return new ElevationDatas(sentence, f[1], f[2], f[4], high, quality > 0);
                } catch (NumberFormatException e) {
                    // not valid
                }
            }
        }
        // The sentence, even when null, is kept as originalFlag; the other text fields are empty.
        return new ElevationDatas(sentence, "", "", "", GpsRmcInfo.ELEVATION_INVAILD, false);
    }
}
