package com.bririrex.app.sdk.bz.usermgr.model.db;

public class UserPointNao {
}
