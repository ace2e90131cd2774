/*
 * Renders the transfer step that compares the total size of the selected files with the device
 * capacity, then either offers an upgrade or lets the transfer continue. Content and
 * BottomBarContent each resolve a TransferViewModel through koinScreenModel. Each reads the
 * capacity, the byte total from the file selector (cast to CalendarViewModel) and the premium
 * flow. UpgradeStepContent draws the card from plain values only, so the previews can feed it
 * fixed numbers. The over-limit test (premium off, capacity known, used GiB above capacity) is
 * computed separately in the bar and the card and must stay identical, or the buttons and the card
 * disagree. Content also resumes a pending transfer on entry and moves the step pager forward once
 * the progress observer reports completion.
 */
package app.transfer

import ads2.BannerAdCompose
import app.calendar2.CalendarViewModel
import app.elvizo.presentation.PaywallScreen
import app.paywall.NamedFeaturePlacement
import app.ui.components.Default
import app.ui.components.PrimaryButton
import app.ui.components.UiState2
import app.ui.theme.AppColors
import cafe.adriel.voyager.navigator.LocalNavigator

import app.billing.TransferViewModel
import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.R
import app.paywall.PremiumState
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.components.ButtonStyle
import cafe.adriel.voyager.koin.koinScreenModel
import kotlin.math.pow
import kotlinx.coroutines.launch

/**
 * Declares no fields of its own; each composable resolves the view model itself, so every piece of
 * state lives in TransferViewModel, PremiumState or the composition.
 */
class UpgradeStep : ComposableScreen() {

    /**
     * Declares that this step supplies BottomBarContent in addition to Content.
     */
    override val hasBottomBar: Boolean get() = true

    /**
     * Constant flags; nothing inside this class reads either of them.
     */
    fun isAnimated(): Boolean = true

    fun keepsState(): Boolean = false

