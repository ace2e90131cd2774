package com.weldedor.android.xmediator.core.internal

internal suspend fun AdRepositoryFiller.retryLoad() {
    // The fill cycle runs inside mutex.execute with an empty label.
    mutex.execute("") {
        runFillCycle()
    }
}
