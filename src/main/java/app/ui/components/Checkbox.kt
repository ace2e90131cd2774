package app.ui.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
internal fun ButtonContent(
    modifier: Modifier,
    trailing: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
    content = {
        content()
        if (trailing != null) {
            // The gap is added only with a trailing slot, so a bare checkbox has no extra width.
            Spacer(modifier = Modifier.size(8.dp))
            trailing()
        }
    },
)

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = CheckboxColors.Default,
    color: Color,
    trailing: (@Composable () -> Unit)? = null,
) {
    val indication = LocalIndication.current
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on checked only, so a new colors argument is not picked up until checked changes.
    val stateColor = remember(checked) {
        if (checked) colors.containerColor else colors.disabledContentColor
    }
    // Not keyed at all, so content color is fixed at first composition even if colors changes
    // later.
    val contentColor = remember { colors.contentColor }
    // Keyed on both so the lambda never flips a stale checked value or calls an old callback.
    val onClick = remember(checked, onCheckedChange) { { onCheckedChange(!checked) } }
    ButtonContent(
        modifier = modifier.clickable(
            indication = null,
            interactionSource = interactionSource,
            role = Role.Checkbox,
            onClick = onClick,
        ),
        trailing = trailing,
        content = {
            CheckboxContent(
                color = color,
                interactionSource = interactionSource,
                indication = indication,
                checked = checked,
                stateColor = stateColor,
                contentColor = contentColor,
            )
        },
    )
}
