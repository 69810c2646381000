/*
 * One callback, given the new ratio as an int.
 */
package com.bririrex.app.sdk.bz.livemgr;

/** Told when the live video's resolution ratio changes. */
public interface IResolutionRatioListenner {

    void resolutionRatioChanged(int ratio);
}
