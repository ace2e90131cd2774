/*
 * Keeps a bounded, ordered stack of cacheable ad configurations and hands out its top entry when
 * that entry ranks at least as well as a requested value. containsAll adds server-bidding entries,
 * then trims the stack to sizeLimit. Entries that are not server-bidding, or that are trimmed, go
 * into the discarded queue unless their origin is ALREADY_LOADED. setDefaultVolume later turns
 * that queue into DiscardedCachedInstance records carrying the given value and saves them through
 * the reporter. Both entry points return without changes while the instance-caching toggle is off.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A priority queue that manages and caches CacheableConfiguration instances.
 *
 * This implementation uses an OrderedStack to maintain instances in a priority order,
 * with findAd returning the top instance when it is at least as good as the requested value.
 */
internal class InstanceCache2(
    private val instances: OrderedStack<CacheableConfiguration>,
    private val reporter: InstanceStore,
    private val sizeLimit: Int,
) : AdCache {

    companion object {
        fun nullEcpmMessage() = "Won't report discarded instances, success ecpm is null."

        fun discardedToggleOffMessage() = "Won't report discarded instances, toggle is off."

        fun describeDiscarded(it: WaterfallInstanceResolutionInfo) =
            "${it.adapterConfiguration.id}:${it.adapterConfiguration.name}"

        fun describeInstance(instance: CacheableConfiguration) = "${instance.resolutionInfo.adapterConfiguration.name}-${instance.resolutionInfo.origin?.type?.name} : ${instance.resolutionInfo.adapterConfiguration.ecpm}"

        fun alreadyLoadedMessage(config: WaterfallInstanceResolutionInfo) = buildString {
            append("Won't discard ")
            append(config.adapterConfiguration.name)
            append(" because of already loaded")
        }

        fun formatMessage(instanceCache: InstanceCache2, message: String) = "${instanceCache.instances.name} -> $message "
    }

    /**
     * Resolution infos waiting to be reported; filled by reportDiscarded and emptied by
     * setDefaultVolume.
     */
    private val discarded = ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo>()

    /**
     * Adds the cacheable configurations to the cache.
     * Non-cacheable configurations and those exceeding the size limit
     * are reported as discarded.
     *
     * @param instances The configurations to add to the cache
     * @return true if the cacheable instances were added successfully, false otherwise
     */
    override fun containsAll(instances: ArrayList<CacheableConfiguration>): Boolean {
        if (!XMediatorToggles.isInstanceCachingEnabled) return false
        // Only configurations flagged serverBidding are cacheable; the rest are reported as
        // discarded below.
        val (cacheable, nonCacheable) = instances.partition { it.resolutionInfo.adapterConfiguration.serverBidding }
        val addedSuccessfully = if (cacheable.isEmpty()) {
            log("No configurations to add.")
            false
        } else {
            log("Before adding, cache is ${this.instances.size()}/$sizeLimit")
            logAddedInstances(cacheable)
            val added = this.instances.addAll(cacheable)
            log("After adding, cache is ${this.instances.size()}/$sizeLimit")
            added
        }
        // Discard reporting runs whether or not anything was added.
        reportDiscarded(nonCacheable, "NonCacheable")
        // Whatever drain returns for the limit is reported with the SizeLimit trigger; only
        // CacheableConfiguration elements are kept.
        reportDiscarded(this.instances.drain(sizeLimit).filterIsInstance<CacheableConfiguration>(), "SizeLimit")
        return addedSuccessfully
    }

    /**
     * Finds the best matching ad in the cache based on ECPM and priority.
     *
     * @param value An InstanceValue containing the ECPM and priority for comparison
     * @return The best matching ad or null if none is found
     */
    override fun findAd(value: InstanceValue): CacheableConfiguration? = synchronized(this) {
        // The top entry is only peeked here. It leaves the stack only when pop runs in the
        // accepting branch, and the whole check-then-pop runs under the instance lock.
        val first = instances.first()
        if (first != null) {
            val adapterConfiguration = first.resolutionInfo.adapterConfiguration
            val ecpm = adapterConfiguration.ecpm
            val priority = adapterConfiguration.priority
            // A lower priority number ranks better: with requested priority 2 and cached 1,
            // compareTo gives 1, negated to -1, so the cached entry is taken; requested 1 against
            // cached 2 gives 1 after negation, and null is returned.
            val priorityDiff = value.priority.compareTo(priority) * -1
            // Used only when priorities tie: requested ecpm 1.5 against cached 2.0 gives -1 and
            // the entry is taken, 2.0 against 1.5 gives 1 and null is returned, and equal values
            // also take the entry.
            val ecpmDiff = value.ecpm.compareTo(ecpm)
            val differenceWithValue = if (priorityDiff != 0) priorityDiff else ecpmDiff
            if (differenceWithValue > 0) {
                log("peekValue ${first.resolutionInfo.adapterConfiguration.name}/${InstanceValue(ecpm, priority)} not better than $value")
                null
            } else {
                instances.pop().also { popped ->
                    logPeek(popped, value)
                }
            }
        } else {
            log("Cache is empty, not better than $value")
            null
        }
    }

    /**
     * Retrieves all instances in the cache.
     *
     * @return A list of all cached configurations
     */
    override fun getAll(): List<InstanceConfig> {
        // ecpm and priority come from each entry's instanceValue, while id and partner come from
        // its adapter configuration.
        return instances.getAll().map {
            val adapterConfiguration = it.resolutionInfo.adapterConfiguration
            val instanceValue = it.instanceValue
            InstanceConfig(
                id = adapterConfiguration.id,
                partner = adapterConfiguration.name,
                ecpm = instanceValue.ecpm,
                priority = instanceValue.priority,
            )
        }
    }

    override fun setDefaultVolume(value: Float?) {
        if (!XMediatorToggles.isInstanceCachingEnabled) {
            XMediatorLogger.debug(Category(InstanceCacheTag.tag)) { discardedToggleOffMessage() }
            return
        }

        // The value is attached as-is to every queued discarded instance; a null value leaves the
        // queue untouched.
        when (value) {
            null -> XMediatorLogger.debug(Category(InstanceCacheTag.tag)) { nullEcpmMessage() }
            else -> {
                // The queue is copied to a list, then cleared, and the mapped records are saved as
                // one batch through the reporter.
                discarded.toList().map { DiscardedCachedInstance(it.adapterConfiguration.id, value, it.adapterConfiguration.notifyParams as Map<String, Any>?) }
                    .run {
                        discarded.clear()
                        reporter.saveAll(ArrayList(this))
                    }
            }
        }
    }

    private fun logPeek(instance: CacheableConfiguration?, value: InstanceValue) = log(
        "peekValue ${instance?.resolutionInfo?.adapterConfiguration?.name}/${
            instance?.resolutionInfo?.adapterConfiguration?.let { InstanceValue(it.ecpm, it.priority) }
        } ${instance?.let { "found" } ?: "no found"} better than $value",
    )

    private fun logAddedInstances(instances: List<CacheableConfiguration>) = log("adding ${instances.size} instances ${instances.joinToString(" | ") { describeInstance(it) }}")

    /**
     * Logs the candidates, drops those whose origin type is ALREADY_LOADED, and queues the rest
     * for the next setDefaultVolume call.
     */
    private fun reportDiscarded(instances: List<CacheableConfiguration>, trigger: String) {
        if (instances.isEmpty()) {
            log("No discarded instances to report for trigger: $trigger")
        } else {
            log("${instances.size} discarded instances candidates to be reported for trigger: $trigger")
            instances.map { it.resolutionInfo }.filterNot { resolutionInfo ->
                if (resolutionInfo.origin?.type == LoadStatus.ALREADY_LOADED) {
                    XMediatorLogger.debug(Category(InstanceCacheTag.tag)) { alreadyLoadedMessage(resolutionInfo) }
                    true
                } else {
                    false
                }
            }.run {
                if (isNotEmpty()) {
                    log("Adding to discarded list: ${this.joinToString(",", prefix = "[", postfix = "]", transform = ::describeDiscarded)}")
                    discarded.addAll(this)
                } else {
                    log("No instances to discard")
                }
            }
        }
    }

    /**
     * Every message is prefixed with the stack's name, as in "name -> message ".
     */
    private fun log(message: String) = XMediatorLogger.info(Category(InstanceCacheTag.tag)) { formatMessage(this, message) }
}
