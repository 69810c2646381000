/*
 * Two callbacks for an ad's close and load-failure events.
 */
package com.bririrex.app.sdk.bz.advertising.service;

public interface BelteTixADListener {
    void onClose();
    void onLoadFail();
}
