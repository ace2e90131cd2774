package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * An ad a waterfall filled: the network's adapter, the instance that filled it and the result of
 * the whole waterfall as apps see it.
 */
internal class LoadedAd(
    val adapter: Loadable,
    val instance: WaterfallInstanceBody,
    val loadResult: LoadResult,
    val autoRefreshSeconds: Long?,
)
