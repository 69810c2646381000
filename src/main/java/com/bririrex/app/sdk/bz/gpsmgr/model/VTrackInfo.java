package com.bririrex.app.sdk.bz.gpsmgr.model;

public class VTrackInfo {
}
