/*
 * Shortcuts for inflation and string lookup; the overloads without a Context use the application
 * context from VApplication. When parent is non-null, View.inflate attaches the layout to it and
 * returns the parent, not the new view.
 */
package com.bririrex.app.ui.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bririrex.app.VApplication;

public class VViewInflate {

    public static View inflate(@LayoutRes int layoutRes, @Nullable ViewGroup parent){
        return View.inflate(VApplication.getContext(), layoutRes, parent);
    }

    public static View inflate(Context context, @LayoutRes int layoutRes, @Nullable ViewGroup parent){
        return View.inflate(context, layoutRes, parent);
    }

    public static String getString(@StringRes int stringRes){
        return VApplication.getContext().getString(stringRes);
    }

}
