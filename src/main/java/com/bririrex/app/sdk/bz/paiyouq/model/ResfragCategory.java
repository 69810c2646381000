/*
 * Holds a category of stories with its top stories, as the server sends it.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/** A category of stories with its top stories; type 1 is the top category, shown first. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResfragCategory implements Serializable, Comparable<ResfragCategory> {

    private static final long serialVersionUID = 1L;

    public int type;
    public String title;
    public String des;
    /**
     * Starts as an empty list, so a category whose JSON lacks topResFrag still has a list.
     */
    public ArrayList<Resfrag> topResFrag = new ArrayList<>();

    /** By type. */
    @Override
    public int compareTo(ResfragCategory another) {
        // Sorts in ascending order of type: types 3, 1 and 2 sort as 1, 2, 3.
        return Integer.compare(type, another.type);
    }
}
