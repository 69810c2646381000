package com.bririrex.app.sdk.bz.map.modle;

public interface VOverlay<Google, Baidu> {
}
