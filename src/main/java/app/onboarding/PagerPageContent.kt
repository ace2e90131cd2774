/*
 * Composes one intro page: a video background over the top 80% and a scrim-covered lower 40%
 * holding the title, the description and the continue action, which is remembered across
 * recompositions. On the first page it also reports an onboarding start with values from
 * LaunchMetrics. The page index picks the video, title and description from three parallel lists.
 */
package app.onboarding

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.VideoPlayerBackground
import kotlinx.coroutines.CoroutineScope
import com.talnevia.billing.LaunchMetrics
import com.talnevia.billing.ServedContent
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

/**
 * All three lists are indexed by page, so each needs an entry for every page the pager can show.
 * Otherwise composition throws IndexOutOfBoundsException.
 */
internal class PagerPageContent(
    private val activity: Activity?,
    private val context: Context,
    private val pagerState: PagerState,
    private val pendingState: MutableState<Boolean>,
    private val imageUris: List<Uri>,
    private val titleResIds: List<Int>,
    private val descriptionResIds: List<Int>,
    private val onNext: () -> Unit,
    private val onSkip: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val theme: IntroductionScreen,
) {
    @Composable
    operator fun invoke(page: Int) {
        // Keyed on page, so the effect runs when this page first composes and runs again only if
        // the page index changes, not on every recomposition.
        LaunchedEffect(page) {
            // The legacy video onboarding reports its start when the first page is shown.
            if (page == 0) {
                // Arguments go in a fixed order: step 1, the variant name, the served-content
                // value, the last reported attempt (null if none), two values from LaunchMetrics,
                // and an empty final string.
                TalneviaEventTracker.trackOnboardingStart(
                    1,
                    "legacy_video",
                    context,
                    ServedContent.NATIVE.value,
                    LaunchMetrics.reportedOnboardingAttempt?.value,
                    LaunchMetrics.timeToNativeOnboardingMs(),
                    LaunchMetrics.timeToFirstScreenMs(),
                    "",
                )
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered so that recomposition reuses the same action object unless the page,
            // image list, scope, callbacks or pager state change.
            val navCallback = remember(page, imageUris, coroutineScope, onNext, onSkip, pagerState) {
                PagerNextAction(
                    page = page,
                    imageUris = imageUris,
                    coroutineScope = coroutineScope,
                    onNext = onNext,
                    onSkip = onSkip,
                    pagerState = pagerState,
                    pendingState = pendingState
                )
            }
            VideoPlayerBackground(
                uri = imageUris[page],
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f)
                    .align(Alignment.TopCenter)
            )

            // This box overlaps the video: the video covers the top 80% and this box the bottom
            // 40%, so the middle 20% of the height is shared.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.4f)
                    .background(brush = IntroductionScreen.scrimBrush),
                contentAlignment = Alignment.Center
            ) {
                // The theme draws the texts and calls navCallback when the user continues.
                theme.IntroductionContent(
                    titleRes = titleResIds[page],
                    descriptionRes = descriptionResIds[page],
                    onContinue = navCallback,
                )
            }
        }
    }
}
