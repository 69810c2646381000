/*
 * Jackson-bound bean for one data-package purchase; unknown JSON fields are dropped, and sorting a
 * list of them puts the latest ratePlanDate first.
 */
package com.bririrex.app.sdk.bz.devnet.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A purchase of a SIM data package. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrafficPurchaseOrder implements Comparable<TrafficPurchaseOrder> {

    private String packageName;
    private double packageAmount;
    private long ratePlanDate;

    /** The newest first. */
    @Override
    public int compareTo(TrafficPurchaseOrder another) {
        // The arguments are swapped to reverse the order: dates 200 and 100 sort as 200, 100, and
        // equal dates compare as 0.
        return Long.compare(another.ratePlanDate, ratePlanDate);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(double packageAmount) {
        this.packageAmount = packageAmount;
    }

    public long getRatePlanDate() {
        return ratePlanDate;
    }

    public void setRatePlanDate(long ratePlanDate) {
        this.ratePlanDate = ratePlanDate;
    }
}
