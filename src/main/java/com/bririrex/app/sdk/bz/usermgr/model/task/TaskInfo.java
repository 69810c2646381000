package com.bririrex.app.sdk.bz.usermgr.model.task;

public class TaskInfo {
}
