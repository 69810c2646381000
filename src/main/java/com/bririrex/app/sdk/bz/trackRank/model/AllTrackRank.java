package com.bririrex.app.sdk.bz.trackRank.model;

public class AllTrackRank {
}
