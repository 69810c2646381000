package com.bririrex.app.sdk.bz.usermgr.model.traffic;

public class TrafficSupportArea {
}
