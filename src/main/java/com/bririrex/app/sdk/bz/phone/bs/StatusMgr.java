package com.bririrex.app.sdk.bz.phone.bs;

public class StatusMgr {
}
