/*
 * Adds three rows to an ItemAdder. The first is a Go-Pro row that calls onClickGoPro. The second
 * is a vibrate row whose Switch shows isPremium and reports changes to onToggle. The third is a
 * status row that runs ActionRunner2 with the navigator and 17, and it is indented when enabled is
 * true.
 */
package app.elvizo.presentation

import androidx.compose.material3.Switch
import app.transfer.ActionRunner2
import app.ui.components.ItemAdder
import cafe.adriel.voyager.navigator.Navigator
import app.elvizo.R

class SettingsOptionsLambda(
    val enabled: Boolean, val onClickGoPro: () -> Unit,
    val isPremium: Boolean, val onToggle: (Boolean) -> Unit,
    val settings: Navigator
) : (ItemAdder) -> Unit {
    override fun invoke(options: ItemAdder) {
        options.addComposableRow(
            titleResId = R.string.settings_go_pro,
            iconResId = R.drawable.ic_menu_go_pro,
            clickAction = onClickGoPro,
        )

        options.addComposableRow(
            titleResId = R.string.settings_vibrate,
            iconResId = R.drawable.ic_menu_vibrate,
            content = { Switch(checked = isPremium, onCheckedChange = onToggle) },
        )

        // The runner is built once per invoke and reused by every click on the status row.
        val sdsd = ActionRunner2(settings, 17)

        options.addComposableRow(
            titleResId = R.string.transfer_status_title,
            iconResId = R.drawable.ic_menu_status,
            isIndented = enabled,
            clickAction = { sdsd.invoke() },
        )
    }
}
