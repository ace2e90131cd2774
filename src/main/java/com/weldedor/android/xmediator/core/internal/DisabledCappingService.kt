/*
 * A capping handler that ignores the configuration it receives and only logs, at debug level, that
 * capping stays off.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DisabledCappingService : SuspendEventHandler {
    override suspend fun handle(configuration: CappingConfiguration) {
        XMediatorLogger.debug { disabledCappingMessage() }
    }

    private companion object {
        private fun disabledCappingMessage() = "Won't initialize capping service. Toggle is disabled."
    }
}
