/*
 * Being abstract with empty bodies, it lets a subclass override just the steps it needs, such as
 * only onFinish.
 */
package com.bririrex.app.sdk.bz.sharemgr;

import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;

/**
 * Told of ShareOnceMgr.doTrans turning positions into addresses: the phone's own place, each
 * resource's place, then the end. Each callback does nothing until overridden.
 */
public abstract class AbsLocationTransListener {

    public void onTransPhone(VLocationInfo phoneLocation) {
    }

    public void onTrans(VLatLng latLng, VLocationInfo info, ResObj resObj) {
    }

    public void onFinish() {
    }
}
