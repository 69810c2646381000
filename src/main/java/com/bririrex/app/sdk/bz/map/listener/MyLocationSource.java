package com.bririrex.app.sdk.bz.map.listener;

public class MyLocationSource {
}
