/*
 * Defines a tutorial step screen for the transfer pager. It shows a card with a title, a tutorial
 * text and a muted note, plus a bottom bar whose full-width button moves the pager forward.
 * Content only delegates to TutorialStepContent, while the bottom bar reads the pager state from
 * LocalStepPagerState at composition.
 */
package app.transfer

import app.R
import app.ui.theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.components.Button
import kotlinx.coroutines.launch
import androidx.compose.material3.Text

class TutorialStepScreen() : ComposableScreen()
{
    override val hasBottomBar: Boolean get() = true

    @Composable
    override fun BottomBarContent() {
        // This is nullable; when it is null, a click launches a coroutine that does nothing.
        val controller = LocalStepPagerState.current
        // The scope follows this composable's lifetime, so a scroll still running is cancelled
        // when the bottom bar leaves composition.
        val scope = rememberCoroutineScope()
        // scrollToNextPage is suspending, so the click launches it. The trailing Unit makes the
        // lambda return Unit instead of the launched Job.
        val onNextClick = {
            scope.launch {
                controller?.scrollToNextPage()
            }

            Unit
        }

        // Outer padding is 20 dp at the top and sides and 32 dp at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Button(
                text = stringResource(R.string.set_up_the_camera),
                onClick = onNextClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    @Composable
    fun TutorialStepContent() {
        // The card sits 12 dp in from each side and leaves 16 dp below it.
        ElevatedCard(
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.cardBackground
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 12.dp)
        ) {
            // Inner spacing is 16 dp vertically and 16 + 8 = 24 dp horizontally; the transparent
            // background lets the card colour show through.
            Column(
                modifier = Modifier
                    .background(
                        color = AppColors.Transparent
                    )
                    .fillMaxWidth()
                    .padding(16.dp)
                    .padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is capped at one line, at 36 sp with a 40 sp line height.
                Text(
                    text = stringResource(R.string.tutorial),
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Bold,
                        fontSize = 36.sp,
                        lineHeight = 40.sp
                    ),
                    color = AppColors.textPrimary,
                    maxLines = 1
                )

                // Int.MAX_VALUE lines lets the body wrap as far as it needs.
                Text(
                    text = stringResource(R.string.transfer_video_tutorial),
                    color = AppColors.textPrimary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.wrapContentHeight(),
                    maxLines = Int.MAX_VALUE
                )

                Spacer(Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.video_content_feature_coming_soon),
                    color = AppColors.textMuted,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.wrapContentHeight(),
                    maxLines = Int.MAX_VALUE
                )
            }
        }
    }

    @Composable
    override fun Content() {
        // This renders only the card; the button lives in BottomBarContent instead.
        TutorialStepContent()
    }

    /**
     * A plain property, not an override, fixed to true for every instance.
     */
    val isStepDismissible: Boolean = true
}
