package com.bririrex.app.sdk.bz.resmgr.model;

public class ResourceModel {
}
