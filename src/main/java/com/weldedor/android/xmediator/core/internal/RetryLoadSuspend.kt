package com.weldedor.android.xmediator.core.internal

internal suspend fun AdRepositoryFiller.retryLoad() {
    // The fill cycle runs inside timeSource.execute with an empty label.
    timeSource.execute("") {
        runFillCycle()
    }
}
