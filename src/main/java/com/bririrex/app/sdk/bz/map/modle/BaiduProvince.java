package com.bririrex.app.sdk.bz.map.modle;

/** A province of Baidu's offline map list (BaiduMapUtils keeps them). */
public class BaiduProvince {
}
