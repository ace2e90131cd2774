/*
 * Renders a Voyager configuration screen. Content builds the Go-Pro click handler and hands it to
 * ScreenContent, which reads the premium flag, takes the navigator and activity from the
 * composition and lays out a transparent Scaffold with a back-enabled top bar.
 * ConfigurationScreenContent fills the body with the optional Go-Pro card and five menu rows.
 * Every row except the rate row either invokes an ActionRunner2 built from the navigator and a
 * number or runs the shared Go-Pro handler. The rate row instead launches an
 * ActivityPurchaseCoroutine with the injected BillingManager on a composition-bound scope.
 */
package app.elvizo.presentation

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import app.elvizo.R
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import android.app.Activity
import app.billing.BillingManager
import app.paywall.PremiumState
import app.transfer.ActionRunner2
import app.ui.components.SettingsOptionContainer
import app.ui.components.TopBar
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

class ConfigurationScreen : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Keyed on the navigator, so the click handler is rebuilt only when it changes: Go-Pro opens
        // the paywall, whose close comes back to this screen.
        val goPro = remember(navigator) { ActionRunner2(navigator, 4) }
        ScreenContent { goPro.invoke() }
    }

    override val key: String
        get() = super.key

    @Composable
    fun ScreenContent(onClickGoPro: () -> Unit = {}) {
        // currentOrThrow fails here if the screen is composed outside a Navigator; this navigator
        // feeds the back action and every menu row.
        val navigator = LocalNavigator.currentOrThrow
        // This is null when no Activity hosts the composition; it is passed down unchanged, and
        // the rate row then does nothing.
        val activity = LocalActivity.current
        val coroutineScope = rememberCoroutineScope()
        // The flag is read from the LiveData's current value during composition rather than
        // observed; a null value counts as not premium, so the Go-Pro card shows.
        val isPremium = PremiumState.premiumLiveData.value == true

        val modifier =
            Modifier
                .radialGradientBackground()

        // The transparent container colour lets the radial gradient applied through the modifier
        // show behind the top bar and the content.
        Scaffold(
            modifier = modifier,
            topBar = {
                val onBack = remember(navigator) { ActionRunner2(navigator, 5) }
                TopBar(title = stringResource(R.string.configuration_title), showBack = true, onBackClick = { onBack.invoke() })
            },
            containerColor = Color.Transparent,
        ) { padding -> ConfigurationScreenContent(padding, isPremium, navigator, onClickGoPro, activity) }
    }

    /** The Go-Pro card for users without premium, then the menu rows. */
    @Composable
    private fun ConfigurationScreenContent(
        padding: PaddingValues,
        isPremium: Boolean,
        navigator: Navigator,
        onClickGoPro: () -> Unit,
        activity: Activity?,
    ) {
        val billingManager = koinInject<BillingManager>()
        val scope = rememberCoroutineScope()
        // The Scaffold padding is applied before the 16 dp side margin, and vertical scrolling
        // lets the card and rows run past the screen height.
        Column(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            if (!isPremium) GoProCard(onClickGoPro)
            SettingsOptionContainer(modifier = null) { container ->
                container.addComposableRow(R.string.cfg_how_it_works, R.drawable.ic_menu_how_it_works, clickAction = { ActionRunner2(navigator, 6).invoke() })
                container.addComposableRow(R.string.cfg_change_language, R.drawable.ic_menu_language, clickAction = { ActionRunner2(navigator, 7).invoke() })
                // This reuses the handler passed in from Content, so this row and the Go-Pro card
                // take the same path.
                container.addComposableRow(R.string.cfg_go_premium, R.drawable.ic_menu_premium, clickAction = onClickGoPro)
                // Runs the coroutine with the launched scope as its argument; with a null activity
                // it returns without calling BillingManager.
                container.addComposableRow(R.string.cfg_rate_app, R.drawable.ic_menu_rate, clickAction = {
                    scope.launch { ActivityPurchaseCoroutine(activity, billingManager).invoke(this) }
                })
                container.addComposableRow(R.string.cfg_install_qr, R.drawable.ic_menu_qr, clickAction = { ActionRunner2(navigator, 8).invoke() })
            }
            // Because the Column spaces its children by 16 dp, this spacer leaves 16 + 16 = 32 dp
            // below the rows at the end of the scroll.
            Spacer(Modifier.height(16.dp))
        }
    }

    @Composable
    fun GoProCard(onClickGoPro: () -> Unit) {
        Card(
            onClick = onClickGoPro,
            modifier = Modifier.fillMaxWidth(),
            colors =
                CardDefaults.cardColors(
                    containerColor = AppColors.accent,
                ),
        ) {
            // paint comes after the 16 dp padding, so the background image is drawn inside the
            // padded area, pinned to its right centre.
            Column(
                Modifier.fillMaxWidth().padding(16.dp).paint(painterResource(R.drawable.bg_go_pro_card), alignment = Alignment.CenterEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // background comes before the padding, so the label's pill covers the text plus 16
                // dp on either side and 4 dp above and below.
                Text(
                    stringResource(R.string.go_pro_label),
                    modifier = Modifier.background(AppColors.labelBackground, MaterialTheme.shapes.medium).padding(horizontal = 16.dp).padding(vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(10.dp))
                // The title is limited to 60% of the card width, which keeps the right side, where
                // the background image is aligned, clear of it.
                Text(stringResource(R.string.go_pro_title), modifier = Modifier.fillMaxWidth(0.6f), style = MaterialTheme.typography.displaySmall)
                Spacer(Modifier.height(10.dp))
                Text(stringResource(R.string.go_pro_desc), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
