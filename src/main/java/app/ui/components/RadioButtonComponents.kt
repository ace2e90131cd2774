/*
 * Builds a radio control from a drawn circle and an optional label, laid out in a row. RadioButton
 * passes its circle to ButtonContent as the main content and its own content as the trailing slot,
 * so the circle comes first and the label follows after an 8dp gap. One interaction source links
 * the row's click handling to the ripple shown on the circle.
 */
package app.ui.components

import app.ui.theme.AppColors
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Composable
fun ButtonContent(modifier: Modifier, trailingContent: (@Composable () -> Unit)?, content: @Composable () -> Unit) {
    Row(modifier=modifier, horizontalArrangement=Arrangement.Start, verticalAlignment=Alignment.CenterVertically) {
        content()
        // With no trailing content the spacer is skipped as well, so a bare circle gets no extra
        // gap.
        if (trailingContent != null) {
            Spacer(modifier=Modifier.size(8.dp))
            trailingContent.invoke()
        }
    }
}

@Composable
fun RadioButton(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier, colors: ColorSet = ColorSet.Default, size: DpSize = DpSize(20.dp, 20.dp), content: (@Composable () -> Unit)? = null) {
    // Remembered so that the row's clickable and the circle's indication keep sharing this one
    // source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current
    // The circle itself; the indication is drawn on it while the click is handled by the whole row
    val indicator: @Composable () -> Unit = {
        val color = remember(checked) { if (checked != false) colors.primaryColor else colors.secondaryColor }
        val tertiaryColor = remember { colors.tertiaryColor }
        Canvas(Modifier.size(size).clip(CircleShape).background(color = AppColors.radioBackground).indication(interactionSource, indication), onDraw = remember(checked, color) { CircleDrawer(tertiaryColor, checked, color) })
    }
    // indication = null stops the whole row from showing a ripple. The click reports the negation
    // of checked, so tapping a button that is already checked asks for false.
    ButtonContent(modifier.clickable(interactionSource, indication = null, onClick = { onCheckedChange.invoke(checked == false) }, role = Role.RadioButton), content) {
        indicator()
    }
}
