package com.drabenex.xmediator.core.domain.mediation

/**
 * Capability interface for networks that support runtime configuration updates.
 *
 * Not all network adapters need configuration updates. Only those that implement this interface
 * will receive configuration changes.
 */
interface ConfigurableMediationNetwork {
    /**
     * Updates the network configuration at runtime.
     *
     * @param configuration The new configuration to apply.
     */
    fun update(configuration: MediationAdapterConfiguration)
}
