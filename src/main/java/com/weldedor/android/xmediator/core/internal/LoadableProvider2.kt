/*
 * Contract pairing two non-null loadables, so a provider always holds both, with the
 * InternalLoadResult that getRequest returns for them.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * What an ad repository hands out for a load: the loadable shown now (a placeholder until a cached
 * ad is taken), the one taken from the cache when it is read, and the load result it belongs to.
 */
internal interface LoadableProvider2 {
    val primaryLoadable: Loadable

    val secondaryLoadable: Loadable

    fun getRequest(): InternalLoadResult
}
