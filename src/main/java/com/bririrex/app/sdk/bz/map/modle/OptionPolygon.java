package com.bririrex.app.sdk.bz.map.modle;

public class OptionPolygon {
}
