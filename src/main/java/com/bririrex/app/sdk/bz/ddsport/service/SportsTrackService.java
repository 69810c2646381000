package com.bririrex.app.sdk.bz.ddsport.service;

public class SportsTrackService {
}
