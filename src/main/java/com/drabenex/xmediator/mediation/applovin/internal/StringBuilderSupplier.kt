/*
 * A function object that returns the builder's text as it stands when invoked, not when
 * constructed. Every value of someSet, including unlisted ones, yields builder.toString(), so the
 * type only picks which branch runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils

class StringBuilderSupplier(
    someSet: Int,
    inputStringBuilder: StringBuilder,
) :
    () -> Any? {

    override fun invoke() = when (type) {
        0 -> builder.toString()
        1 -> builder.toString()
        2 -> builder.toString()
        3 -> builder.toString()
        4 -> {
            LevelPlayConsentUtils
            builder.toString()
        }
        5 -> builder.toString()
        6 -> builder.toString()
        else -> builder.toString()
    }

    private val type = someSet
    private val builder = inputStringBuilder
}
