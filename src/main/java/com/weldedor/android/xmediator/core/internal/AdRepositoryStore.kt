/*
 * Keeps the per-placement load state for one ad format and decides which placements load next. The
 * filler reports results through setIdle, setFailed, addWaiting and addIdle. It claims entries
 * with selectEntriesToLoad and asks nextAttemptDelay when to come back. The retry queue and the
 * backoff timer work together: setFailed queues a key, pauseTimer starts a wait, pruneQueue drops
 * keys that recovered and resets the timer once none remain. Room is shared between the
 * concurrency limit and the loaded-ad store.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The ad repository filler's state for one format: an entry per placement (its state and fill
 * priority), the queue of entries waiting on a retry, and the backoff timer that spaces those
 * retries. It is not thread safe: [AdRepositoryFiller] changes it only under its mutex.
 *
 * @property config the format's placements and its cache, retry and concurrency settings.
 * @param promiseStore the store of loaded ads; its size counts against the cache's maximum.
 * @property adFormat the format the entries load.
 * @param backoffTimer the timer that spaces the retries of failed entries.
 */
internal class AdRepositoryStore(
    val config: AdTypePlacements,
    private val promiseStore: PromiseInstanceStore,
    val adFormat: AdFormat,
    private val backoffTimer: SessionClock,
    val timeSource: TimeSource = SystemClock2(),
) {
    /** Set by the first start, which seeds [entries] from [config]. */
    val started = AtomicBoolean(false)

    /** The placements' entries by placement id, in the order they were seeded. */
    val entries = LinkedHashMap<String, Entry>()

    /** Keys of the entries whose last load failed, in the order they failed. */
    private val retryQueue = LinkedHashSet<String>()

    fun getEntry(key: String): Entry? = entries[key]

    /** Replaces the entry of [key] by [transform]'s copy; a missing key is left missing. */
    fun updateEntry(key: String, transform: (Entry) -> Entry) {
        entries[key]?.let { entries[key] = transform(it) }
    }

    /** Parks the entry until its ad is closed, so it loads nothing meanwhile. */
    fun addWaiting(entry: Entry) {
        // The fillStatus is kept as it was, so the entry comes back with its last priority unless
        // addIdle resets it.
        entries[entry.key] = entry.copy(state = EntryState.WAITING, updatedAt = timeSource.currentMillis())
    }

    /** Makes the entry ready to load again, ahead of the ones waiting on a retry. */
    fun addIdle(entry: Entry) {
        // Unlike setIdle, this writes the entry even when its key is absent, so it can add a
        // placement.
        entries[entry.key] = entry.copy(
            state = EntryState.IDLE,
            fillStatus = FillStatus.HIGH,
            updatedAt = timeSource.currentMillis(),
        )
    }

    /** A load of [key] succeeded: the entry may load again while the cache has room. */
    fun setIdle(key: String) {
        // Goes through updateEntry, so a key removed meanwhile stays removed.
        updateEntry(key) {
            it.copy(state = EntryState.IDLE, fillStatus = FillStatus.HIGH, updatedAt = timeSource.currentMillis())
        }
    }

    /** A load of [key] failed: the entry waits on the backoff before it is tried again. */
    fun setFailed(key: String, noFill: Boolean) {
        // A failed entry stays IDLE but leaves the high-priority pool; it is picked again only
        // through the retry queue.
        updateEntry(key) {
            it.copy(
                state = EntryState.IDLE,
                fillStatus = if (noFill) FillStatus.NO_FILL else FillStatus.FAILED,
                updatedAt = timeSource.currentMillis(),
            )
        }
        // A key that fails again goes to the back of the queue, so the others get their turn.
        retryQueue.remove(key)
        // A key no longer in entries is not queued.
        if (entries.containsKey(key)) retryQueue.add(key)
    }

    /** Starts the next backoff wait; each wait after a failure grows by the retry policy. */
    fun pauseTimer() {
        backoffTimer.pause()
    }

    /**
     * Drops from the retry queue the entries that no longer wait on a retry (loaded, reset to
     * high priority, or gone); once none waits, the backoff starts again from its initial delay.
     */
    fun pruneQueue() {
        // A missing entry counts as HIGH, so a removed placement leaves the queue too.
        retryQueue.removeAll { key -> (entries[key]?.fillStatus ?: FillStatus.HIGH) == FillStatus.HIGH }
        // The timer is reset only when the queue empties; while any retry still waits, the grown
        // backoff is kept.
        if (retryQueue.isEmpty()) backoffTimer.reset()
    }

    /**
     * Marks as loading, and returns, the idle entries to load now: those of high priority,
     * focused ones first, then the oldest; and, once the backoff wait is over, those waiting on a
     * retry. At most as many as the concurrency and the room left in the cache allow; null when
     * none can start.
     */
    fun selectEntriesToLoad(): List<String>? {
        // Example: parallelism 3 with one load running, and cache max 4 with 2 ads stored, gives
        // min(2, 1), so one entry starts.
        val room = room()
        if (room <= 0) return null
        val ready = entries.values
            .filter { it.state == EntryState.IDLE && it.fillStatus == FillStatus.HIGH }
            .sortedWith(compareByDescending<Entry> { it.focused }.thenBy { it.updatedAt })
            .toMutableList()
        // Retries are added only after all high-priority entries, only while those leave room, and
        // only when the timer reports zero.
        if (ready.size < room && retryQueue.isNotEmpty() && backoffTimer.elapsed() == 0L) {
            // Queued keys are taken in the order they failed, and a key whose entry is not idle is
            // skipped.
            ready += retryQueue.mapNotNull { entries[it] }.filter { it.state == EntryState.IDLE }
        }
        val toLoad = ready.take(room)
        if (toLoad.isEmpty()) return null
        val now = timeSource.currentMillis()
        // Marking them LOADING here makes room() count them on the next call, so the same entries
        // are not started twice.
        toLoad.forEach { entries[it.key] = it.copy(state = EntryState.LOADING, updatedAt = now) }
        return toLoad.map { it.key }
    }

    /**
     * How long until an entry can be loaded: zero when one of high priority waits, the backoff's
     * remaining wait when only retries wait, null when nothing waits or there is no room (a load's
     * result or a removed ad starts the next cycle then).
     */
    fun nextAttemptDelay(): Duration? {
        // The same room check as in selectEntriesToLoad, so a non-null delay means an entry could
        // start.
        if (room() <= 0) return null
        if (entries.values.any { it.state == EntryState.IDLE && it.fillStatus == FillStatus.HIGH }) {
            return Duration.ZERO
        }
        if (retryQueue.any { entries[it]?.state == EntryState.IDLE }) {
            // The timer's value is returned as it is; zero means retries can be selected right
            // away.
            return backoffTimer.elapsed().milliseconds
        }
        return null
    }

    /** Loads that may start: bounded by the concurrency and by the cache's free places. */
    private fun room(): Int {
        // Running loads count against both the concurrency and the cache's free places.
        val loading = entries.values.count { it.state == EntryState.LOADING }
        return min(
            config.fallbackConfig.parallelism - loading,
            config.cacheConfig.max - promiseStore.size() - loading,
        )
    }

    /**
     * One placement's entry.
     *
     * @property limited a fullscreen entry that waits for its shown ad to close before it loads again.
     * @property focused loaded before the other entries of the same priority.
     * @property updatedAt when the entry last changed; older entries load first.
     */
    data class Entry(
        val key: String,
        val state: EntryState,
        val fillStatus: FillStatus,
        val limited: Boolean,
        val focused: Boolean,
        val updatedAt: Long,
    )

    /**
     * selectEntriesToLoad takes only IDLE entries, so LAZY, LOADING and WAITING ones are never
     * chosen by it.
     */
    enum class EntryState {
        /** Loads only once its ad is asked for. */
        LAZY,
        IDLE,
        LOADING,
        /** Its ad is out showing; it loads again once the ad is closed. */
        WAITING,
    }

    /** How an entry's last load went; ordered from the lowest priority to the highest. */
    enum class FillStatus {
        /**
         * Only HIGH entries are picked directly; NO_FILL and FAILED entries both wait on the retry
         * queue.
         */
        NO_FILL,
        FAILED,
        HIGH,
    }
}
