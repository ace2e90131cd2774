/*
 * Nullable numeric helpers: clamping, two-place rounding, scaling.
 */
package com.solrivia.mobile.js

import java.math.BigDecimal
import java.math.RoundingMode

internal fun clamp01(x: Double?): Double? = when {
    x == null || x.isNaN() -> null
    x < 0.0 -> 0.0
    x > 1.0 -> 1.0
    else -> x
}

/**
 * Rounds the decimal string, so 0.125 gives 0.13 and null stays null.
 */
internal fun round2(x: Double?): Double? = x?.toBigDecimal()?.setScale(2, RoundingMode.HALF_UP)?.toDouble()

internal fun from0to255ToUnit(b: Int?, base: Double): Double = (b ?: 0) / base
