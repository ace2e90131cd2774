/*
 * Each constant holds a FrameLayout gravity: banners put the mark at bottom-end and interstitials
 * at top-start.
 */
package com.solrivia.mobile.ads

import android.view.Gravity

/**
 * Where an [AdView] puts the AdChoices mark when the scene's overlay gives no position of its own.
 */
enum class AdChoicesPlacement(val gravity: Int) {
    BANNER(Gravity.BOTTOM or Gravity.END),
    INTERSTITIAL(Gravity.TOP or Gravity.START),
}
