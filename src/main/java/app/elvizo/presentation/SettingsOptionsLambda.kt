package app.elvizo.presentation

import app.transfer.CallbackDelegateAction
import common.NavigatorAction
import navigation.Navigator
import app.compose.singletons.ItemAdder
import widgets.SettingsItemContentLambda

/**
 * enabled controls indenting of the last row, and isPremium feeds the toggle row's content.
 */
class SettingsOptionsLambda(
    val enabled: Boolean, val onClickGoPro: () -> Unit,
    val isPremium: Boolean, val onToggle: (Boolean) -> Unit,
    val settings: Navigator
) : (ItemAdder) -> Unit {
    override fun invoke(options: ItemAdder) {
        // Rows appear in the order they are added here.
        options.addComposableRow(
            titleResId = 2131952583,
            iconResId = 2131231316,
            clickAction =
                CallbackDelegateAction(
                    onClickGoPro,
                    19,
                ),
        )

        options.addComposableRow(
            titleResId = 2131952464,
            iconResId = 2131231299,
            content =
                SettingsItemContentLambda(
                    isPremium,
                    onToggle,
                    2,
                ),
        )

        // Built once per invoke and used only as the last row's click action.
        val sdsd =
            NavigatorAction(
                settings,
                17,
            )

        options.addComposableRow(
            titleResId = 2131952637,
            iconResId = 2131231319,
            isIndented = enabled,
            clickAction = sdsd,
        )
    }
}
