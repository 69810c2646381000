package com.bririrex.app.sdk.bz.paiyouq.dao;

public class LocNao {
}
