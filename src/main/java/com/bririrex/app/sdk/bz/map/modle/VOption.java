package com.bririrex.app.sdk.bz.map.modle;

public interface VOption<Google, Baidu> {
}
