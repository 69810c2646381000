/*
 * Maps a cloud device bound to the user from server JSON. isInvalidData flags entries that lack
 * either identifier.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A cloud (4G) device bound to the user on the server. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CloudDevice {

    public String uuid;
    public String cid;
    public String sn;
    public String model;

    /** A device without its uuid or cid is not sent. */
    @JsonIgnore
    public boolean isInvalidData() {
        return uuid == null || uuid.isEmpty() || cid == null || cid.isEmpty();
    }
}
