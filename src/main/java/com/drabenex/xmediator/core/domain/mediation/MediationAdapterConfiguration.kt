package com.drabenex.xmediator.core.domain.mediation

/**
 * Global configuration that can be sent to adapter networks at runtime.
 *
 * Wraps all configuration fields in [MediationAdapterProperty] to distinguish
 * between "field not sent" and "field explicitly set to null".
 *
 * Only adapter networks that implement [ConfigurableMediationNetwork] will be notified of updates.
 * The adapter's [ConfigurableMediationNetwork.update] method receives this object to selectively
 * update their state for fields they care about.
 *
 * [MediationAdapterProperty.Unchanged] means "not sent, leave unchanged", while
 * [MediationAdapterProperty.Updated] with null means "explicitly clear this field".
 */
data class MediationAdapterConfiguration(
    val userId: MediationAdapterProperty<String?>,
)
