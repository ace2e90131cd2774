/*
 * Acts as the click handler of an intro page: it is built with everything it needs and then
 * invoked as a plain function. Only the size of imageUris is read, so its length sets which page
 * counts as the last.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The slide button of one intro [page]: before the last page it moves the pager on; on the last
 * one [onNext] runs once (guarded by [pendingState]) and [onSkip] on every tap.
 */
class PagerNextAction(
    private val page: Int,
    private val imageUris: List<*>,
    private val coroutineScope: CoroutineScope,
    private val onNext: () -> Unit,
    private val onSkip: () -> Unit,
    private val pagerState: PagerState,
    private val pendingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Any index before the last page starts a coroutine that moves the pager on; the last page
        // goes to the finish path.
        if (page < imageUris.size - 1) {
            coroutineScope.launch { NextPageScroller(pagerState, page)() }
        } else {
            // onNext runs only once, onSkip on every call
            if (!pendingState.value) {
                // The flag is set before onNext runs, so a second tap that arrives while onNext is
                // running already sees it set and skips onNext.
                pendingState.value = true
                onNext()
            }
            onSkip()
        }
    }
}
