/*
 * Exposes the latest AdapterLoadInfo for an adapter, wrapped in a MediationAdapterProperty
 * supplied by implementers.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty

interface AdapterLoadInfoProvider {
    val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
}
