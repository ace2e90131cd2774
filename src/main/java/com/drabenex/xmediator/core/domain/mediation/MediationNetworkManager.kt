package com.drabenex.xmediator.core.domain.mediation

import android.content.Context
import android.os.Build
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdEventCallbacks
import com.weldedor.android.xmediator.core.internal.AdaptiveHeightCalculator
import com.weldedor.android.xmediator.core.internal.AppEventListener2
import com.weldedor.android.xmediator.core.internal.LoadSlot
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Registry of mediation network adapters and dispatcher of adapter capabilities.
 *
 * 1. **Registration**: [onLoading] and [onSuccess] register an adapter class name in [networks]
 *    with its loading state, without storing the adapter instance. Only classes that implement
 *    one of the supported capability interfaces are registered.
 *
 * 2. **Lazy Instance Creation**: [getNetworkInstance] obtains adapter instances on-demand:
 *    - First call: instantiates the adapter class (thread-safe with double-checked locking)
 *    - Subsequent calls: returns the cached instance from the [LoadSlot]
 *
 * 3. **Capability-Driven Dispatch**: [onAppEvent] and [setUserId] query the active networks
 *    and only call those implementing the matching interface:
 *    - [MediationAdapterEventTracker]: receives [onAppEvent]
 *    - [ConfigurableMediationNetwork]: receives the configuration built by [setUserId]
 *
 *    [calculateAdaptiveHeight] asks the registered [MediationAdapterBannerSizeResolver]s.
 */
class MediationNetworkManager : AdEventCallbacks, AppEventListener2, AdaptiveHeightCalculator {
    private var userId: String? = null

    // Registered adapter networks, identified by class name, with their loading state.
    private val networks: MutableSet<LoadSlot> = Collections.newSetFromMap(ConcurrentHashMap())

    // Atomic counter for insertion order, used when sorting the registered networks
    private val insertionCounter = AtomicInteger(0)

    /**
     * Slots are sorted by loading flag, false first, and then newest first. The filter then keeps
     * only loading slots, so the result is the loading networks, newest first.
     */
    fun getActiveNetworkNames(): List<String> =
        networks
            .sortedWith(compareBy<LoadSlot> { it.loading.get() }.thenByDescending { it.priority })
            .filter { it.loading.get() }
            .map { it.id }

    /**
     * Callback when a network starts loading.
     * Registers the adapter in [networks] and sets its loading flag to true.
     *
     * @param adapterClassName The qualified class name of the network.
     */
    override fun onLoading(adapterClassName: String) {
        val networkClass = loadNetworkClass(adapterClassName) ?: return
        val supportedTypes = supportedTypes
        if (supportedTypes.isEmpty()) return
        for (adapterClazz in supportedTypes) {
            if (adapterClazz.isAssignableFrom(networkClass)) {
                // The slot is built with a fresh order, so if the add succeeds this adapter
                // becomes the most recently registered and sorts ahead of older ones with the same
                // loading state.
                val loadSlot = LoadSlot(adapterClassName, AtomicBoolean(true), insertionCounter.getAndIncrement())
                // A set add that returns false means an equal slot already exists; the slot's
                // equality is decided by LoadSlot, which is not shown here, and the existing slot
                // keeps its original order.
                val previouslyExisted = !networks.add(loadSlot)
                if (previouslyExisted) {
                    // The existing slot is looked up by id and its flag is set back to true, so a
                    // network that reloads is treated as active again.
                    networks.firstOrNull { it.id == adapterClassName }?.let {
                        it.loading.set(true)
                    }
                }
                // One matching capability is enough; stopping here keeps the adapter from being
                // registered once per interface it implements.
                break
            }
        }
    }

    /**
     * Callback when a network finishes loading successfully.
     * Registers the adapter in [networks] with its loading flag set to false,
     * unless it is already registered.
     *
     * @param adapterClassName The qualified class name of the network.
     */
    override fun onSuccess(adapterClassName: String) {
        val networkClass = loadNetworkClass(adapterClassName) ?: return
        val supportedTypes = supportedTypes
        if (supportedTypes.isEmpty()) return
        for (adapterClazz in supportedTypes) {
            if (adapterClazz.isAssignableFrom(networkClass)) {
                // When a slot for this id is already present, the add has no effect, so a network
                // that was marked loading keeps its loading flag.
                networks.add(LoadSlot(adapterClassName, AtomicBoolean(false), insertionCounter.getAndIncrement()))
                break
            }
        }
    }

    /**
     * Asks the registered adapters (in sorted order) for an adaptive banner height. The first
     * adapter that implements [MediationAdapterBannerSizeResolver] and doesn't throw answers.
     * Adapters that don't implement it are skipped.
     */
    override fun calculateAdaptiveHeight(context: Context, screenWidthDp: Int, maxWidthDp: Int?): Int? {
        // This uses the same ordering as getActiveNetworkNames but does not filter, so networks
        // that have finished loading are asked first. For example, with A (done, order 0), B
        // (loading, order 1) and C (done, order 2), the order is C, A, B.
        val adapterNames = networks
            .sortedWith(compareBy<LoadSlot> { it.loading.get() }.thenByDescending { it.priority })
            .map { it.id }
        for (name in adapterNames) {
            val resolver = getNetworkInstance(name) as? MediationAdapterBannerSizeResolver ?: continue
            try {
                // A null result is returned as is and ends the search; only an exception moves on
                // to the next adapter.
                return resolver.calculateAdaptiveHeight(context, screenWidthDp, maxWidthDp)
            } catch (e: Exception) {
                XMediatorLogger.error(Category.mediationNetworks) { adaptiveHeightErrorMessage(name, e) }
            }
        }
        // The result is null when there are no slots, when no adapter implements the resolver, or
        // when every resolver threw.
        return null
    }

