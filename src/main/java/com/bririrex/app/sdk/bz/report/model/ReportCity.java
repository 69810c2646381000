/*
 * A city record whose equality and hash depend only on its id, so it can serve as a set or map key
 * by id.
 */
package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A city where violations can be queried, and the lengths of engine and frame numbers it needs. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportCity implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public int provinceid;
    public String cityname;
    public int enginenumlen;
    public int framenumlen;

    @Override
    public boolean equals(Object o) {
        return o instanceof ReportCity && ((ReportCity) o).id == id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which matches equals; for example, city 12 hashes to 12.
        return id;
    }
}
