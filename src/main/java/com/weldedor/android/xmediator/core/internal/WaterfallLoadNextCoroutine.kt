/*
 * Stores the given resolution info with the current time as the current instance, then loads the
 * instance read back from that store.
 */
package com.weldedor.android.xmediator.core.internal

private suspend fun WaterfallInstanceResolver.loadNext(waterfallInstanceResolutionInfo: WaterfallInstanceResolutionInfo) {
    waterfallResolverHelper.currentInstance.set(CurrentWaterfallInstance(waterfallInstanceResolutionInfo, config.currentMillis()))
    waterfallResolverHelper.currentInstance.get()?.let { loadInstance(it.waterfallInstanceResolutionInfo) }
}
