package app.transfer

import app.billing.TransferViewModel
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import app.transfer4.ComposableScreen
import app.ui.components.Button
import app.billing.LocalPresentationViewModel
import app.ui.theme.AppColors
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import com.android.billingclient.api.BillingFlowParams

class TransferCompleteScreen : ComposableScreen() {
	@Transient
	private val retryCount = mutableIntStateOf(0)
	private var pendingUpdate = false

	override val hasBottomBar: Boolean get() = true

	fun isBackHandled(): Boolean = true

	@Composable
	override fun Content() {
		val navigator = LocalNavigator.current
		val activity = LocalActivity.current
		val context = LocalContext.current
		val billingManager = LocalPresentationViewModel.current
		val hapticFeedback = LocalHapticFeedback.current
		val showSosDialog = remember { mutableStateOf(false) }


		val processSM: TransferViewModel = koinScreenModel()

		ScreenContent()

		// Back skips intermediate screens and returns straight to the navigator root.
		BackHandler {
			navigator?.popUntilRoot()
		}

		LaunchedEffect(Unit) {
			// The guard keeps the long-press haptic to a single run while the remembered flag
			// stays true.
			if (!showSosDialog.value) {
				showSosDialog.value = true
				hapticFeedback.performHapticFeedback(
					HapticFeedbackType.LongPress,
				)
			}
		}

		LaunchedEffect(Unit) {
			processSM.checkPinGenerated()
		}

		// Rewarded BillingEvent collector — presentation-scoped billing delegate
		LaunchedEffect(Unit) {
			val delegate = billingManager.rewardedBillingDelegate()

			delegate.events.collect { event ->
				when (event) {
					is RewardedBillingEvent.ProductDetailsReceived ->
						processSM.setRewardedProductDetails(event.productDetails)

					is RewardedBillingEvent.PurchaseCompleted -> {
						processSM.clearRewardedFlowInProgress()
						processSM.onRewardedPremiumGranted()
					}

					is RewardedBillingEvent.PurchaseError -> {
						// Both error paths clear the in-flight flag and close the dialog; only an
						// AlreadyProcessed error gets further handling.
						processSM.clearRewardedFlowInProgress()
						processSM.dismissRewardedDialog()
						when (event.error) {
							is OtpVerificationException.AlreadyProcessed -> {
								processSM.onRewardedAlreadyProcessed()
							}

							else -> { /* UserCancelled, NoProductDetails can be ignored */
							}
						}
					}

					is RewardedBillingEvent.GrantAccessCompleted -> {
						processSM.clearRewardedGrantInProgress()
					}

					is RewardedBillingEvent.GrantAccessError -> {
						// The grant flag is cleared before any retry, so a failed grant with no
						// product details, no activity or no offer token leaves nothing marked in
						// progress.
						processSM.clearRewardedGrantInProgress()
						event.productDetails?.let { productDetails ->
							if (activity != null) {
								billingManager.connectBillingClient()
								val params = productDetails.oneTimeProductOfferDetails?.offerToken
									?.let { offerToken ->
										BillingFlowParams.ProductDetailsParams.newBuilder()
											.setProductDetails(productDetails).setOfferToken(offerToken)
											.build()
									}
								if (params != null) {
									// The grant is marked in progress only once an offer token
									// yields params, immediately before the billing flow is
									// launched.
									processSM.setRewardedGrantInProgress()
									activity.launchBillingFlow(
										billingManager, params, productDetails.productId
									)
								}
							}
						}
					}

					is RewardedBillingEvent.RestorePurchasesError -> {
						// Restore failures are ignored
					}

					is RewardedBillingEvent.RestoreCompleted -> {
						// Grant only when no rewarded debt exists and a valid purchase was restored
						if (!processSM.rewardedDebtExists && event.validPremiumPurchases.isNotEmpty()) {
							processSM.onRewardedPremiumGranted()
						}
					}
				}
			}
		}
	}

	@Composable
	override fun BottomBarContent() {
		val navigator = LocalNavigator.current
		val isPreview = LocalInspectionMode.current
		// Preview has no Koin graph, so no screen model is resolved there and every call through
		// processSM is skipped.
		val processSM: TransferViewModel? = if (isPreview) null else koinScreenModel<TransferViewModel>()
		val pinCheckAttemptsLeft =
			processSM?.pinPromptState?.collectAsState()?.value
		// With no prompt state the count defaults to Int.MAX_VALUE, which hides SOS; it shows at 3
		// attempts left or fewer, and always in preview.
		val isSosVisible = isPreview || (pinCheckAttemptsLeft ?: Int.MAX_VALUE) <= 3

		Box(
			modifier = Modifier.fillMaxWidth().padding(top = 20.dp)
				.padding(horizontal = 20.dp).padding(bottom = 32.dp)
		) {
			Button(
				modifier = Modifier.fillMaxWidth(),
				text = stringResource(R.string.text_new_phone),
				onClick = {
					processSM?.run {
						dismissTrialBanner()
						// The SOS tap is reported only when the SOS condition holds, before
						// navigating back to root and clearing TransferManager.
						if (isSosVisible) onSosButtonTap()
					}
					navigator?.popUntilRoot()
					TransferManager.clear()
				},
			)
		}
	}

	@Composable
	fun ScreenContent() {
		val context = LocalContext.current
		val text = remember {
			listOf(
				context.getString(R.string.text_please_reinstall),
				buildAnnotatedString {
					val message = context.getString(R.string.text_dont_show_messages_in_case, 5)
					// The highlight is found by searching the formatted text for "5", the same
					// value passed to getString.
					val index = message.indexOf(5.toString())
					// If the localized text lacks the number, it is shown whole and unstyled.
					if (index == -1) {
						append(message)
					} else {
						append(message.substring(0, index))
						// Highlight from the number to the end
						withStyle(SpanStyle(color = AppColors.highlight)) {
							append(message.substring(index))
						}
					}
				},
			)
		}

		val descriptions = remember {
			listOf(
				context.getString(R.string.text_please_reinstall_description),
				context.getString(R.string.text_dont_show_messages_description),
			)
		}

		val trailingIcon = remember {
			listOf(
				R.drawable.ic_arrow_forward, R.drawable.ic_arrow_forward_outlined,
			)
		}

		ElevatedCard(
			modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)
				.padding(horizontal = 12.dp),
			colors = CardDefaults.elevatedCardColors(
				containerColor = AppColors.surface
			),
		) {
			Column {
				// The text, descriptions and trailingIcon lists are indexed together, so all three
				// must keep the same length and order.
				text.forEachIndexed { index, item ->
					NavigationRow(
						trailingIcon = trailingIcon[index],
						text = item,
						description = descriptions[index],
						onClick = {

						},
					)

					// Dividers go only between rows, never after the last one.
					if (index < text.size - 1) {
						Divider2()
					}
				}
			}
		}
	}
}
