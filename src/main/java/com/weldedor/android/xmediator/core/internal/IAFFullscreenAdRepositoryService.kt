/*
 * Serves fullscreen ads by waiting on a set of shared ad caches: `getAd` attaches one observer to
 * every cache, then asks the cache service to fill the placement in the background. The first
 * entry any cache reports is turned into an `IafLoadable` built from the factory's state, and that
 * loadable resumes the suspended `getAd`. The cache map, pending map and coroutine scope are
 * shared by this service, its factory and every loadable created here.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IafLoadable
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal class IAFFullscreenAdRepositoryService(
    adFormat: AdFormat,
    private val cacheService: TrackingDataSource,
    private val adCaches: LinkedHashMap<String, PromiseStore>,
    pendingByKey: LinkedHashMap<String, PromiseInstanceStore>,
    private val configs: List<IafConfig.RuleConfig>,
    dependencies: LazyDependencies,
    uuidGenerator: UuidGenerator,
    viewabilityConfigService: ViewabilityConfigService,
) : AdapterRepository {
    private val tag: String = "$adFormat(IAFFullscreenAdRepositoryService)"
    /**
     * `SupervisorJob` keeps one failed launched job from cancelling the scope and the other jobs
     * running in it.
     */
    private val scope =
        CoroutineScope(dependencies.ioLazy.value + SupervisorJob())
    private val repositoryFactory =
        AdRepositoryFactory(
            adFormat = adFormat,
            cacheByKey = adCaches,
            pendingByKey = pendingByKey,
            scope = scope,
            uuidGenerator = uuidGenerator,
            viewabilityConfigService = viewabilityConfigService,
            dependencies = dependencies,
        )

    override suspend fun storeAdapter(placements: AdTypePlacements) {
        LogHelper.logDebug(
            tag,
        ) { "#start" }
        cacheService.fetch(placements)
    }

    override suspend fun getAd(adLoadData: AdLoadData) =
        wrapCallback { continuation ->
            LogHelper.logDebug(tag) { "#getAd $adLoadData" }
            val observer =
                MultiAdCacheObserver(adCaches) {
                    continuation.resume(it.success())
                }
            // Listeners are attached before the save is launched, so an entry added as a result of
            // that save cannot arrive while nothing is listening.
            adCaches.values.forEach { cacher -> cacher.addListener(observer) }
            scope.launch {
                cacheService.save(adLoadData.placement)
            }
        }

    /**
     * Only logs; nothing is removed or released.
     */
    override suspend fun deleteAdapter(name: String) {
        LogHelper.logDebug(tag) { "#onClose $name" }
    }

    internal inner class MultiAdCacheObserver(
        private val cache: LinkedHashMap<String, PromiseStore>,
        private val callback: (loadableProvider: LoadableProvider) -> Unit,
    ) : PromiseStoreListener {
        private val notified = AtomicBoolean(false)

        // Only the first added entry is delivered; afterwards the observer detaches from every cache.
        override fun onAdded(response: ResolvedAdEntry) {
            // `getAndSet` flips the flag atomically, so if several caches report at once, only the
            // first caller sees false and builds a loadable.
            if (!notified.getAndSet(true)) {
                val loadable =
                    IafLoadable(
                        instanceStore = repositoryFactory.instanceStore,
                        adCacheStoreByKey = repositoryFactory.adCacheByKey,
                        pendingByKey = repositoryFactory.pendingByKey,
                        configs = configs,
                        scope = repositoryFactory.scope,
                        instance = repositoryFactory.selectBestInstance(response).networkAdapterInstance,
                        loadableState = LoadableState(),
                        id = UUID.randomUUID().toString(),
                        settings = repositoryFactory.settings,
                        logger = repositoryFactory.logger,
                    )
                // Detaching from every cache stops later additions from reaching this spent
                // observer; the flag already keeps them from producing a second loadable.
                cache.values.forEach { it.removeListener(this) }
                callback(loadable)
            }
        }

        override fun toString(): String = "MultiAdCacheObserver"
    }
}
