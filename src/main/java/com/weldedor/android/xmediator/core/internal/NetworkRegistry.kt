/*
 * Resolves adapter class names to AdapterCreator objects through AdapterLoader3, caching hits in
 * creators and failures in missing, and starts partner networks with those creators. initialize
 * reports the start to mediationRegistry, resolves the creator, runs its initialize under a
 * timeout, reports success, and wraps the outcome in NetworkInitResult. Both collections are
 * concurrent, so lookups may come from several threads.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The mediation networks of the app, each loaded by class name on first use and kept with its
 * AdapterCreator. A network whose classes are not in the app is remembered as missing, so it is
 * looked up once and then skipped.
 */
internal class NetworkRegistry(
    private val dispatchers: LazyDependencies,
    private val consent: ConsentParser,
    private val userProperties: UserPropertiesHolder,
    private val mediationRegistry: MediationNetworkManager,
    private val loader: AdapterLoader3 = AdapterLoader3(),
) {
    private val creators = ConcurrentHashMap<String, AdapterCreator>()
    private val missing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The partners the last init answer named; bidding partners take part in each load. */
    @Volatile
    var partners: List<Partner> = emptyList()

    /** The network's creator, or null when the class cannot be loaded. */
    fun creator(classname: String): AdapterCreator? {
        // Fast path: a cached creator skips both the loader and the missing set.
        creators[classname]?.let { return it }
        if (classname in missing) return null
        // Two threads may both load and create for one class, but getOrPut keeps the first stored
        // creator, so all callers share it.
        return when (val result = loader.loadAdapter(classname)) {
            is Either.Success -> creators.getOrPut(classname) { create(result.value) }
            is Either.Error -> {
                // The failure is remembered for this registry's lifetime, and the class is never
                // retried.
                missing += classname
                XMediatorLogger.warning(Category.mediationNetworks) { "Network $classname is not available" }
                null
            }
        }
    }

    /** Starts one partner network within its init timeout; the result is keyed by its name. */
    suspend fun initialize(partner: Partner, application: Application, activity: WeakReference<Activity>): NetworkInitResult {
        mediationRegistry.onLoading(partner.classname)
        val creator = creator(partner.classname)
        val result: Either<AdapterLoadError, Unit> = if (creator == null) {
            AdapterLoadError.InvalidClassname.error()
        } else {
            // coerceAtLeast(1L) lifts a zero or negative timeout to 1 ms; for example, initTimeout
            // -5 becomes 1, so the result is a near-instant InitTimeout.
            withTimeoutOrNull(partner.initTimeout.coerceAtLeast(1L)) {
                creator.initialize(InitPartner(partner.classname, partner.name, partner.params), application, activity)
            } ?: AdapterLoadError.InitTimeout.error()
        }
        // Failures are not reported to mediationRegistry; only success follows onLoading.
        if (result is Either.Success) {
            mediationRegistry.onSuccess(partner.classname)
        }
        // The result is keyed by partner.name, while mediationRegistry is told the classname.
        return NetworkInitResult.create(partner.name, result)
    }

    private fun create(network: InitializableNetwork) =
        AdapterCreator(network, dispatchers, null, consent, SystemClock2(), userProperties)
}
