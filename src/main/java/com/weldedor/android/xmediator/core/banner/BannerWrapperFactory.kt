/*
 * Builds a BannerWrapper around a newly created Banner and gives every wrapper it makes the same
 * event notifier.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner

class BannerWrapperFactory(
    private val eventNotifier: BannerEventNotifier
) {
    fun create(placementId: String, size: Banner.Size): BannerWrapper {
        return BannerWrapper(eventNotifier, placementId, Banner.create(placementId, size))
    }
}
