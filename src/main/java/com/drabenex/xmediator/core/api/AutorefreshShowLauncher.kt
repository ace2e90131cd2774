/*
 * Runs autorefreshShow on the main coroutine context taken from coroutineContexts, so its view
 * changes happen there, and suspends until the show attempt finishes.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.weldedor.android.xmediator.core.internal.NativeShowConfiguration
import kotlinx.coroutines.withContext

internal suspend fun Native.autorefreshShowLauncher(
    ad: NativeAd,
    renderRequest: NativeShowConfiguration,
    listener: Native.AutorefreshListener
) {
    withContext(coroutineContexts.mainContext.value) {
        autorefreshShow(ad, renderRequest, listener)
    }
}
