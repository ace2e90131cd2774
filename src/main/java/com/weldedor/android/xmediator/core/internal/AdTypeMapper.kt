package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The when is exhaustive with no else, so a new format or fullscreen type fails compilation here.
 */
fun AdFormat2.toAdType(): AdType = when (this) {
    is AdFormat2.BannerFormat -> AdType.BANNER
    is AdFormat2.NativeFormat -> AdType.NATIVE
    is AdFormat2.FullscreenFormat -> when (type) {
        AdFormat2.FullscreenType.AppOpen2 -> AdType.APP_OPEN
        AdFormat2.FullscreenType.Interstitial2 -> AdType.INTERSTITIAL
        AdFormat2.FullscreenType.Rewarded2 -> AdType.REWARDED
    }
}
