/*
 * Describes what the report screen reads and calls: flows of mediation rows, share events and SDK
 * initialization status, plus share and teardown callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

internal interface LoomitIntegrationReportContract {

    val mediationInfo: Flow<List<MediationInfoUI>>
    val shareInfo: Flow<Unit>
    val initializationStatus: Flow<InitializationStatus>

    fun onShareClicked()
    fun onCleared()

    /**
     * Looks up one mediation by exact name, or null when none matches.
     */
    fun getMediationInfo(mediationName: String): MediationInfoUI?
}
