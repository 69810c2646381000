/*
 * Maps a user's points record from server JSON. It is Serializable so it can be stored or handed
 * on together with its User.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The user's points: in all, this and last week, and the rank this week. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Points implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public int totalPoints;
    public int curWeekPoints;
    public int lastWeekPoints;
    public int curWeekSort;
    public int lastSyncPoints;
    public User user;
}
