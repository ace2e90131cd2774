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
import androidx.compose.ui.graphics.Color
import billing.LocalPresentationViewModel
import callbacks.DefaultClickLambda
import keys.ClassKeys
import modifiers.radialGradientBackground
import navigation.ComposeKit
import app.paywall.PremiumState
import screen.Screen
import theme.AppColors

class ConfigurationScreen : Screen {
    @Composable
    override fun Content() {
        val localActivity = LocalActivity.current
        val viewModel = LocalPresentationViewModel.local.current
        val coroutineScope = rememberCoroutineScope()

        // Keyed on scope, activity and view model, so the click handler is rebuilt only when one
        // of them changes.
        val onClickGoPro =
            remember(
                coroutineScope,
                localActivity,
                viewModel,
            ) {
                com.weldedor.android.xmediator.core.banner.b(
                    coroutineScope,
                    24,
                    localActivity,
                    viewModel,
                )
            }

        ScreenContent(onClickGoPro)
    }

    override val key: String
        get() = ClassKeys.keyOf(this)

    @Composable
    fun ScreenContent(onClickGoPro: () -> Unit = remember { DefaultClickLambda(16) }) {
        val navigator = ComposeKit.LocalNavigator.current
        val activity = LocalActivity.current
        val coroutineScope = rememberCoroutineScope()
        // The live data is read once per composition, and a null value counts as not premium.
        val isPremium = PremiumState.premiumLiveData.value == true

        val modifier =
            Modifier
                .radialGradientBackground()

        Scaffold(
            modifier = modifier,
            topBar =
                ScreenContentLambda(
                    navigator,
                    1,
                ),
            bottomBar = ConfigurationScreenLambdas.bottomBar,
            containerColor = Color.Transparent,
            content =
                ConfigurationScreenContent(
                    isPremium,
                    this,
                    navigator,
                    onClickGoPro,
                    activity,
                ),
        )
    }

    /**
     * The whole card is the click target and fills the width.
     */
    @Composable
    fun GoProCard(onClickGoPro: () -> Unit) {
        Card(
            onClick = onClickGoPro,
            modifier = Modifier.fillMaxWidth(),
            colors =
                CardDefaults.cardColors(
                    containerColor = AppColors.accent,
                ),
            content = ConfigurationScreenLambdas.goProCardContent,
        )
    }
}
