/*
 * Builds splash and banner handlers for a given type inside a placeholder view group.
 */
package com.bririrex.app.sdk.bz.advertising.service;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface IThirdADFactory {
    ADHandler createSplash(int type, Activity activity, ViewGroup placeholder);
    ADHandler createBanner(int type, Context context, ViewGroup placeholder);
}
