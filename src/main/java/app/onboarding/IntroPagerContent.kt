/*
 * Renders the intro as a full-size horizontal pager inset by the given padding, and builds one
 * PagerPageContent per page from the same shared state and callbacks.
 */
package app.onboarding

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

/**
 * Holds what every page needs. onFinish reaches each page as its onNext argument.
 */
internal class IntroPagerContent(
    private val activity: Activity?,
    private val context: Context,
    private val pagerState: PagerState,
    private val pendingState: MutableState<Boolean>,
    private val imageUris: List<Uri>,
    private val titleResIds: List<Int>,
    private val descriptionResIds: List<Int>,
    private val onFinish: () -> Unit,
    private val onSkip: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val theme: IntroductionScreen
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The pager calls the content lambda for each page it composes. A new PagerPageContent is
        // created on every call, but it only holds references.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) { page ->
            PagerPageContent(activity, context, pagerState, pendingState, imageUris, titleResIds, descriptionResIds, onFinish, onSkip, coroutineScope, theme).invoke(page)
        }
    }
}
