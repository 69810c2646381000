/*
 * A single-method callback that takes and returns untyped Objects, so callers cast both.
 */
package com.bririrex.app.sdk.common;

/**
 * A callback that hands a result back to its caller.
 */
public interface VCallBack {
    Object callBack(Object obj);
}
