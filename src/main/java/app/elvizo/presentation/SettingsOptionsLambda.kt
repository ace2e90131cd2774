package app.elvizo.presentation

import androidx.compose.material3.Switch
import app.transfer.ActionRunner2
import app.ui.components.ItemAdder
import cafe.adriel.voyager.navigator.Navigator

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
            clickAction = onClickGoPro,
        )

        options.addComposableRow(
            titleResId = 2131952464,
            iconResId = 2131231299,
            content = { Switch(checked = isPremium, onCheckedChange = onToggle) },
        )

        // Built once per invoke and used only as the last row's click action.
        val sdsd = ActionRunner2(settings, 17)

        options.addComposableRow(
            titleResId = 2131952637,
            iconResId = 2131231319,
            isIndented = enabled,
            clickAction = { sdsd.invoke() },
        )
    }
}
