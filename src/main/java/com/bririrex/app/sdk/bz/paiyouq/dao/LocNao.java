package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;

/** The server's location requests of the storage service; it sends none yet. */
public class LocNao extends AbsSrvDao {
}
