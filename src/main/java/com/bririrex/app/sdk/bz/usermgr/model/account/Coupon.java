package com.bririrex.app.sdk.bz.usermgr.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A coupon of the user: its code, worth, time of validity and use (usedStatus 0 unused). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Coupon {

    public long id;
    public String code;
    public int worth;
    public long startTime;
    public long endTime;
    public int usedStatus;
}
