package com.bririrex.app.sdk.bz.usermgr.service;

public class GradeService {
}
