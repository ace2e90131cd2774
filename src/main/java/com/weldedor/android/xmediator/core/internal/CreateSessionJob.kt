/*
 * Fetches the current session from the service's session registry, logs its id at debug level, and
 * passes it to the impression tracker to save.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class CreateSessionJob(private val service: SegmentationSessionService) {

    suspend fun run() {
        val newSession = service.sessionRegistry.getSessionInfo()
        XMediatorLogger.debug(Category(SegmentSessionLog.tag)) { "Creating new session: ${newSession.id}" }
        service.impressionTracker.save(newSession)
    }
}
