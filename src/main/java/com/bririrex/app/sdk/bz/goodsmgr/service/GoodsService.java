package com.bririrex.app.sdk.bz.goodsmgr.service;

public class GoodsService {
}
