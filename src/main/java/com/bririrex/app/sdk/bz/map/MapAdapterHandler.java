package com.bririrex.app.sdk.bz.map;

public class MapAdapterHandler {
}
