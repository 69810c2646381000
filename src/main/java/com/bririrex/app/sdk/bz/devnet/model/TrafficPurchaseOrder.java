package com.bririrex.app.sdk.bz.devnet.model;

public class TrafficPurchaseOrder {
}