    /**
     * Chooses between two button sets using the same over-limit test the card uses. Upgrade, bonus
     * and skip appear when the selection is too large for a non-premium plan, otherwise a single
     * continue button appears; a banner ad sits beneath either set.
     */
    @Composable
    override fun BottomBarContent() {
        // Scope tied to this composable, used to start the pager scroll and continueTransfer from
        // click handlers, which cannot suspend themselves.
        val coroutineScope = rememberCoroutineScope()
        val upgradeNavigator = LocalNavigator.current
        // Upgrading opens the paywall for the transfer feature; its close comes back here.
        val upgradeLauncher = remember(upgradeNavigator) { { upgradeNavigator?.push(PaywallScreen(NamedFeaturePlacement("transfer"))); Unit } }
        // May be null when nothing provides a step pager, in which case the skip button does
        // nothing.
        val pagerState = LocalStepPagerState.current
        val viewModel = koinScreenModel<TransferViewModel>()
        // Capacity in GB, compared against usedGb below; null means it is not known, and the
        // continue button is then shown.
        val deviceConnected by viewModel.capacityState.collectAsState()
        // Converts bytes to binary gigabytes, e.g. 5,368,709,120 / 1,073,741,824 = 5.0; the cast
        // throws ClassCastException if the selector is not a CalendarViewModel.
        val usedGb = (viewModel.fileSelector as CalendarViewModel).calendarSizes.value.totalBytes() /
            (1024.0.pow(3))

        // The upgrade buttons are only offered when the selection exceeds the plan limit
        val showUpgrade = !PremiumState.premiumFlow.collectAsState().value &&
            deviceConnected != null && usedGb > (deviceConnected ?: 0.0)

        // Content passes this same flag as showBonus, so once it is true the bonus button
        // disappears here while the card gains its +5 GB row.
        val cancelRequestState by viewModel.cancelRequestedState.collectAsState()
        // The bonus request takes an Activity; when none is available the bonus button is left out
        // entirely.
        val activity: Activity? = LocalActivity.current
        // Remembered holder starting at Default. continueTransfer receives the holder itself, not
        // its value, so it can change what the continue button renders across recompositions.
        val buttonState = remember { mutableStateOf<UiState2>(Default) }

        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 12.dp)
                    .padding(bottom = 12.dp)
            ) {
                // Example: capacity 16.0, 20 GiB selected, premium off gives the three-button set;
                // premium on, or a null capacity, gives the continue button.
                if (showUpgrade) {
                    PrimaryButton(
                        text = stringResource(R.string.upgrade_trash_btn),
                        modifier = Modifier.fillMaxWidth(),
                        style = ButtonStyle.style(
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.Primary,
                                contentColor = AppColors.Background,
                            ),
                            verticalPadding = 15.dp
                        ),
                        onClick = { upgradeLauncher() }
                    )

                    if (!cancelRequestState && activity != null) {
                        Button(
                            onClick = { viewModel.requestBonus(activity) },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFFFFD600),
                                contentColor = Color(0xFFE65100),
                            ),
                            shape = RoundedCornerShape(50.dp),
                            contentPadding = PaddingValues(vertical = 15.dp),
                        ) { Text(stringResource(R.string.upgrade_bonus_btn)) }
                    }

                    // Skipping only advances the step pager by one page; nothing on the view model
                    // is called from this handler.
                    OutlinedButton(
                        onClick = { coroutineScope.launch { pagerState?.scrollToNextPage() } },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = AppColors.Primary,
                        ),
                        border = BorderStroke(1.5.dp, AppColors.Primary),
                        contentPadding = PaddingValues(vertical = 15.dp),
                    ) { Text(stringResource(R.string.upgrade_skip_btn)) }
                } else {
                    // Shown whenever the over-limit test fails, including while the capacity is
                    // still null; its look follows buttonState.
                    PrimaryButton(
                        text = stringResource(R.string.continue_transfer),
                        modifier = Modifier.fillMaxWidth(),
                        style = ButtonStyle.style(
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.Primary,
                                contentColor = AppColors.Background,
                            )
                        ),
                        state = buttonState.value,
                        onClick = { coroutineScope.launch { viewModel.continueTransfer(buttonState) } }
                    )
                }
            }
            // The banner sits below the button column in both branches, outside that column's 20
            // dp side padding.
            BannerAdCompose(modifier = Modifier.fillMaxWidth())
        }
    }

    /**
     * Preview entry that draws the fixed three-button layout without resolving the view model.
     */
    @Composable
    fun BottomBarPreview() {
        PreviewBottomBar()
    }


    /**
     * Feeds UpgradeStepContent fixed values with showBonus left at its false default, so the bonus
     * row never appears in this preview.
     */
    @Composable
    fun ContentPreview(sizeGb: Double?, bytes: Long, isFreeTier: Boolean) {
        UpgradeStepContent(
            sizeGb = sizeGb,
            bytes = bytes,
            isFreeTier = isFreeTier
        )
    }


    /**
     * Collects view-model and premium state and hands plain values to UpgradeStepContent. The
     * premium flow value goes into the isFreeTier parameter, so inside the card a true value
     * selects the unlimited layout and turns off the over-limit test. This matches the !premium
     * condition in the bottom bar.
     */
    @Composable
    override fun Content() {
        val pagerState = LocalStepPagerState.current
        val viewModel = koinScreenModel<TransferViewModel>()
        val deviceConnected by viewModel.capacityState.collectAsState()
        // Raw bytes here, unlike usedGb in the bottom bar; UpgradeStepContent does the GiB
        // conversion itself.
        val allFilesSize = (viewModel.fileSelector as CalendarViewModel).calendarSizes.value.totalBytes()

        // Read only by the auto-advance effect below.
        val transferCompleted by
            viewModel.transferProgressObserver.completedState.collectAsState()


        val premium by PremiumState.premiumFlow.collectAsState()

        val cancelRequestState by viewModel.cancelRequestedState.collectAsState()
        // Keyed on Unit, so it runs once when this step enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.resumeTransferIfNeeded()
        }
        // Restarts each time the completed flag changes; only a change to true scrolls, so the
        // pager moves on without a button press once the transfer finishes.
        LaunchedEffect(transferCompleted) {
            if (transferCompleted) {
                pagerState?.scrollToNextPage()
            }
        }

        LifecycleResumeEffect(Unit) {
            onPauseOrDispose {
            }
        }

        // showBonus is the cancel-requested flag that hides the bonus button in the bottom bar.
        UpgradeStepContent(
            sizeGb = deviceConnected,
            bytes = allFilesSize,
            isFreeTier = premium,
            showBonus = cancelRequestState
        )
    }

    /**
     * Draws the card purely from its parameters: sizeGb is the capacity in GB and bytes is the
     * selection size. The three layouts are free-tier flag set, over limit, and within limit. When
     * sizeGb is null, nothing but the trailing spacer is drawn inside the card.
     */
    @Composable
    fun UpgradeStepContent(
        sizeGb: Double?,
        bytes: Long,
        isFreeTier: Boolean,
        showBonus: Boolean = false
    ) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.Background
            )
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(vertical = 18.dp)
                    .padding(horizontal = 24.dp)
            ) {
                if (sizeGb != null) {

                    // Same binary conversion as the bottom bar, e.g. 21,474,836,480 bytes gives
                    // 20.0.
                    val usedGb = bytes / (1024.0.pow(3))

                    // The flag short-circuits the comparison, so a true isFreeTier is never over
                    // limit whatever the size.
                    val isOverLimit = !isFreeTier && usedGb > sizeGb

                    // Always equals !isOverLimit, since isOverLimit is already false when
                    // isFreeTier is true; it picks the green palette and the success icon.
                    val isNormal = isFreeTier || !isOverLimit


                    val buttonIcon =
                        if (isNormal) R.drawable.upgrade_success else R.drawable.upgrade_trash

                    // Title, subtitle and statusDetail test isFreeTier first, so that layout wins
                    // even when the selection exceeds sizeGb.
                    val title =
                        if (isFreeTier) stringResource(R.string.upgrade_success_title_plan_free)
                        else if (isOverLimit) stringResource(R.string.upgrade_trash_title)
                        else stringResource(R.string.upgrade_success_title)

                    val subtitle =
                        if (isFreeTier) stringResource(R.string.upgrade_success_subtitle_plan_free)
                        else if (isOverLimit) stringResource(R.string.upgrade_trash_subtitle)
                        else stringResource(R.string.upgrade_success_subtitle_plan)

                    // Fraction of capacity used, clamped into 0..1 for fillMaxWidth. For example,
                    // 8 GiB of 16.0 gives 0.5, and 20 GiB of 16.0 gives 1.25, clamped to 1. With
                    // the free-tier flag set the bar is always full.
                    val progress =
                        if (!isFreeTier) (usedGb / sizeGb).toFloat().coerceIn(0f, 1f) else 1f

                    val progressColor =
                        if (isNormal) Color(0xFF35D97E) else Color(0xFFFB3434)

                    val progressTextColor =
                        if (isNormal) Color(0xFF35D97E) else AppColors.TextSecondary

                    // The track is the fill colour at 15% alpha, so it turns green or red with the
                    // state.
                    val progressBarBg = progressColor.copy(alpha = 0.15f)

                    val tableBorderColor =
                        if (isNormal) Color(0xFF2E7D32).copy(alpha = 0.1f)
                        else AppColors.Highlight.copy(alpha = 0.12f)

                    val statusTextColor =
                        if (isNormal) Color(0xFF1B5E20) else AppColors.Highlight

                    val statusDetail =
                        when {
                            isFreeTier -> stringResource(R.string.upgrade_success_detail_plan_free)
                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // locale, e.g. 15.04 becomes 15.0.
                            isOverLimit -> stringResource(R.string.upgrade_trash_detail_plan, String.format(java.util.Locale.US, "%.1f", sizeGb))
                            else -> stringResource(R.string.upgrade_success_detail_plan_ok)
                        }


                    Image(
                        painter = painterResource(buttonIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()

                    )

                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                        style = MaterialTheme.typography.displaySmall
                    )

                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp),
                        textAlign = TextAlign.Center,
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )

                    // Two nested boxes form the bar: the clipped outer track and an inner fill
                    // whose width fraction is progress.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                            .clip(RoundedCornerShape(50))
                            .background(progressBarBg)
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(progress)
                                .fillMaxHeight()
                                .background(progressColor)
                        )
                    }

                    Spacer(Modifier.height(4.dp))

                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 10.dp)
                    ) {
                        // The left label shows the selection size. The right label shows the
                        // capacity to one decimal, or the infinite_sub text when the free-tier
                        // flag is set.
                        Text(
                            text = formatSize(bytes),
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = progressColor,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        Text(
                            text = stringResource(R.string.used),
                            style = MaterialTheme.typography.labelMedium.copy(color = progressTextColor)
                        )

                        if (!isFreeTier) {
                            Text(
                                text = "${String.format(java.util.Locale.US, "%.1f", sizeGb)} GB",
                                style = MaterialTheme.typography.labelMedium.copy(color = AppColors.TextSecondary)
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.infinite_sub),
                                style = MaterialTheme.typography.labelMedium.copy(color = AppColors.TextSecondary)
                            )
                        }
                    }

                    Spacer(Modifier.height(12.dp))
                    HorizontalDivider()
                    Spacer(Modifier.height(12.dp))

                    // Fixed 350 dp width rather than fillMaxWidth, tinted green or with Highlight
                    // at 12% alpha depending on isNormal.
                    Box(
                        modifier = Modifier
                            .width(350.dp)
                            .background(
                                tableBorderColor,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .padding(30.dp, 15.dp)
                    ) {
                        Text(
                            text = statusDetail,
                            style = MaterialTheme.typography.bodySmall.copy(color = statusTextColor)
                        )
                    }

                    Spacer(Modifier.size(10.dp))

                    // Over limit: a breakdown of what still fits, an optional bonus and what is
                    // being added, each row led by a coloured dot.
                    if (isOverLimit) {

                        // The bonus is shown as its own row, so it is taken out of the plan amount
                        val normalRemaining = if (showBonus) sizeGb - 5.0 else sizeGb

                        // Example: sizeGb 20.0 with showBonus shows 15.0 GB here and +5 GB below,
                        // together adding up to the capacity; without the bonus this row shows
                        // 20.0 GB.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(10.dp)
                                        .clip(RoundedCornerShape(50))
                                        .background(Color(0xFF35D97E))
                                )
                                Text(
                                    text = stringResource(R.string.still),
                                    style = MaterialTheme.typography.labelMedium.copy(color = AppColors.TextSecondary)
                                )
                            }
                            Text(
                                text = "${String.format(java.util.Locale.US, "%.1f", normalRemaining)} GB",
                                style = MaterialTheme.typography.labelMedium.copy(
                                    color = Color(0xFF35D97E),
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }


                        // Label and amount are literal text, not string resources, and the 5 GB
                        // shown must match the 5.0 subtracted from normalRemaining.
                        if (showBonus) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 5.dp)
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .size(10.dp)
                                            .clip(RoundedCornerShape(50))
                                            .background(Color(0xFFFFD600))
                                    )
                                    Text(
                                        text = "Bonus",
                                        style = MaterialTheme.typography.labelMedium.copy(color = AppColors.TextSecondary)
                                    )
                                }
                                Text(
                                    text = "+5 GB",
                                    style = MaterialTheme.typography.labelMedium.copy(
                                        color = Color(0xFFFFD600),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }


                        // The red row repeats the full selection size, not just the amount beyond
                        // the limit.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 5.dp, bottom = 0.dp)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(10.dp)
                                        .clip(RoundedCornerShape(50))
                                        .background(Color(0xFFFB3434))
                                )
                                Text(
                                    text = stringResource(R.string.adding),
                                    style = MaterialTheme.typography.labelMedium.copy(color = AppColors.TextSecondary)
                                )
                            }
                            Text(
                                text = formatSize(bytes),
                                style = MaterialTheme.typography.labelMedium.copy(
                                    color = Color(0xFFFB3434),
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    } else {
                        // Within limit, or the free-tier flag set: the remaining row always shows,
                        // with a larger top gap than the over-limit rows.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 40.dp, end = 0.dp, bottom = 10.dp)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(10.dp)
                                        .clip(RoundedCornerShape(50))
                                        .background(Color(0xFF35D97E))
                                )
                                Text(
                                    text = stringResource(R.string.remaining),
                                    style = MaterialTheme.typography.labelMedium.copy(color = AppColors.TextSecondary)
                                )
                            }
                            // Both branches use the same green bold style; only the string
                            // resource differs.
                            if (!isFreeTier) {
                                Text(
                                    text = stringResource(R.string.unlimited),
                                    style = MaterialTheme.typography.labelMedium.copy(
                                        color = Color(0xFF35D97E),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            } else {
                                Text(
                                    text = stringResource(R.string.infinite_sub),
                                    style = MaterialTheme.typography.labelMedium.copy(
                                        color = Color(0xFF35D97E),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }

                        // The storage-left row appears only when the free-tier flag is false.
                        if (!isFreeTier) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .size(10.dp)
                                            .clip(RoundedCornerShape(50))
                                            .background(Color(0xFF35D97E))
                                    )
                                    Text(
                                        text = stringResource(R.string.storage_left_label),
                                        style = MaterialTheme.typography.labelMedium.copy(color = AppColors.TextSecondary)
                                    )
                                }
                                Text(
                                    text = stringResource(R.string.storage_left_value),
                                    style = MaterialTheme.typography.labelMedium.copy(
                                        color = Color(0xFF35D97E),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                    }
                }
                // Drawn in every case, so it is the only child when sizeGb is null.
                Spacer(Modifier.size(4.dp))
            }
        }
    }

    /**
     * Static copy of the over-limit button set with empty click handlers and 12 dp vertical
     * padding, against 15 dp in the live bar; edits to BottomBarContent are not reflected here.
     */
    @Composable
    fun PreviewBottomBar() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 12.dp)
                    .padding(bottom = 12.dp)
            ) {
                PrimaryButton(
                    text = stringResource(R.string.upgrade_trash_btn),
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.style(
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.Primary,
                            contentColor = AppColors.Background,
                        ),
                        verticalPadding = 12.dp
                    ),
                    onClick = { }
                )

                Button(
                    onClick = {  },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFFD600),
                        contentColor = Color(0xFFE65100),
                    ),
                    shape = RoundedCornerShape(50.dp),
                    contentPadding = PaddingValues(vertical = 12.dp),
                ) { Text(stringResource(R.string.upgrade_bonus_btn)) }

                OutlinedButton(
                    onClick = {  },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = AppColors.Primary,
                    ),
                    border = BorderStroke(1.5.dp, AppColors.Primary),
                    contentPadding = PaddingValues(vertical = 12.dp),
                ) { Text(stringResource(R.string.upgrade_skip_btn)) }
            }
        }
    }
}
