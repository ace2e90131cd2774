/*
 * Stores the defaults passed to configure and returns them to module code, throwing
 * IllegalStateException if read before configure.
 */
package com.talnevia.billing

object TalneviaFlows {
    /**
     * Volatile, so defaults written on one thread are seen by readers on others.
     */
    @Volatile private var configured: CompiledDefaults? = null

    fun configure(defaults: CompiledDefaults) {
        configured = defaults
    }

    internal val defaults: CompiledDefaults
        get() = configured ?: throw IllegalStateException(
            "TalneviaFlows.configure() must run in Application.onCreate"
        )
}
