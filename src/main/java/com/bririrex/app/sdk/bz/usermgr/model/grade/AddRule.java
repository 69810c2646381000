package com.bririrex.app.sdk.bz.usermgr.model.grade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A rule that gives experience or gold: per rule units of use, at most maxNumber. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddRule {

    public int code;
    public String des;
    public String detailDes;
    public double rule;
    public double maxNumber;
}
