package com.bririrex.app.sdk.bz.report.model;

public class TrafficRule {
}
