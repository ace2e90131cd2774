/*
 * Builds the app-open wrapper for a placement, pairing the shared event notifier with a newly
 * created AppOpen for that placement.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.AppOpen
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.fullscreen.appopen.AppOpenWrapper

internal class AppOpenFullscreenWrapperFactory(val eventNotifier: FullscreenEventNotifier<AppOpenAds.Listener>) : FullscreenWrapperFactory<AppOpen> {
    /**
     * Runs on every load of an AutoLoadingFullscreen, so each reload gets a new AppOpen.
     */
    override fun create(placementId: String, autoLoadingFullscreenListener: AutoLoadingFullscreenListener) =
        AppOpenWrapper(placementId, autoLoadingFullscreenListener, eventNotifier, AppOpen.create(placementId))
}
