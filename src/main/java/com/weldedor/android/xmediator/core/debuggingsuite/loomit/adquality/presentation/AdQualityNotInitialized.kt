/*
 * Fallback presenter whose state stays NotInitialized, since nothing ever writes to its flow, and
 * whose cleanup has nothing to release.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class AdQualityNotInitialized : AdQualityContract {

    private val uiState = MutableStateFlow<AdQualityUI>(AdQualityUI.NotInitialized)

    override val adQualityUI: Flow<AdQualityUI>
        get() = uiState

    override fun onCleared() {
        // no-op
    }
}
