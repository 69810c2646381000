package com.bririrex.app.sdk.bz.phone.model;

public class BgConnApCameraTask {
}
