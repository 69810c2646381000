package com.bririrex.app.sdk.bz.usermgr.model.grade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A user level and the experience it ends at. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpLevel {

    public int level;
    public double maxExp;
}
