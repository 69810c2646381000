/*
 * Holds a comment as the server sends it, sorted newest first and compared by id.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A comment on a story, perhaps a reply to a user. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResComment implements Comparable<ResComment> {

    public long id;
    public long fragId;
    public String comment;
    public long commitDate;
    public User user;
    public User replyToUser;

    /** The newest first, so the last one is where the next page of older comments starts. */
    @Override
    public int compareTo(ResComment another) {
        // The arguments are swapped to give descending order: dates 200 and 100 give -1, so the
        // comment dated 200 sorts first. Equal dates fall back to the higher id first.
        int c = Long.compare(another.commitDate, commitDate);
        return c != 0 ? c : Long.compare(another.id, id);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash use only id, so the same comment fetched twice counts once in a
        // set.
        return o instanceof ResComment && ((ResComment) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
