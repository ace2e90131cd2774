/*
 * Banner adapters get it through BannerAdapter. The view is nullable and settable, and
 * showListener receives the ad's clicks, impressions and show failures.
 */
package com.drabenex.xmediator.core.domain.banner

import android.view.View
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

/**
 * An ad that shows as a view inside the app's layout. networkImpressionAware tells whether the
 * network reports its own impression (onNetworkImpression) or the SDK counts one when shown.
 */
interface Embeddable {
    var view: View?
    var showListener: AdapterShowListener?
    var networkImpressionAware: Boolean
}
