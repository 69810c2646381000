/*
 * Holds the phone manager and context it is given; init and destroy do nothing, so starting or
 * stopping this part has no effect.
 */
package com.bririrex.app.sdk.bz.phone.bs;

import android.content.Context;

import com.bririrex.app.sdk.bz.phone.PhoneMgr;

/**
 * The phone's capacities, a part of PhoneMgr. It holds no state of its own yet: PhoneMgr sets
 * the phone's codec support itself (VPhoneBrand).
 */
public class CapacityMgr extends AbsMgr {

    private final PhoneMgr phoneMgr;
    private final Context context;

    public CapacityMgr(PhoneMgr phoneMgr, Context context) {
        this.phoneMgr = phoneMgr;
        this.context = context;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }
}
