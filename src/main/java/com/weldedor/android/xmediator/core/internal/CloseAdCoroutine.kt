/*
 * Handles an ad close by adjusting that ad's store entry, then running the repository's fill
 * cycle, which runs even when the id has no entry.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class CloseAdCoroutine(private val repository: AdRepositoryFiller, private val adId: String) {

	@Suppress("BlockingMethodInNonBlockingContext")
	suspend operator fun invoke() {
		AdRepoLog.logInfo(repository.tag) { describeClose(adId) }

		val state = repository.fillerState
		val entry = state.getEntry(adId)

		if (entry != null) {
			when {
				// A WAITING entry returns to IDLE with HIGH fill status; when picks the first
				// match, so this beats the toggle branch.
				entry.state == AdRepositoryStore.EntryState.WAITING -> {
					state.updateEntry(entry.key) {
						it.copy(
							state = AdRepositoryStore.EntryState.IDLE,
							fillStatus = AdRepositoryStore.FillStatus.HIGH,
							updatedAt = state.timeSource.currentMillis()
						)
					}
				}

				// Only with the toggle on, a NO_FILL or FAILED entry gets HIGH status again while
				// its state stays as it was.
				XMediatorToggles.adRepositoryResetRetryOnClose &&
						(
								entry.fillStatus == AdRepositoryStore.FillStatus.NO_FILL ||
										entry.fillStatus == AdRepositoryStore.FillStatus.FAILED
								) -> {
					state.updateEntry(entry.key) {
						it.copy(
							fillStatus = AdRepositoryStore.FillStatus.HIGH,
							updatedAt = state.timeSource.currentMillis()
						)
					}
				}
			}
		}

		repository.runFillCycle()
	}

	companion object {
		fun describeClose(adId: String) = "close ad $adId"
	}
}
