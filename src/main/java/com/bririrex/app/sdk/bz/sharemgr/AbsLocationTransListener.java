package com.bririrex.app.sdk.bz.sharemgr;

public abstract class AbsLocationTransListener {
}
