/*
 * Builds and reads the call messages exchanged with a cloud device.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.UUID;

/**
 * A video-call message between a user and a cloud device (cid): action "call", "accept" or
 * "rejuct"; the answer carries the msgid of the call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallRequestMsg {

    public String msgid;
    public String cid;
    public String action;
    public String userName;
    public String userCover;

    /**
     * The no-argument constructor lets Jackson build received messages.
     */
    public CallRequestMsg() {
    }

    public CallRequestMsg(String cid, User user, String action) {
        // Each new message gets a fresh random UUID, so its answer can name this msgid.
        this.msgid = UUID.randomUUID().toString();
        this.cid = cid;
        this.action = action;
        // With a null user, userName and userCover stay null.
        if (user != null) {
            this.userName = user.loginName;
            this.userCover = user.coverPath;
        }
    }
}
