/*
 * Holds one row of the driving-time ranking as read from server JSON, where unknown keys are
 * ignored. Being Serializable lets the row be stored or handed on whole.
 */
package com.bririrex.app.sdk.bz.trackRank.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A user's place in the time ranking (s). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeRank implements Serializable {

    private static final long serialVersionUID = 1L;

    public int rank;
    public long time;
    public User user;
}
