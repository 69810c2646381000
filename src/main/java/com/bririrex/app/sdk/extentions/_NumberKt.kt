/*
 * Converts dp and sp values to whole pixels with TypedValue; the properties use the system display
 * metrics, and getSp uses the view's own resources.
 */
package com.bririrex.app.sdk.extentions

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

/**
 * toInt truncates: at a density of 2.75, 1.dp gives 2.75 and becomes 2.
 */
val Number.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

val Number.sp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/** The size in pixels of [value] sp, by this view's display metrics. */
fun View.getSp(value: Number): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, value.toFloat(), resources.displayMetrics
).toInt()

/**
 * Negative values print in two's complement, so -1 gives "ffffffff".
 */
fun Int.toHexString(): String = Integer.toHexString(this)
