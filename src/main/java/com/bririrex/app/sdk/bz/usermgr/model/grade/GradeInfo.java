package com.bririrex.app.sdk.bz.usermgr.model.grade;

public class GradeInfo {
}
