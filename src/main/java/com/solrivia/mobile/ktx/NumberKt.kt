package com.solrivia.mobile.ktx

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to physical pixels.
 *
 * @param context Context for accessing screen metrics.
 * @return Physical pixels value.
 */
internal fun Number.dpToPx(context: Context): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    context.resources.displayMetrics
)

/**
 * Converts physical pixels to density-independent pixels.
 *
 * @param context Context for accessing screen metrics.
 * @return DP value (rounded).
 *
 * @see dpToPx
 */
internal fun Float.pxToDp(context: Context) = (this / context.resources.displayMetrics.density).roundToInt()

/**
 * Converts physical pixels to density-independent pixels.
 *
 * @param context Context for accessing screen metrics.
 * @return DP value (rounded).
 *
 * @see dpToPx
 */
internal fun Int.pxToDp(context: Context) = (this / context.resources.displayMetrics.density).roundToInt()
