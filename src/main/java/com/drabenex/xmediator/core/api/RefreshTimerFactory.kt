/*
 * Creates the RefreshTimer for one placement and impression from a coroutine context and an
 * activity flow; as a fun interface, it can be given as a lambda.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.RefreshTimer
import kotlin.coroutines.CoroutineContext
import rc.l1_2

public fun interface RefreshTimerFactory {
    public fun create(
        coroutineContext: CoroutineContext,
        placementId: String,
        impressionId: String,
        activityFlow: l1_2
    ): RefreshTimer
}
