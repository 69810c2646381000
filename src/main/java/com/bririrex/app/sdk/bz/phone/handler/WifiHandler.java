package com.bririrex.app.sdk.bz.phone.handler;

public class WifiHandler {
}
