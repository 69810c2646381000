/*
 * A brand record that equals another brand exactly when their ids match, whatever the name or
 * paths.
 */
package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A car brand of the brand table (id,name,preName,coverPath); one brand per id. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarBrand implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String name;
    public String preName;
    public String coverPath;

    @Override
    public boolean equals(Object o) {
        return o instanceof CarBrand && ((CarBrand) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id the same way Long.hashCode does, so equal ids give equal hashes; for
        // example, id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }
}
