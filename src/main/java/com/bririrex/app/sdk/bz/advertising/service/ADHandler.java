package com.bririrex.app.sdk.bz.advertising.service;

public class ADHandler {
}
