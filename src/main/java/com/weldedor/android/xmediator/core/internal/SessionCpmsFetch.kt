/*
 * Reads the stored CPM rows for one session, running the DAO call on the local store's own
 * coroutine context. It returns null when there is no local store, or when the read throws after
 * logging a warning and a debug message.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.safeCallDebugMessageWithDefault
import com.drabenex.xmediator.core.utils.safeCallWarningMessageWithDefault
import kotlinx.coroutines.withContext

suspend fun sessionCpmsFetch(
    store: StatsRepository,
    sessionId: String): List<Map<String, Any>>? =
    runCatching {
        // This return leaves sessionCpmsFetch itself, so a missing store yields null without
        // logging.
        val localStore = store.localStore
            ?: return null
        withContext(localStore.context){
            localStore.cpmDao.getSessionCpm(sessionId)
        }
    }.onFailure {
        XMediatorLogger.warning { it.safeCallWarningMessageWithDefault() }
        XMediatorLogger.debug { it.safeCallDebugMessageWithDefault() }
    }.getOrNull()
