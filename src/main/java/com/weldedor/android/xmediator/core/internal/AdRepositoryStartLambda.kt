package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.internal.AdRepositoryStore.Entry
import com.weldedor.android.xmediator.core.internal.AdRepositoryStore.Priority
import com.weldedor.android.xmediator.core.internal.AdRepositoryStore.State

internal class AdRepositoryStartLambda(val filler: AdRepositoryFiller) {
    suspend operator fun invoke() {
        filler.fillerState.run {
            // Entries are only seeded once; filling from pending still runs every time.
            if (!started.compareAndSet(false, true)) return@run

            // Lazy placements are seeded before idle ones; a key present in both lists ends up
            // IDLE because the later write replaces the entry.
            placements.lazyPlacements.forEachIndexed { index, placement ->
                val key = placement.key
                // Adding the index keeps timestamps distinct within one pass, so a placement's
                // position in the list survives any ordering by timestamp.
                val now = clock.now() + index
                this@run.entries[key] = Entry(
                    key = key,
                    state = State.LAZY,
                    priority = Priority.HIGH,
                    flipCools = placement.limited,
                    focus = placement.focused,
                    timestamp = now
                )
            }

            placements.idlePlacements.forEachIndexed { index, placement ->
                val key = placement.key
                val now = clock.now() + index
                this@run.entries[key] = Entry(
                    key = key,
                    state = State.IDLE,
                    priority = Priority.HIGH,
                    flipCools = placement.limited,
                    focus = placement.focused,
                    timestamp = now
                )
            }
        }

        // Runs on every call, including after the started flag is already set.
        filler.fillFromPending()
    }
}
