/*
 * Scrolls the filtered pager to its next page on execute, but only while the enabled state is
 * true.
 */
package app.transfer

import androidx.compose.runtime.State
import app.paging.FilteredPagerState

class StateTriggeredAction(
	private val handler: FilteredPagerState?,
	private val enabledState: State<Boolean>,
) {

	suspend fun execute() {
		if (enabledState.value) {
			handler?.scrollToNextPage()
		}
	}

}
