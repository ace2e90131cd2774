/*
 * Presenter contract: a stream of ad quality UI states plus a cleanup call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

import kotlinx.coroutines.flow.Flow

internal interface AdQualityContract {
    val adQualityUI: Flow<AdQualityUI>

    fun onCleared()
}
