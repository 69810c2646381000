/*
 * Distinct integer codes 1 through 8 naming device series, as implicitly static final interface
 * constants.
 */
package com.bririrex.app.sdk.bz.devmgr;

public interface DeviceSeriesConst {

    int COMMON_SERIES = 1;
    int R_SERIES = 2;
    int S_SERIES = 3;
    int MIX_SERIES = 4;
    int MINI_SERIES = 5;
    int X_SERIES = 6;
    int M_SERIES = 7;
    int EAGLES_A_SERIES = 8;

}
