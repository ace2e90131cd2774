package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Loads adapters through reflection.
 */
internal class AdapterLoader3 {

    /**
     * Loads the adapter with the given [className] and returns an [Either] containing the loaded
     * [InitializableNetwork] or an [AdapterLoadError] if the adapter could not be loaded.
     *
     * @param className the fully qualified name of the adapter class to be loaded.
     * @return an [Either] containing the loaded [InitializableNetwork] or an [AdapterLoadError] if
     * the adapter could not be loaded.
     */
    fun loadAdapter(className: String): Either<AdapterLoadError, InitializableNetwork> {
        // Needs a public no-argument constructor; newInstance rethrows any exception the
        // constructor raises.
        return try {
            Class
                .forName(className)
                .newInstance()
                .let { adapter -> (adapter as InitializableNetwork).success() }
        } catch (e: Exception) {
            XMediatorLogger.error { reflectionErrorMessage(e) }
            // Every failure maps to InvalidClassname, whatever the cause; the real exception only
            // reaches the log.
            AdapterLoadError.InvalidClassname.error()
        }
    }

    companion object {
        private fun reflectionErrorMessage(e: Exception) = "(Reflection) exception: $e"
    }
}
