/*
 * Keeps a level-up flag for AccountService and follows the same preInit, init and initData steps
 * as the other services. initData clears the flag and setUserLevelUp sets it.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import android.content.Context;

/**
 * The user's grade (level) for the account service: AccountService tells it when the level
 * the server sends is above the stored one.
 */
public class GradeService {

    private final Context context;
    private final AccountService accountService;
    /**
     * It is volatile so a value set on one thread is seen on the others.
     */
    private volatile boolean isUserLevelUp;

    public GradeService(Context context, AccountService accountService) {
        this.context = context;
        this.accountService = accountService;
    }

    public void preInit() {
    }

    public void init() {
    }

    /** A new start: no level-up is pending. */
    public void initData() {
        isUserLevelUp = false;
    }

    public void setUserLevelUp(boolean levelUp) {
        isUserLevelUp = levelUp;
    }
}
