/*
 * A violation record from the server whose handleStatus drives three derived checks. The
 * JsonIgnore marks keep those checks out of JSON.
 */
package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A traffic violation of a car. handleStatus: 0 not handled, 1 ordered and not paid, 2 paid,
 * 3 being handled, 5 handled, 6 handling failed. Money in yuan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViolationInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String violationTime;
    public String violationLocation;
    public String violationBehavior;
    public int violationPoints;
    public int fine;
    /** Late fee. */
    public int znj;
    /** Service fee. */
    public float dbf;
    public String jkze;
    /** 1 when it can be paid here. */
    public int payable;
    public int handleStatus;

    @JsonIgnore
    public boolean hasOrder() {
        // True for every status except 0 and 4: status 1 gives true, and status 0 gives false.
        return handleStatus != 0 && handleStatus != 4;
    }

    @JsonIgnore
    public boolean isHandled() {
        // Only status 5 counts as handled.
        return handleStatus == 5;
    }

    @JsonIgnore
    public boolean isException() {
        return handleStatus == 6;
    }
}
