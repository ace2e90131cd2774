package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.internal.AppConfiguration

/**
 * Supplies extra statuses that are added to the ones derived from the app configurations.
 */
public interface NetworkStatusProvider {
    public suspend fun provideFor(appConfigurations: List<AppConfiguration>): List<NetworkStatus>
}
