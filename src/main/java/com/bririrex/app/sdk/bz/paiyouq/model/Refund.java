/*
 * Holds one step of an order's refund as the server's JSON gives it, and can be passed as a
 * Serializable.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A step of an order's refund: its place in the order of steps, title, description, time. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Refund implements Serializable {

    private static final long serialVersionUID = 1L;
    public int place;
    public String title;
    public String des;
    public long time;
}
