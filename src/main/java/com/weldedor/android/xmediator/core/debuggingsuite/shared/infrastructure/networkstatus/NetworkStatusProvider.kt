/*
 * Defines a suspending source of extra network statuses for the configured partners; the cache
 * service places each provider's results ahead of the mapper's.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.internal.Partner

internal interface NetworkStatusProvider {
    suspend fun provideFor(appConfigurations: List<Partner>): List<NetworkStatus>
}
