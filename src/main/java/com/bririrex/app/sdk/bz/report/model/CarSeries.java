package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A car series of a brand. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarSeries implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String name;
    public CarBrand carBrand = new CarBrand();
}
