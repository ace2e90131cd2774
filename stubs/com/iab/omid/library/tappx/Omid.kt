// Stand-in for the IAB Open Measurement SDK build bundled for Tappx (outside code, not served by the
// registry): sessions keep their state and enforce the call order; nothing is measured or sent.
package com.iab.omid.library.tappx

import android.content.Context

object Omid {
    @Volatile
    private var active = false

    @JvmStatic
    fun activate(context: Context) {
        active = true
    }

    @JvmStatic
    fun isActive(): Boolean = active

    /**
     * This stub gives a fixed value, while the real SDK returns its own version string.
     */
    @JvmStatic
    fun getVersion(): String = "1.0"
}
