/*
 * Maps a SIM data plan from server JSON, with unknown keys ignored. compareTo sorts plans for
 * display by price and then flow, while equals and hashCode identify a plan by id alone.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A data package of a SIM card: its flow (MB), price, type (1 the primary plan) and discount. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimRatePlan implements Serializable, Comparable<SimRatePlan> {

    private static final long serialVersionUID = 1L;

    private long id;
    private double ratePlanFlow;
    private double ratePlanPrice;
    private int ratePlanType;
    /**
     * Unlike the other fields it is public and has no getter or setter.
     */
    public double ratePlanDiscount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getRatePlanFlow() {
        return ratePlanFlow;
    }

    public void setRatePlanFlow(double ratePlanFlow) {
        this.ratePlanFlow = ratePlanFlow;
    }

    public double getRatePlanPrice() {
        return ratePlanPrice;
    }

    public void setRatePlanPrice(double ratePlanPrice) {
        this.ratePlanPrice = ratePlanPrice;
    }

    public int getRatePlanType() {
        return ratePlanType;
    }

    public void setRatePlanType(int ratePlanType) {
        this.ratePlanType = ratePlanType;
    }

    /** The cheaper first, then the smaller. */
    @Override
    public int compareTo(SimRatePlan another) {
        // For example, a plan priced 10 comes before one priced 20. Two plans priced 10 with flows
        // 100 and 500 put 100 first.
        int c = Double.compare(ratePlanPrice, another.ratePlanPrice);
        return c != 0 ? c : Double.compare(ratePlanFlow, another.ratePlanFlow);
    }

    /**
     * Because equality uses id and ordering uses price and flow, two plans with different ids that
     * tie on both compare as 0. A sorted set keeps one of them, and a hash set keeps both.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SimRatePlan && ((SimRatePlan) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long id together, as Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }
}
