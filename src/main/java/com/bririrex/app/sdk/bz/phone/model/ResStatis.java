/*
 * Plain counters that a caller fills in; each pair holds a total and how many of those are new.
 */
package com.bririrex.app.sdk.bz.phone.model;

/** How many images, videos and event videos the phone keeps, and how many are new. */
public class ResStatis {

    public int imgNum;
    public int newImgNum;
    public int videoNum;
    public int newVideoNum;
    public int geventNum;
    public int newGeventNum;
}
