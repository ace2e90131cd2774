/*
 * Reads CPM rows from previous sessions, excluding excludeSessionId, by running
 * PreviousSessionCpmFunction on the local store's own context.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.SafeCallDebugMessageWithDefault
import com.drabenex.xmediator.core.utils.SafeCallWarningMessageWithDefault
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class PreviousSessionCpmsCoroutine(
    private val repository: StatsRepository,
    private val excludeSessionId: String,
) {

    /**
     * Null means either there is no local store or the read failed; a failure is logged at warning
     * and debug level rather than thrown.
     */
    suspend fun run(): List<Map<String, Any?>>? =
        runCatching {
            repository.localStore?.let {
                withContext(it.context) {
                    PreviousSessionCpmFunction(it, excludeSessionId).invoke(this)
                }
            }
        }.onFailure {
            XMediatorLogger.warning(message = SafeCallWarningMessageWithDefault(it))
            XMediatorLogger.debug(message = SafeCallDebugMessageWithDefault(it))
        }.getOrNull()
}
