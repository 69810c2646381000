package com.bririrex.app.sdk.bz.usermgr.model.account;

public class Designation {
}
