package com.bririrex.app.sdk.bz.bootscreenmgr.model;

public class AppBootScreen {
}
