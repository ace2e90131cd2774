/*
 * Reads the recent CPM records stored under key from the repository's local store, on that store's
 * own coroutine context. It returns null when there is no store, or the default null given to
 * safeCallWithDefault.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.safeCallWithDefault
import kotlinx.coroutines.withContext

internal class GetLastFourCpmsCoroutine(val repository: StatsRepository, val key: String) {

    suspend operator fun invoke(): List<Map<String, Any>>? {
        return safeCallWithDefault(null) {
            val adapter = repository.localStore
            if (adapter != null) {
                // This return leaves invoke itself, not just the lambda.
                return withContext(adapter.context) {
                    GetLastCpmsFunction(adapter, key)()
                }
            } else {
                return null
            }
        }
    }

}
