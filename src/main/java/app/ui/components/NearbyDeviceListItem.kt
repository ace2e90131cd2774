/*
 * Draws one fixed-height row for a nearby device, with its name in bold on the left and a checkbox
 * on the right. The background is a flat colour, and it becomes a horizontal gradient when the row
 * is selected. The row holds no state: a tap anywhere on the card and a tap on the checkbox both
 * report the requested value through onCheckedChange, and the caller passes it back as isSelected.
 */
package app.ui.components

import app.ui.theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both brushes are kept at file level, so they are built once rather than on every recomposition.
 * This one uses gradientStart, so an unselected row matches the left end of the selected gradient.
 */
private val solidBrush = SolidColor(AppColors.gradientStart)

private val gradientBrush =
    Brush.horizontalGradient(
        listOf(
            AppColors.gradientStart,
            AppColors.gradientEnd
        )
    )

/**
 * Long titles are cut to one line with an ellipsis, and the weighted spacer keeps the checkbox
 * flush right whatever the title length.
 */
@Composable
internal fun NearbyDeviceListItem(
    title: String,
    isSelected: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Chosen on each call from isSelected: true gives the gradient, false the flat colour.
    val brush: Brush = if (isSelected) {
        gradientBrush
    } else {
        solidBrush
    }

    // The transparent container colour leaves the Box's brush as the only fill. The card click
    // passes !isSelected, which equals the value the checkbox itself reports, so both paths give
    // the caller the same value.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(height = 50.dp),
        onClick = { onCheckedChange(!isSelected) },
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
        content = {
            Box(
                modifier = Modifier.background(brush = brush),
                content = {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            Text(
                                text = title,
                                modifier = Modifier.padding(horizontal = 8.dp),
                                color = Color.Black,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                softWrap = false,
                                style = TextStyle(fontWeight = FontWeight.Bold, fontSize = 16.sp)
                            )
                            Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
                            Checkbox(
                                checked = isSelected,
                                onCheckedChange = onCheckedChange,
                                modifier = Modifier.padding(end = 8.dp)
                            )
                        }
                    )
                }
            )
        }
    )
}
