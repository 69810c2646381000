package com.bririrex.app.sdk.bz.push.db;

public class InteractMsgDao {
}
