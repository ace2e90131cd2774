/*
 * Wraps one click notification: send asks the notifier's ad tracker to prepare event data from
 * stored values.
 */
package com.weldedor.android.xmediator.core.internal

internal class NotifierClickCoroutine(
    private val notifier: NotifierService,
    private val click: InternalLoadResult,
    private val placement: ShowDetails,
    private val clickUrl: String,
) {
    suspend fun send(): ViewerEventData = notifier.adTracker.prepare(
        loadResult = click,
        showDetails = placement,
        clickNotificationUrl = clickUrl,
    )
}
