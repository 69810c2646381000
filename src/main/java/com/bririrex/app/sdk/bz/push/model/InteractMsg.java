/*
 * Holds one interaction message as it is read from or written to the local table, and orders
 * messages by commit time.
 */
package com.bririrex.app.sdk.bz.push.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/** A message of an interaction (theme) between users, kept in the local interact table. */
public class InteractMsg implements Comparable<InteractMsg> {

    public long id;
    public long themeId;
    public String content;
    public long commitDate;
    public User user;
    public User replyToUser;
    public long ownerUserId;
    /**
     * Starts as true, so a message built without setting this field is stored as new.
     */
    public boolean isNew = true;

    /** Oldest first. */
    @Override
    public int compareTo(InteractMsg another) {
        // Long.compare avoids the overflow that subtracting two longs could cause; equal dates
        // compare as 0.
        return Long.compare(commitDate, another.commitDate);
    }

    @Override
    public String toString() {
        return "InteractMsg{id=" + id + ", themeId=" + themeId + ", commitDate=" + commitDate + "}";
    }
}
