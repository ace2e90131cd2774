/*
 * Draws the rewards page: a header, the current free capacity, a button that plays a rewarded
 * video, and one line per past reward. Capacity and history come from two state flows of
 * RewardsViewModel, collected so every change recomposes the list. The button hands the activity
 * and the view model to watchVideo. watchVideo registers a result callback on AdsManager before
 * showing the ad. A watched video calls addVideoReward, and its new values flow back into the same
 * two collections.
 */
package app.elvizo.presentation

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ads.AdsManager
import app.billing.RewardsViewModel
import app.transfer.ActionRunner2
import app.ui.components.TopBar
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import com.weldedor.android.xmediator.core.api.XMediatorAds
import app.elvizo.R

/**
 * The free transfer space and how to earn more: each rewarded video watched adds 5 GB, and every
 * reward so far is listed.
 */
class RewardsScreen : Screen {
    override val key: String
        get() = super.key

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        // LocalActivity can be null when the composition is not hosted in an activity, and the
        // button then does nothing.
        val activity = LocalActivity.current
        // koinScreenModel scopes the view model to this screen, so it survives recompositions and
        // every read below uses the same instance.
        val viewModel = koinScreenModel<RewardsViewModel>()
        // capacity is null until the view model has a value, and the card then shows 0.0.
        val capacity by viewModel.rewards.collectAsState()
        val history by viewModel.rewardsHistory.collectAsState()
        // The transparent container lets the radial gradient of the modifier show through behind
        // the bar and the list.
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            containerColor = Color.Transparent,
            topBar = {
                val onBack = remember(navigator) { ActionRunner2(navigator, 16) }
                TopBar(title = stringResource(R.string.rewards_title), showBack = true, onBackClick = { onBack.invoke() })
            },
        ) { padding ->
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp).padding(horizontal = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(stringResource(R.string.rewards_header), textAlign = TextAlign.Center, style = MaterialTheme.typography.displaySmall)
                        Spacer(Modifier.height(8.dp))
                        Text(stringResource(R.string.rewards_subtitle), color = AppColors.secondaryText, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
                    }
                }
                item {
                    Card(colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer)) {
                        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Image(painterResource(R.drawable.ic_rewards_capacity), contentDescription = null, modifier = Modifier.size(28.dp))
                            Spacer(Modifier.size(8.dp))
                            // Locale.US keeps the decimal separator a dot, and %.1f rounds half up
                            // to one place, so 12.25 shows as 12.3. A null capacity shows as 0.0.
                            Text(
                                stringResource(R.string.rewards_capacity, String.format(java.util.Locale.US, "%.1f", capacity?.capacityGb ?: 0.0)),
                                color = AppColors.accent,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    }
                }
                item {
                    // A tap with no activity is ignored. Otherwise every tap starts a fresh ad
                    // through watchVideo.
                    Button(onClick = { activity?.let { watchVideo(it, viewModel) } }, modifier = Modifier.fillMaxWidth()) {
                        Text("\u25b6  Watch video and get +5 GB", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))
                    }
                }
                // There is one row per history entry, in the order the view model emits them.
                // Double interpolation keeps the .0, so 5.0 and 20.0 read "+5.0 GB → 20.0 GB".
                items(history) { reward ->
                    Text(
                        "+${reward.rewardAmountGb} GB  \u2192  ${reward.newTotalCapacityGb} GB",
                        color = AppColors.textPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }

    /** Shows a rewarded video; a watched one adds the bonus through the capacity store. */
    private fun watchVideo(activity: Activity, viewModel: RewardsViewModel) {
        // The callback is assigned on the instance getInstance returns, so each call replaces
        // whatever callback was set before. It is set before show() so that the result of this ad
        // reaches this view model.
        val ads = AdsManager.getInstance()
        // Only an earned reward adds capacity. A skipped or failed video passes false and changes
        // nothing.
        ads.onRewardedResult = { earned -> if (earned) viewModel.addVideoReward() }
        XMediatorAds.rewarded.show(ads.rewardedPlacementId, activity, "rewards")
    }
}
