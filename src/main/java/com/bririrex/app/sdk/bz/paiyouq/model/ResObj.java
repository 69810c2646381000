package com.bririrex.app.sdk.bz.paiyouq.model;

public class ResObj {
}
