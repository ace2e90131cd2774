/*
 * Shows a preparation step for the transfer flow: a card with a title, a description and three
 * bulleted instructions, a native ad below the card, and a bottom-bar button that moves to the
 * next page. Content only delegates to the private layout function, and BottomBarContent supplies
 * the bar separately. The button reads the pager state from the LocalStepPagerState composition
 * local and advances it inside a coroutine, because scrolling the pager is a suspending call.
 */
package app.transfer

import app.ui.theme.titleMediumBold
import app.ui.theme.labelMediumSemiBold
import app.R
import ads2.NativeAdCompose
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.theme.AppColors
import app.ui.components.Button
import kotlinx.coroutines.launch

class BeforeYouBeginStep : ComposableScreen() {

    /**
     * Turns off the back button and turns on the bottom bar for this step, and BottomBarContent
     * supplies what that bar shows.
     */
    override val showBackButton: Boolean get() = false
    override val hasBottomBar: Boolean get() = true
    fun canGoNext(): Boolean = false
    fun showsProgress(): Boolean = false

    @Composable
    override fun BottomBarContent() {

        // The pager state may be absent, so the click handler uses a safe call and a tap then does
        // nothing.
        val pagerState = LocalStepPagerState.current
        // The scope is tied to this composable, so a scroll that is still running is cancelled if
        // the bar leaves composition.
        val scope = rememberCoroutineScope()

        // Insets are 20dp above, 20dp on each side and 32dp below, so the full-width button spans
        // the bar width minus 40dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)        // space between content and button area
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),    // bottom spacing for bottom bar
            contentAlignment = Alignment.TopStart
        ) {
            Button(
                text = stringResource(R.string.btn_start_what_moved),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    scope.launch {
                        pagerState?.scrollToNextPage()
                    }
                },
            )
        }
    }

    @Composable
    private fun BeforeYouBeginStepContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // weight(1f) makes the card take whatever height is left after the ad below it has
            // been measured at its own size.
            ElevatedCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(bottom = 10.dp)
                    .padding(horizontal = 12.dp),
                colors = CardDefaults.elevatedCardColors(
                    containerColor = AppColors.cardBackground
                )
            ) {
                // Placing wrapContentHeight after fillMaxSize lets the text column keep its
                // natural height and sit vertically centred in the card instead of stretching.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(16.dp))
                        .background(AppColors.cardBackground)
                        .padding(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = stringResource(R.string.title_before_you_begin),
                        style = MaterialTheme.typography.titleMediumBold,
                        modifier = Modifier.padding(bottom = 12.dp)
                    )

                    Text(
                        text = stringResource(R.string.desc_before_you_begin),
                        style = MaterialTheme.typography.labelMediumSemiBold,
                        modifier = Modifier.padding(bottom = 12.dp)
                    )

                    // The bullet character is added in code, so the string resources hold only the
                    // instruction text.
                    Text("• " + stringResource(R.string.bullet_delete_what_moved), style = MaterialTheme.typography.labelMediumSemiBold)
                    Text("• " + stringResource(R.string.bullet_connect_same_wifi), style = MaterialTheme.typography.labelMediumSemiBold)
                    Text("• " + stringResource(R.string.bullet_do_not_disconnect), style = MaterialTheme.typography.labelMediumSemiBold)
                }
            }

            // Because it follows the weighted card, the ad keeps its own height and uses the same
            // 12dp side inset as the card.
            NativeAdCompose(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                true,
                true
            )
        }
    }

    @Composable
    override fun Content() {
        BeforeYouBeginStepContent()
    }
}
