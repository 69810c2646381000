package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A plate of a car owner. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OwnerCarPlate implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String plate;
}
