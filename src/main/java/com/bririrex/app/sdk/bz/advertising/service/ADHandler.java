/*
 * Subclasses load the ad and release it in onDestroy. They report through adListener, which stays
 * null until setAdListener is called.
 */
package com.bririrex.app.sdk.bz.advertising.service;

/**
 * A third-party ad (splash or banner) that an IThirdADFactory builds: it loads into its
 * placeholder and tells its listener when it closes or fails. The app installs no ad network,
 * so the default factory (ThirdADFactoryProxy) builds none.
 */
public abstract class ADHandler {

    protected BelteTixADListener adListener;

    public void setAdListener(BelteTixADListener listener) {
        this.adListener = listener;
    }

    public abstract void load();

    public abstract void onDestroy();
}
