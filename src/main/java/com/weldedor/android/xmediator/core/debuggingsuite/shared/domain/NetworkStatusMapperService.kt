/*
 * Contract for turning a list of partners into network statuses in one suspend call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.internal.Partner

internal interface NetworkStatusMapperService {
    suspend fun toNetworksStatus(partners: List<Partner>): List<NetworkStatus>
}
