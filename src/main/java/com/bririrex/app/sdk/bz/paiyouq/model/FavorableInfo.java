package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The discount that the traffic (violation) service offers, as the server sends it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavorableInfo {
}
