package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/** A category of stories with its top stories; type 1 is the top category. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResfragCategory {

    public int type;
    public String title;
    public String des;
    public List<Resfrag> topResFrag;
}
