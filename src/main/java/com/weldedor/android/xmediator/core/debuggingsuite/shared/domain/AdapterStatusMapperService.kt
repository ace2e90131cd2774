/*
 * Contract for turning adapter information into an adapter status; the mapping is a suspend call,
 * so implementations may suspend.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus

internal interface AdapterStatusMapperService {
    suspend fun mapStatus(adapterInformation: AdapterInformation): AdapterStatus
}
