package com.bririrex.app.sdk.bz.goodsmgr.model;

public class OrderInfo {
}
