/*
 * Holds two process-wide mutable flags, overrideEnabled off and enabled on by default.
 */
package com.drabenex.xmediator.mediation.levelplay

object LevelPlayToggles {
    var overrideEnabled: Boolean = false

    var enabled: Boolean = true
}
