/*
 * Creates an AutoLoadingFullscreen for a placement, giving each one its own backoff retry timer.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.utils.short_
import com.weldedor.android.xmediator.core.internal.AppVisibilityAwareTimer
import com.weldedor.android.xmediator.core.internal.BackoffRetryTimer
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.UUID

internal class AutoLoadingAdFactory<T>(private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>) {
    /**
     * Each call builds a new main-dispatcher scope under a SupervisorJob and a random id tag, so
     * one placement's timer and scope are not shared with another's.
     */
    fun create(placementId: String) = AutoLoadingFullscreen(fullscreenWrapperFactory, placementId, retry = BackoffRetryTimer(XMediatorComponents.retryBackoff, AppVisibilityAwareTimer(CoroutineScope(Dispatchers.Main + SupervisorJob()), "autoload-retry", UUID.randomUUID().short_())))
}
