package com.bririrex.app.sdk.bz.map.modle;

/** A city of Baidu's offline map list (BaiduMapUtils keeps them). */
public class BaiduCity {
}
