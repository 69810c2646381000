package com.bririrex.app.sdk.bz.cloud.model;

public class CdnModel {
}
