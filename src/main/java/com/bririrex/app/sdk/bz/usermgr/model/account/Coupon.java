/*
 * Maps a user coupon from server JSON. compareTo gives the order used to list coupons: usage state
 * first, then end time.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A coupon of the user: its code, worth, time of validity and use (usedStatus 0 unused). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Coupon implements Comparable<Coupon> {

    public long id;
    public String code;
    public int worth;
    public long startTime;
    public long endTime;
    public int usedStatus;

    /** The unused first, then the soonest to end. */
    @Override
    public int compareTo(Coupon another) {
        // For example, an unused coupon (0) ending at 200 comes before a used one (1) ending at
        // 100, and two unused coupons ending at 100 and 200 keep that order.
        int c = Integer.compare(usedStatus, another.usedStatus);
        return c != 0 ? c : Long.compare(endTime, another.endTime);
    }
}
