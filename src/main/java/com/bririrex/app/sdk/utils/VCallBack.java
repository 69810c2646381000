package com.bririrex.app.sdk.utils;

/**
 * The same callback as com.bririrex.app.sdk.common.VCallBack, under the name that older callers
 * import; each is accepted where the other is asked for.
 */
public interface VCallBack extends com.bririrex.app.sdk.common.VCallBack {
}
