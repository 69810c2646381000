/*
 * Common handling of a drawn overlay: z-order, visibility, removal, and the wrapped SDK object.
 */
package com.bririrex.app.sdk.bz.map.modle;

/** An overlay on Google's map or Baidu's. */
public interface VOverlay<Google, Baidu> {

    int getIndex();

    void setIndex(int zIndex);

    boolean isVisible();

    void setVisible(boolean visible);

    void remove();

    Google getGoogle();

    Baidu getBaidu();
}
