/*
 * Outcome of running a waterfall: every instance result plus, when one succeeded, that instance,
 * its resolution details and the adapter result whose adapter getLoadable returns.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

internal data class WaterfallInstancesResult internal constructor(
    val internalInstancesResult: List<Instance>,
    val instanceSuccess: Instance.Success?,
    val instanceSuccessResolutionInfo: WaterfallInstanceResolutionInfo?,
    val successAdapterResult: AdapterLoadResult.Success?,
) {
    internal fun getLoadable(): Loadable? = successAdapterResult?.adapter
}
