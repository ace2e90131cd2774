/*
 * A sealed set of three objects, so a when expression over them needs no else branch.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * What a viewability check found. Each state has one shared instance, so states can be compared
 * by identity.
 */
sealed class ViewabilityResult {
    object Viewable : ViewabilityResult()

    object Obstructed : ViewabilityResult()

    object Unmeasured : ViewabilityResult()
}
