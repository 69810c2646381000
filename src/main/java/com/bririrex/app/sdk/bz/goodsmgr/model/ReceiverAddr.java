package com.bririrex.app.sdk.bz.goodsmgr.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** An address the user receives goods at; isDefault 1 for the default one. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiverAddr implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String recipient;
    public String phoneNo;
    public String location;
    public int isDefault;

    @JsonIgnore
    public boolean isDefaultLoc() {
        return isDefault == 1;
    }
}
