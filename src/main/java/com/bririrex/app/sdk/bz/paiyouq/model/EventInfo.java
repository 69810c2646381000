/*
 * Holds an event and the user's apply state, as the server's JSON gives them.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** An event of the community that users apply to join; its story is resfrag. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventInfo {

    public long id;
    /** 1 when the user applied. */
    public int apply;
    public int hasJoinUser;
    public boolean isDelete;
    public Resfrag resfrag;

    /** The web page of the event's story. */
    @JsonIgnore
    public String getWebLink() {
        // Never null: without a story the link is empty, and @JsonIgnore keeps it out of the JSON.
        return resfrag == null ? "" : resfrag.getWebLink();
    }
}
