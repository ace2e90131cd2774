/*
 * Renders a toggle whose whole row, built by ButtonContent, is clickable and reports the negated
 * checked value, while a Canvas draws the box through CheckboxDrawer. The click and the press
 * indication share one interaction source, so the whole row takes the click but the indication
 * appears only on the box.
 */
package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: ColorSet2 = ColorSet2.Default,
    size: DpSize = DpSize(20.dp, 20.dp),
    trailing: (@Composable () -> Unit)? = null,
) {
    val indication = LocalIndication.current
    val interactionSource = remember { MutableInteractionSource() }
    // Checked picks containerColor for the filled box; unchecked picks disabledContentColor, which
    // CheckboxDrawer draws as an outline.
    val stateColor = remember(checked) {
        if (checked) colors.containerColor else colors.disabledContentColor
    }
    val contentColor = remember { colors.contentColor }
    // Rebuilt when checked or the callback changes, so a click always sends the opposite of the
    // current value: checked=true calls onCheckedChange(false).
    val onClick = remember(checked, onCheckedChange) { { onCheckedChange(!checked) } }
    // Passing indication = null to clickable suppresses the effect on the whole row; the Canvas
    // re-applies it from the same interaction source.
    ButtonContent(
        modifier = modifier.clickable(
            indication = null,
            interactionSource = interactionSource,
            role = Role.Checkbox,
            onClick = onClick,
        ),
        trailingContent = trailing,
        content = {
            // Sized first, then clipped to 6 dp rounded corners so the ripple stays inside the box.
            Canvas(
                Modifier.size(size).clip(RoundedCornerShape(6.dp)).indication(interactionSource, indication),
                onDraw = remember(checked, stateColor) { CheckboxDrawer(checked, stateColor, contentColor) },
            )
        },
    )
}
