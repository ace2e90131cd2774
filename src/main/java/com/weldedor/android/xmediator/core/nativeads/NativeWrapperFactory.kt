/*
 * Builds one NativeWrapper per placement, and every wrapper reports to the same event notifier.
 * Each wrapper gets its own BackoffRetryTimer, built from XMediatorComponents.retryBackoff and a
 * new AppVisibilityAwareTimer named Native-SI-Retry and tagged from uuidGenerator, so a wrapper
 * that schedules or cancels a retry acts only on its own timer.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.weldedor.android.xmediator.core.internal.AppVisibilityAwareTimer
import com.weldedor.android.xmediator.core.internal.BackoffRetryTimer
import com.weldedor.android.xmediator.core.internal.Identifiable
import com.weldedor.android.xmediator.core.internal.UuidGenerator
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

internal class NativeWrapperFactory(
    private val eventNotifier: NativeEventNotifier,
    private val uuidGenerator: Identifiable = UuidGenerator(),
) {
    fun create(placementId: String): NativeWrapper =
        NativeWrapper(
            eventNotifier = eventNotifier,
            placementId = placementId,
            retryLoad =
                BackoffRetryTimer(
                    XMediatorComponents.retryBackoff,
                    AppVisibilityAwareTimer(
                            name = "Native-SI-Retry",
                            tag = uuidGenerator.tag,
                        ),
                ),
        )
}
