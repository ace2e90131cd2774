package app.rum

import app.executor.SdkCoreMessage
import core.LogLevel
import core.LogTarget
import core.SdkCore
import featurecore.InternalSdkCore

/**
 * Registro de monitores de instrumentación por instancia de SDK.
 */
object MonitorRegistry {
    @JvmField
    val monitors = LinkedHashMap<SdkCore, RumMonitor>()

    /**
     * Devuelve el monitor de RUM para el sdkCore dado si está registrado; si no, devuelve uno no-op.
     * Registra una advertencia en el logger interno cuando falta el registro y el core lo permite.
     */
    @JvmStatic
    fun getOrCreateMonitor(sdkCore: SdkCore): RumMonitor {
        // Lookups lock on the map itself, so any code writing to monitors must synchronize on the
        // same instance because LinkedHashMap is not thread-safe.
        synchronized(monitors) {
            return monitors[sdkCore] ?: run {
                (sdkCore as? InternalSdkCore)?.internalLogger?.let { ctx ->
                    ctx.log(
                        LogLevel.WARN,
                        LogTarget.USER,
                        SdkCoreMessage(sdkCore, 11)
                    )
                }
                // A new no-op monitor is returned on each miss and never stored, so a later
                // registration still takes effect.
                NoOpRumMonitor()
            }
        }
    }

}
