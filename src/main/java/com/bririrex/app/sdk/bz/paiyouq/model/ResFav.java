/*
 * Holds the id of a story the user has liked, read from JSON.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The user's liking of a story. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResFav {

    public long fragId;
}
