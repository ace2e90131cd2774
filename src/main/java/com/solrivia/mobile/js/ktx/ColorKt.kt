/*
 * Converts a scene Color to a packed Android ARGB int, or null if red, green or blue is missing.
 */
package com.solrivia.mobile.js.ktx

import com.solrivia.mobile.ads.scene.Color

fun Color.toColor(): Int? {
    val r = r ?: return null
    val g = g ?: return null
    val b = b ?: return null
    // Red, green and blue are 0–255 and are scaled to 0–1 here; alpha is passed as is and defaults
    // to 1.0, which is opaque.
    return android.graphics.Color.argb(
        (a ?: 1.0).toFloat(),
        r.toFloat() / 255,
        g.toFloat() / 255,
        b.toFloat() / 255,
    )
}
