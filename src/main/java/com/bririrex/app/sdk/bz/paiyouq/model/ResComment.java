package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A comment on a story, perhaps a reply to a user. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResComment {

    public long id;
    public long fragId;
    public String comment;
    public long commitDate;
    public User user;
    public User replyToUser;
}
