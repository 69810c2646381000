package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A traffic-report rule of a city, as the server sends it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrafficRule {
}