    private fun adaptiveHeightErrorMessage(name: String, e: Exception) =
        "Error calculating adaptive banner height via $name: ${e.message}"

    /**
     * Returns the network instance for the given adapter class name,
     * or null if the adapter was not registered.
     * Creates a new adapter instance using [createMediationNetworkInstance] if it doesn't exist already.
     */
    private fun getNetworkInstance(adapterClassName: String): Any? {
        val loadSlot = networks.firstOrNull { it.id == adapterClassName } ?: return null
        // This is the fast path that reads without the lock. Once ready is set, result is not
        // written again for this slot.
        if (loadSlot.ready) {
            return loadSlot.result
        }
        synchronized(loadSlot.lock) {
            // The flag is checked again inside the lock so that two threads racing past the first
            // check do not both create an instance.
            if (!loadSlot.ready) {
                // A failed creation stores null and still marks the slot ready, so creation is
                // never tried again for this slot.
                loadSlot.result = createMediationNetworkInstance(loadSlot.id)
                loadSlot.ready = true
            }
        }
        return loadSlot.result
    }

    fun setUserId(userId: String?) {
        // Setting the same id again does nothing, so adapters are notified only on a real change,
        // including a change to or from null.
        if (this.userId != userId) {
            this.userId = userId
            // The id is always sent as Updated, so a null id tells adapters to clear their value
            // rather than leave it as it is.
            val configuration = MediationAdapterConfiguration(userId = MediationAdapterProperty.Updated(userId))
            // Only networks whose loading flag is true receive the update. The id is stored here
            // first, whether or not any adapter is notified.
            val adapterNames = getActiveNetworkNames()
            XMediatorLogger.info(Category.mediationNetworks) { describeConfigurationUpdate(configuration, adapterNames) }
            adapterNames.map { adapterClassName ->
                getNetworkInstance(adapterClassName) as? ConfigurableMediationNetwork
            }.forEach {
                it?.update(configuration)
            }
        }
    }

    /**
     * Dispatches an [AppEvent] to all active adapters that implement [MediationAdapterEventTracker].
     * Implements [AppEventListener2].
     *
     * @param event The [AppEvent] containing the event category and data.
     */
    override fun onAppEvent(event: AppEvent) {
        val adapterNames = getActiveNetworkNames()
        XMediatorLogger.info(Category.mediationNetworks) { describeTrackEvent(event, adapterNames) }
        // Each active adapter is created on first use here, even if it does not implement the
        // tracker interface.
        adapterNames.map { adapterClassName ->
            getNetworkInstance(adapterClassName) as? MediationAdapterEventTracker
        }.forEach { it?.trackEvent(event) }
    }

    private companion object {
        private val supportedTypes: List<Class<*>> = listOf(
            ConfigurableMediationNetwork::class.java,
            MediationAdapterEventTracker::class.java,
            MediationAdapterBannerSizeResolver::class.java,
        )

        private fun loadNetworkClass(adapterClassName: String): Class<*>? =
            try {
                // This resolves the class with the default class loader. Any failure is logged and
                // turned into null, so the caller simply skips the adapter.
                Class.forName(adapterClassName)
            } catch (e: Exception) {
                XMediatorLogger.error(Category.mediationNetworks) { loadClassErrorMessage(adapterClassName, e) }
                null
            }

        /**
         * Creates a mediation network instance via reflection.
         *
         * @param networkName The fully-qualified class name of the adapter.
         * @return The instantiated adapter, or `null` if creation fails.
         */
        private fun createMediationNetworkInstance(networkName: String): Any? {
            return try {
                val mediationNetworkClass = loadNetworkClass(networkName) ?: return null
                val defaultConstructor = mediationNetworkClass.constructors.firstOrNull { constructor ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        XMediatorLogger.error(Category.mediationNetworks) { unsupportedBuildVersionMessage(networkName) }
                        return null
                    }
                    constructor.parameters.isEmpty()
                }
                // A class with no parameterless public constructor yields null rather than an
                // error.
                defaultConstructor?.newInstance()
            } catch (e: Exception) {
                XMediatorLogger.error(Category.mediationNetworks) { createErrorMessage(networkName, e) }
                null
            }
        }

        private fun createErrorMessage(networkName: String, e: Exception) =
            "Error trying to create mediation network: $networkName with error: ${e.message}"

        private fun unsupportedBuildVersionMessage(networkName: String) =
            "Error trying to create mediation network: $networkName. Build Version is not supported: ${Build.VERSION.SDK_INT}"

        private fun loadClassErrorMessage(networkName: String, e: Exception) =
            "Error trying to load mediation network class: $networkName with error: ${e.message}"

        private fun describeConfigurationUpdate(configuration: MediationAdapterConfiguration, adapterNames: List<String>) =
            "Update configuration: $configuration for adapters: $adapterNames"

        private fun describeTrackEvent(event: AppEvent, adapterNames: List<String>) =
            "trackEvent: $event for adapters: $adapterNames"
    }
}
