package com.bririrex.app.sdk.bz.bootscreenmgr.db;

public class AppBootScreenDao {
}
