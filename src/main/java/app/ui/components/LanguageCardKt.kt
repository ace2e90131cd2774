/*
 * Shows one selectable language option as an outlined card that forwards clicks to the caller and
 * fills its body with CardContent's compact variant 0.
 */
package app.ui.components

import app.ui.theme.AppColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LanguageCard(title: String, emoji: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // An unselected card gets the default border in its disabled style, but the card itself still
    // accepts clicks.
    val borderStroke = if (selected) BorderStroke(1.dp, AppColors.selectedBorder) else CardDefaults.outlinedCardBorder(enabled = false)
    // The modifier parameter is applied to the card.
    OutlinedCard(
        onClick = onClick,
        modifier = modifier,
        border = borderStroke,
        content = CardContent(emoji, title, 0)
    )
}
