/*
 * Maps each ad format to its request AdType. Banner and native formats map directly, and
 * fullscreen formats map by their fullscreen type to app open, interstitial or rewarded.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal fun AdFormat.toAdType(): AdType = when (this) {
    is AdFormat.BannerFormat -> AdType.BANNER
    is AdFormat.NativeFormat -> AdType.NATIVE
    is AdFormat.FullscreenFormat -> when (type) {
        AdFormat.FullscreenType.AppOpen -> AdType.APP_OPEN
        AdFormat.FullscreenType.Interstitial -> AdType.INTERSTITIAL
        AdFormat.FullscreenType.Rewarded -> AdType.REWARDED
    }
}
