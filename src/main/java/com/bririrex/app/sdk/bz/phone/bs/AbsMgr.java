package com.bririrex.app.sdk.bz.phone.bs;

public abstract class AbsMgr {
}
