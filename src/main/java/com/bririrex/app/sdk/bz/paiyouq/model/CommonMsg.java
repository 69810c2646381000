/*
 * Holds a server message to the user as Jackson reads it, ignoring unknown fields.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A message of the server to the user (shown as a push message). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonMsg {

    public long id;
    public int type;
    public String msg;
    /** The push message's JSON. */
    public String extend;
    public long commitDate;
    /**
     * Starts true, so a message whose JSON lacks isNew counts as new.
     */
    public boolean isNew = true;
    public User user;
}
