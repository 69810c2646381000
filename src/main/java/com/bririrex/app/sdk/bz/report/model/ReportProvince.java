/*
 * A province record with its cities; childCitys starts as an empty list rather than null.
 */
package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/** A province where violations can be queried, with its cities. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportProvince {

    public int id;
    public List<ReportCity> childCitys = new ArrayList<>();
}
