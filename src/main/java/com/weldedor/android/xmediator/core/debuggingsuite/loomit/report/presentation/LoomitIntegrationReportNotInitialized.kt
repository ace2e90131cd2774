/*
 * Implements the report contract for an SDK that has not been initialized: the status flow emits
 * SdkNotInitialized once, the mediation and share flows complete without emitting, and each call
 * does nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

internal class LoomitIntegrationReportNotInitialized : LoomitIntegrationReportContract {

    /**
     * One Flow<Nothing> serves both shareInfo and mediationInfo, since Flow is covariant in its
     * element type.
     */
    private val emptyMediationInfo: Flow<Nothing> = emptyFlow()
    override val shareInfo: Flow<Unit> = emptyMediationInfo
    override val initializationStatus: Flow<InitializationStatus> = flowOf(InitializationStatus.SdkNotInitialized)
    override val mediationInfo: Flow<List<MediationInfoUI>>
        get() = emptyMediationInfo

    override fun onShareClicked() {
        // No-op
    }

    override fun onCleared() {
        // No-op
    }

    /**
     * Gives null for any name, as there is no data.
     */
    override fun getMediationInfo(mediationName: String): MediationInfoUI? {
        // No-op
        return null
    }
}
