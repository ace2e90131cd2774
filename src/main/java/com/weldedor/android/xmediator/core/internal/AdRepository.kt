/*
 * Acts as the CacheStore for one ad format, passing each load straight to an AdapterRepository and
 * logging each call with the format.
 */
package com.weldedor.android.xmediator.core.internal

import app.util2.AppUtils
import dispatch.AppDispatchers
import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.launch

internal class AdRepository(
    private val loader: AdapterRepository,
    private val format: AdFormat,
    dependencies: LazyDependencies
) : CacheStore {
    /**
     * Reading ioLazy.value here resolves the dispatcher as soon as the repository is constructed.
     */
    private val scope = AppUtils.defaultScope(dependencies.ioLazy.value + AppDispatchers.createJob())
    override suspend fun load(loadData: AdLoadData): Either<ResolutionError, LoadableProvider2> {
        AdProviderLog.logInfo { "${format.toString()} ad repository load - ${loadData.placement}" }
        return loader.fetchAdapter(loadData)
    }

    /**
     * Launches the delete on the private scope, so the caller returns without waiting for
     * deleteAdapter.
     */
    override fun onClose(adId: String) {
        scope.launch {
            AdProviderLog.logInfo { "${format.toString()} ad close- $adId" }
            loader.deleteAdapter(adId)
        }
    }
}
