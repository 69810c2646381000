/*
 * Gives one set of overlay settings in whichever SDK's options type the caller asks for.
 */
package com.bririrex.app.sdk.bz.map.modle;

/** The options of an overlay, for Google's map or Baidu's. */
public interface VOption<Google, Baidu> {

    Google getGoogle();

    Baidu getBaidu();
}
