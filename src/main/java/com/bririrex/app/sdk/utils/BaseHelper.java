/*
 * Declares an empty abstract base class that adds no state or behaviour.
 */
package com.bririrex.app.sdk.utils;

public abstract class BaseHelper {
}
