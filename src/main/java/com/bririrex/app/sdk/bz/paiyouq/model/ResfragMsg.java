/*
 * Holds only the user who caused a story event; JSON fields it doesn't declare are skipped on
 * reading, and the object is Java-serializable.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A message about the user's stories (a comment, a like...), from occurUser. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResfragMsg implements Serializable {

    private static final long serialVersionUID = 1L;
    public User occurUser;
}
