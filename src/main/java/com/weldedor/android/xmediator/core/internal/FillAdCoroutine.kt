/*
 * Handles a fill request for one ad by waking a LAZY entry to IDLE with HIGH fill status, then
 * running the repository's fill cycle whether or not an entry exists.
 */
package com.weldedor.android.xmediator.core.internal

internal class FillAdCoroutine(private val repository: AdRepositoryFiller, private val adId: String) {

	suspend operator fun invoke() {
		AdRepoLog.logInfo(repository.tag) { describeFill(adId) }

		val state = repository.fillerState
		val entry = state.getEntry(adId)

		if (entry != null) {
			when (entry.state) {

				// Only LAZY entries change; updatedAt comes from the store's time source.
				AdRepositoryStore.EntryState.LAZY -> {
					state.updateEntry(entry.key) {
						it.copy(
							state = AdRepositoryStore.EntryState.IDLE,
							fillStatus = AdRepositoryStore.FillStatus.HIGH,
							updatedAt = state.timeSource.currentMillis()
						)
					}
				}

				// do nothing for other states
				else -> {
				}
			}
		}

		repository.runFillCycle()
	}

	companion object {
		fun describeFill(adId: String) = "fill ad $adId"
	}
}
