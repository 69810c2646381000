package com.bririrex.app.sdk.bz.push.model;

public class InteractMsg {
}
