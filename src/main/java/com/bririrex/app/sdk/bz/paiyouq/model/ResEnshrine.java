/*
 * Holds the id of a story the user has kept, read from JSON.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The user's enshrining (keeping) of a story. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResEnshrine {

    public long fragId;
}
