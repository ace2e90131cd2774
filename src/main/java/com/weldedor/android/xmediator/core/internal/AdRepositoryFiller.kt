package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.internal.ResolvedAd.ResolvedAdEntry
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the ads of one format loaded, starting placement loads by priority and scheduling
 * a retry with a backoff when nothing can be started.
 *
 * @param adFormat the format of the ads this filler loads.
 * @property listener loads one placement (the placement resolver's resolve).
 * @property config the promise store and format ([PromiseFactory]) passed on to every [AdRepositoryStore].
 * @param lazyDependencies the dependency container resolving services.
 * @param promiseStore the store that notifies this filler of removed promises.
 */
internal class AdRepositoryFiller(
    adFormat: AdFormat,
    private val listener: suspend (AdLoadData) -> Either<AdResult, LoadableProvider2>,
    private val config: PromiseFactory,
    lazyDependencies: LazyDependencies,
    promiseStore: PromiseInstanceStore,
) : TrackingDataSource, PromiseInstanceStore.PromiseStoreListener {

    /**
     * Identifies this filler's format in every log line it writes.
     */
    internal val tag = "${adFormat}(filler)"
    private val retryController = FillerUtils.createQueueState(lazyDependencies, adFormat)
    internal val mutex = GlobalSemaphore()

    // The initial configuration and its backoff timer share one retry policy.
    internal var fillerState = RetryPolicy2(1000, 2, 2).let { retryPolicy ->
        AdRepositoryStore(
            config = AdTypePlacements(
                adType = adFormat,
                eagerPlacements = listOf(),
                lazyPlacements = listOf(),
                cacheConfig = CacheSizeRange(0, 0),
                waterfallConfig = retryPolicy,
                fallbackConfig = Concurrency(0),
            ),
            promiseStore = config.store,
            adFormat = config.format,
            backoffTimer = if (XMediatorToggles.retryTimeSupplierSingleIncrementEnabled) {
                BackoffTimer2(retryPolicy)
            } else {
                BackoffTimer(retryPolicy)
            },
        )
    }
    /**
     * SupervisorJob keeps one failed load coroutine from cancelling the scope and with it every
     * other load and retry.
     */
    private val scope =
        CoroutineScope(lazyDependencies.ioLazy.value + SupervisorJob())

    init {
        // Registers this filler so that removed promises reopen their entries and start a new fill
        // cycle.
        promiseStore.addListener(this)
    }

    override suspend fun fetch(config: AdTypePlacements) {
        AdRepoLog.logInfo(tag) { "start filler with $config" }
        // All state changes run under the mutex, so a fill cycle never overlaps a load result or a
        // removal.
        mutex.execute("") {
            // Replaces the whole state, so entries, queue and backoff from the previous configuration
            // are dropped.
            fillerState = AdRepositoryStore(
                config = config,
                promiseStore = this@AdRepositoryFiller.config.store,
                adFormat = this@AdRepositoryFiller.config.format,
                backoffTimer = if (XMediatorToggles.retryTimeSupplierSingleIncrementEnabled) {
                    BackoffTimer2(config.waterfallConfig)
                } else {
                    BackoffTimer(config.waterfallConfig)
                },
            )
            AdRepositoryStartLambda(this)()
            runFillCycle()
        }
    }

    override suspend fun fetchByKey(key: String) {
        mutex.execute("") { CloseAdCoroutine(this, key)() }
    }

    override suspend fun save(key: String) {
        mutex.execute("") { FillAdCoroutine(this, key)() }
    }

    override fun onRemoved(promise: ResolvedAdEntry) {
        scope.launch {
            mutex.execute("") {
                val entry = fillerState.getEntry(promise.placement.placementId)
                // Only idle entries above NO_FILL priority are requeued; entries that are loading
                // or last reported no fill stay where they are.
                if (entry?.state == AdRepositoryStore.EntryState.IDLE && entry.fillStatus > AdRepositoryStore.FillStatus.NO_FILL) {
                    // Pending fullscreen entries wait; any other idle entry gets the highest priority.
                    if (fillerState.adFormat is AdFormat.FullscreenFormat && entry.limited) {
                        fillerState.addWaiting(entry)
                    } else {
                        fillerState.addIdle(entry)
                    }
                }
                runFillCycle()
            }
        }
    }

    /**
     * Every path that changes the state ends here and must already hold the mutex, because this
     * reads and changes the state.
     */
    internal suspend fun runFillCycle() {
        // Drops any pending retry first, so at most one scheduled retry exists after a cycle.
        retryController.cancelAll()
        val entriesToStart = fillerState.selectEntriesToLoad()
        entriesToStart?.let {
            it.forEach { key ->
                scope.launch {
                    // The load runs outside the mutex, so other results and removals can be
                    // handled while it is in progress.
                    val result = listener(AdLoadData(key, CustomProperties()))
                    mutex.execute("") { HandleResultSuspendFunction(result, this@AdRepositoryFiller, key)() }
                }
            }
        } ?: fillFromPending()
    }

    internal suspend fun fillFromPending() {
        // A null delay means no retry is scheduled, and the filler waits for the next fetch,
        // result or removal.
        fillerState.nextAttemptDelay()?.let { delay ->
            scheduleTask(delay)
        }
    }

    private suspend fun scheduleTask(time: Duration) {
        AdRepoLog.logInfo(tag) {
            "waiting to retry ${time.toString(DurationUnit.SECONDS, 2)} seconds"
        }
        val job = retryController.scheduleTask(time.inWholeMilliseconds) {
            // The retry reruns the cycle under the mutex; its timer has left the queue by then, so
            // the cycle's cancelAll does not cancel it.
            retryLoad()
        }
        retryController.addJob(job)
    }

    internal fun onLoadFinished(key: String) {
        AdRepoLog.logInfo(tag) { "load success $key" }
        fillerState.setIdle(key)
        fillerState.pruneQueue()
    }

    internal fun onLoadFailed(key: String, error: AdResult) {
        AdRepoLog.logInfo(tag) { "load failure $key with error $error" }
        // A no-fill failure is recorded apart from other errors, since NO_FILL entries are not
        // requeued when their promise is removed.
        fillerState.setFailed(key, error is AdResult.NoFill)
        // Pauses the backoff timer after a failure before the next cycle runs.
        fillerState.pauseTimer()
        fillerState.pruneQueue()
    }
}
