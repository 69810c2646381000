package com.bririrex.app.sdk.bz.ddsport.model;

public class WTotalElevationInfo {
}
