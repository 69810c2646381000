/*
 * Gives the user's JSON a type for group objects. It has no fields, so every key inside them is
 * ignored.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A group the user belongs to on the server, as the user's JSON carries it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Serializable {

    private static final long serialVersionUID = 1L;
}
