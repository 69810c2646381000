/*
 * A fixed table of how many degrees of latitude and longitude, and how much ground distance, one
 * screen of a given pixel size covers at each whole zoom level. The list is built on the first
 * getBounds call, using the Google or Baidu figures according to GlobalConfig.IS_GOOGLE_MAP at
 * that moment. It is not rebuilt if the flag changes later. getBoundByZoom picks the entry for a
 * requested zoom, and VMarker scales that entry's spans by a marker's pixel size to test whether
 * markers overlap.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.bririrex.app.sdk.GlobalConfig;

import java.util.ArrayList;

public class VMapZoomBound{
    /**
     * Null until getBounds first runs. After that, every caller receives this same list, so a
     * change made by one caller is seen by all.
     */
    private static ArrayList<VMapZoomBound> bounds = null;

    /**
     * These are the degrees spanned by the whole mapW by mapH screen. A marker w pixels wide
     * therefore covers lngSpan * w / mapW degrees.
     */
    public final double lngSpan;
    public final double latSpan;
    
    public final double wDistance;
    public final double hDistance;
    
    /**
     * These are the pixel dimensions the spans were measured for: 720 by 1134 in the Google table
     * and 1080 by 1012 in the Baidu table.
     */
    public final int mapW;
    public final int mapH;
    
    public final float zoom;

    public VMapZoomBound(float zoom, int mapW, int mapH, double wDistance, double hDistance, double latSpan, double lngSpan) {
        this.zoom = zoom;
        this.mapW = mapW;
        this.mapH = mapH;
        this.wDistance = wDistance;
        this.hDistance = hDistance;
        this.latSpan = latSpan;
        this.lngSpan = lngSpan;
    }
    
    /**
     * Returns the first entry whose zoom is not less than the one asked for, so the table
     * must stay in ascending zoom order. For Google, 10.0 gives zoom 10 and 10.5 gives zoom 11.
     * Past the last entry it falls back to the last one, which is Google zoom 18 or Baidu zoom 19.
     */
    public static VMapZoomBound getBoundByZoom(float zoom) {
        // A zoom below the first entry returns the first entry, so on Google a zoom of 1 yields
        // the zoom 2 row.
        for (VMapZoomBound bound : getBounds()) {
            if(bound.zoom >= zoom) {
                return bound;
            }
        }
        // The bounds field is already filled here by the getBounds call in the loop above.
        return bounds.get(bounds.size() - 1);
    }

    public static ArrayList<VMapZoomBound> getBounds() {
        if(bounds== null) {
            bounds = initZoomBound();
        }
        return bounds;
    }
    
    /** 地图一屏范围内的宽和高对应的地理坐标范围，经纬度 */
    private static ArrayList<VMapZoomBound> initZoomBound() {

        ArrayList<VMapZoomBound> b = new ArrayList<VMapZoomBound>();
        // The flag is read only once, when the table is first built.
        if(GlobalConfig.IS_GOOGLE_MAP) {
            // The Google rows run from zoom 2 to 18, and each step roughly halves the spans:
            // latSpan is 0.820430 at zoom 10 and 0.408880 at zoom 11.
            b.add(new VMapZoomBound(2, 720, 1134, 6296761, 29150177, 162.078728, 196.62759));
            b.add(new VMapZoomBound(3, 720, 1134, 4897547, 9864947, 124.738328, 107.974157));
            b.add(new VMapZoomBound(4, 720, 1134, 3208302, 5347525, 82.581742, 36.070824));
            b.add(new VMapZoomBound(5, 720, 1134, 1720291, 2734141, 44.280316, 18.442685));
            b.add(new VMapZoomBound(6, 720, 1134, 875402, 1374937, 16.626854, 8.996066));
            b.add(new VMapZoomBound(7, 720, 1134, 439631, 688462, 7.304640, 4.468298));
            b.add(new VMapZoomBound(8, 720, 1134, 220058, 344356, 3.442882, 2.230659));
            b.add(new VMapZoomBound(9, 720, 1134, 110059, 172193, 1.674180, 1.114822));
            b.add(new VMapZoomBound(10, 720, 1134, 55033, 86099, 0.820430, 0.557346));
            b.add(new VMapZoomBound(11, 720, 1134, 27517, 43050, 0.408880, 0.278683));
            b.add(new VMapZoomBound(12, 720, 1134, 13578, 21525, 0.201421, 0.139341));
            b.add(new VMapZoomBound(13, 720, 1134, 6879, 10762, 0.101953, 0.069672));
            b.add(new VMapZoomBound(14, 720, 1134, 3440, 5381, 0.050976, 0.034844));
            b.add(new VMapZoomBound(15, 720, 1134, 1720, 2691, 0.025470, 0.017423));
            b.add(new VMapZoomBound(16, 720, 1134, 860, 1345, 0.016803, 0.008706));
            b.add(new VMapZoomBound(17, 720, 1134, 430, 673, 0.006369, 0.004368));
            b.add(new VMapZoomBound(18, 720, 1134, 215, 336, 0.003185, 0.002184));
        }else {
            // The Baidu rows run from zoom 4 to 19, with the same rough halving: lngSpan is 1.8332
            // at zoom 10 and 0.9166 at zoom 11.
            b.add(new VMapZoomBound(4, 1080, 1012, 5368946.18607386, 10230033.157814404, 92.00097129794096, 117.3249158504323));
            b.add(new VMapZoomBound(5, 1080, 1012, 4492715.474817472, 5526260.591627096, 49.69888801711918, 58.66245793899219));
            b.add(new VMapZoomBound(6, 1080, 1012, 2674223.4186344696, 2819922.3163014194, 25.36018115437311, 29.331228969312434));
            b.add(new VMapZoomBound(7, 1080, 1012, 1428755.4137467274, 1417220.3633440202, 12.745366268979108, 14.66561897133927));
            b.add(new VMapZoomBound(8, 1080, 1012, 734722.7221254617, 709520.8848919851, 6.380885774125925, 7.332804994142094));
            b.add(new VMapZoomBound(9, 1080, 1012, 372091.453178902, 354874.57708712394, 3.1914652548334033, 3.666406988598581));
            b.add(new VMapZoomBound(10, 1080, 1012, 187181.56432695215, 177451.56270317128, 1.5958609980790577, 1.8331990027717353));
            b.add(new VMapZoomBound(11, 1080, 1012, 93869.23391607258, 88728.49646123032, 0.797946546672069, 0.9166039929134229));
            b.add(new VMapZoomBound(12, 1080, 1012, 47002.90335404894, 44364.00865085466, 0.39897527933072396, 0.4582975049291491));
            b.add(new VMapZoomBound(13, 1080, 1012, 23518.542066164042, 22182.031529911466, 0.19948789651241938, 0.22914875246458166));
            b.add(new VMapZoomBound(14, 1080, 1012, 11763.993261242418, 11091.483590013251, 0.09974814941531918, 0.11457886775984605));
            b.add(new VMapZoomBound(15, 1080, 1012, 4159.642778921842, 3922.6659973959763, 0.035269052716458305, 0.0405045954315284));
            b.add(new VMapZoomBound(16, 1080, 1012, 2942.9491924955078, 2772.8711697115177, 0.024937039802875205, 0.028646962703732015));
            b.add(new VMapZoomBound(17, 1080, 1012, 1470.618443593591, 1385.5075484403887, 0.012468519962666846, 0.014318989824317896));
            b.add(new VMapZoomBound(18, 1080, 1012, 736.2484157223294, 694.1458035761315, 0.00623426017951445, 0.007159494912158948));
            b.add(new VMapZoomBound(19, 1080, 1012, 367.20571987310615, 348.0009039066289, 0.0031213028602365966, 0.003584238983634691));
        }
        return b;
    }
}
