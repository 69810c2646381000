package com.bririrex.app.sdk.bz.usermgr.model.grade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A privilege of a user level, as the server sends it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrivilegeInfo {
}
