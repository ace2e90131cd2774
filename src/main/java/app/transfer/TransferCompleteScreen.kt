/*
 * Shows the end screen of a transfer: a card with two rows and a bottom button. On entry, Content
 * gives one long-press haptic and starts the completion tracker, and back returns to the
 * navigator's root. The button checks the shared TransferViewModel's completedState and the
 * screen's retryCount. It either just counts the press or replaces the whole stack with HomeScreen
 * or the paywall, depending on PremiumState. The card's rows are built from three parallel lists
 * read by the same index.
 */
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
import app.ui.theme.AppColors
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import com.android.billingclient.api.BillingFlowParams
import app.billing.BillingManager
import org.koin.compose.koinInject
import app.paywall.PremiumState
import app.paywall.AdLifecycle
import app.elvizo.presentation.HomeScreen
import app.elvizo.presentation.PaywallScreen
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme

class TransferCompleteScreen : ComposableScreen() {
	/**
	 * Counts presses of the bottom button made before the transfer is done; it is a field of the
	 * screen object, so it keeps its value across recompositions of BottomBarContent.
	 */
	@Transient
	private val retryCount = mutableIntStateOf(0)
	internal var pendingUpdate = false

	override val hasBottomBar: Boolean get() = true

	fun isBackHandled(): Boolean = true

	@Composable
	override fun Content() {
		val navigator = LocalNavigator.current
		val activity = LocalActivity.current
		val context = LocalContext.current
		val billingManager = koinInject<BillingManager>()
		val hapticFeedback = LocalHapticFeedback.current
		// The effect below sets this flag so the haptic fires once per entry into composition.
		val showSosDialog = remember { mutableStateOf(false) }

		val processSM: TransferViewModel = koinScreenModel()

		ScreenContent()

		// Back drops every screen above the root; with no navigator, it does nothing.
		BackHandler {
			navigator?.popUntilRoot()
		}

		LaunchedEffect(Unit) {
			if (!showSosDialog.value) {
				showSosDialog.value = true
				hapticFeedback.performHapticFeedback(
					HapticFeedbackType.LongPress,
				)
			}
		}

		// The finished transfer is recorded, the peer dropped, and the review prompt may follow.
		LaunchedEffect(Unit) {
			TransferCompleteTracker(context, this@TransferCompleteScreen, processSM, activity, billingManager).trackCompletion()
		}
	}

	@Composable
	override fun BottomBarContent() {
		val navigator = LocalNavigator.current
		val isPreview = LocalInspectionMode.current
		// In the inspection preview no view model is fetched, so the first press goes straight to
		// the premium check.
		val processSM: TransferViewModel? = if (isPreview) null else koinScreenModel<TransferViewModel>()

		Box(
			modifier = Modifier.fillMaxWidth().padding(top = 20.dp)
				.padding(horizontal = 20.dp).padding(bottom = 32.dp)
		) {
			Button(
				modifier = Modifier.fillMaxWidth(),
				text = stringResource(R.string.text_new_phone),
				onClick = {
					// While the transfer is not done yet, the first press only counts; a later press
					// goes home for premium users and through the paywall for the others.
					if (retryCount.intValue == 0 && processSM != null && !processSM.completedState.value) {
						// Only a first press made before completion lands here; a later press, or
						// any press after completion, navigates.
						retryCount.intValue = 1
					} else if (PremiumState.isPremium()) {
						// replaceAll clears the back stack, so back on the next screen does not
						// return here.
						navigator?.replaceAll(HomeScreen())
					} else {
						navigator?.replaceAll(PaywallScreen(AdLifecycle()))
					}
				},
			)
		}
	}

	@Composable
	fun ScreenContent() {
		val context = LocalContext.current
		// The three lists are kept across recompositions and read by the same index, so they must
		// stay the same length.
		val text = remember {
			listOf(
				context.getString(R.string.text_please_reinstall),
				buildAnnotatedString {
					val message = context.getString(R.string.text_dont_show_messages_in_case, 5)
					// Highlighting starts at the first '5' in the formatted text: for "abc 5 def",
					// "abc " is plain and "5 def" is highlighted, and an earlier '5' would move
					// the start there.
					val index = message.indexOf(5.toString())
					// With no '5' in the text, the whole message is shown without a highlight.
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
				text.forEachIndexed { index, item ->
					NavigationRow(
						trailingIcon = trailingIcon[index],
						text = item,
						description = descriptions[index],
					)

					// Dividers go only between rows, so two rows get one divider after the first.
					if (index < text.size - 1) {
						HorizontalDivider()
					}
				}
			}
		}
	}

	/** One row of the card: its text and description, and an arrow at the end. */
	@Composable
	private fun NavigationRow(trailingIcon: Int, text: Any, description: String) {
		Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
			Column(Modifier.weight(1f)) {
				// An AnnotatedString keeps its highlight span; any other value is shown through
				// toString.
				when (text) {
					is AnnotatedString -> Text(text, style = MaterialTheme.typography.titleSmall)
					else -> Text(text.toString(), style = MaterialTheme.typography.titleSmall)
				}
				Text(description, color = AppColors.secondaryText, style = MaterialTheme.typography.bodySmall)
			}
			// The icon has a null content description, so accessibility services do not announce
			// it.
			Icon(painterResource(trailingIcon), contentDescription = null, modifier = Modifier.size(24.dp))
		}
	}
}
