/*
 * Result of loading adapter status: failed, SDK not initialized, or a success carrying successful
 * and missing adapters.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

internal sealed class NetworkInfo {
    object Failed : NetworkInfo()
    object SdkNotInitialized : NetworkInfo()
    class Success(
        val successAdapters: List<NetworkStatus.Successful>,
        val missingAdapters: List<NetworkStatus.MissingAdapter>
    ) : NetworkInfo() {
        /**
         * True only when both lists are empty, meaning a success with nothing to show.
         */
        fun hasNoAdapters(): Boolean {
            return successAdapters.isEmpty() && missingAdapters.isEmpty()
        }
    }
}
