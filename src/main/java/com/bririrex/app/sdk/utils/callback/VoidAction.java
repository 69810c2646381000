/*
 * Single-method interface, so it can be the target of a lambda.
 */
package com.bririrex.app.sdk.utils.callback;

/**
 * An action with no argument and no result.
 */
public interface VoidAction {
    void invoke();
}
