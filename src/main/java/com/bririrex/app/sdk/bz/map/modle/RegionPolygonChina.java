/*
 * Each outline is a pair of parallel arrays: latitudes[i] and longitudes[i] make vertex i, in the
 * order the outline runs. The main outline has 48 vertices, Hong Kong and Macau 4 each, and Taiwan
 * 5. Any edit must keep each pair the same length. final fixes only the array references; the
 * elements themselves can still be written.
 */
package com.bririrex.app.sdk.bz.map.modle;

/**
 * Coarse outlines (WGS84, degrees) of China and of Hong Kong, Macau and Taiwan, for telling
 * whether a point lies there (PositionUtil.outOfChina). The outline of China follows its land
 * border and runs off its coasts at sea; Taiwan lies inside it.
 */
public class RegionPolygonChina {

    /**
     * The main outline starts at 53.56° N, 123.30° E and ends at 53.30° N, 120.00° E.
     */
    public static final double[] latitudes = {
            53.56, 48.40, 45.00, 42.40, 39.80, 37.50, 35.00, 31.50, 28.00, 25.60, 22.00, 21.80,
            20.80, 17.90, 18.00, 21.50, 22.40, 22.50, 21.10, 22.00, 24.00, 25.00, 28.30, 28.20,
            27.90, 28.00, 28.00, 30.20, 32.50, 35.60, 37.00, 39.40, 42.00, 45.20, 46.70, 49.17,
            48.00, 45.30, 42.70, 42.50, 41.60, 42.50, 43.60, 45.00, 45.60, 46.80, 49.60, 53.30 };

    public static final double[] longitudes = {
            123.30, 134.70, 133.10, 130.60, 124.30, 123.00, 121.00, 123.00, 122.50, 122.30, 121.20, 120.70,
            116.00, 110.50, 108.50, 108.00, 106.70, 103.95, 101.80, 99.20, 97.50, 97.70, 98.30, 97.30,
            91.60, 88.80, 86.90, 81.20, 79.30, 77.80, 74.90, 73.60, 80.20, 82.50, 82.90, 87.30,
            90.10, 90.90, 96.40, 101.70, 105.00, 109.50, 112.00, 113.60, 116.50, 119.90, 117.40, 120.00 };

    public static class HongKong {
        /**
         * An axis-aligned box whose corners run north-west, north-east, south-east, south-west;
         * Macau's box follows the same order.
         */
        public static final double[] latitudes = { 22.57, 22.57, 22.15, 22.15 };
        public static final double[] longitudes = { 113.82, 114.44, 114.44, 113.82 };
    }

    public static class Macau {
        public static final double[] latitudes = { 22.22, 22.22, 22.10, 22.10 };
        public static final double[] longitudes = { 113.52, 113.60, 113.60, 113.52 };
    }

    public static class TaiWan {
        public static final double[] latitudes = { 25.40, 24.90, 21.80, 22.50, 23.70 };
        public static final double[] longitudes = { 121.30, 122.10, 120.90, 119.90, 119.30 };
    }
}
