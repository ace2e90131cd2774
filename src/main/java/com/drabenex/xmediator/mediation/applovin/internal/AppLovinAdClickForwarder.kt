/*
 * Forwards each AppLovin click to the holder's current show listener after logging it. If that
 * listener is null when the click arrives, the click is logged and dropped.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppLovinAdClickForwarder(
    private val showHolder: AppLovinAdHolder
) : AppLovinAdClickListener {

    override fun adClicked(ad: AppLovinAd?) {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG) {
            "Ad Clicked ($showHolder): $ad"
        }
        showHolder.showListener?.onClicked()
    }

}
