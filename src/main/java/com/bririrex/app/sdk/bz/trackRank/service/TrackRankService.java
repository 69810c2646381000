package com.bririrex.app.sdk.bz.trackRank.service;

public class TrackRankService {
}
