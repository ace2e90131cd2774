/*
 * Seeds the filler's shared entry map from the configured placements on the first call only, then
 * fills from pending on every call. Lazy placements go in as LAZY and eager ones as IDLE, keyed by
 * placement id. Both kinds get HIGH fill status and keep their limited and focused flags.
 */
package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.internal.AdRepositoryStore.Entry
import com.weldedor.android.xmediator.core.internal.AdRepositoryStore.EntryState
import com.weldedor.android.xmediator.core.internal.AdRepositoryStore.FillStatus

internal class AdRepositoryStartLambda(val filler: AdRepositoryFiller) {
    suspend operator fun invoke() {
        filler.fillerState.run {
            // Entries are only seeded once; filling from pending still runs every time.
            if (!started.compareAndSet(false, true)) return@run

            config.lazyPlacements.forEachIndexed { index, placement ->
                val key = placement.id
                // Adding the list position keeps stamps in list order within one millisecond: at
                // 1000 ms, index 0 gets 1000 and index 2 gets 1002.
                val now = timeSource.currentMillis() + index
                this@run.entries[key] = Entry(
                    key = key,
                    state = EntryState.LAZY,
                    fillStatus = FillStatus.HIGH,
                    limited = placement.limited,
                    focused = placement.focused,
                    updatedAt = now
                )
            }

            // Runs after the lazy loop, so an id listed in both ends up IDLE.
            config.eagerPlacements.forEachIndexed { index, placement ->
                val key = placement.id
                val now = timeSource.currentMillis() + index
                this@run.entries[key] = Entry(
                    key = key,
                    state = EntryState.IDLE,
                    fillStatus = FillStatus.HIGH,
                    limited = placement.limited,
                    focused = placement.focused,
                    updatedAt = now
                )
            }
        }

        filler.fillFromPending()
    }
}
