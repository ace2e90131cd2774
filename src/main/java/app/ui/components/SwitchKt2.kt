/*
 * Draws a custom on/off toggle as a clickable box whose canvas paints a pill-shaped track and a
 * circular thumb. The thumb's position comes from an animated value between 0 and 1 that follows
 * checked, while the track color switches at once. The component keeps no checked state of its
 * own. A click only reports the inverted value to onCheckedChange, so the caller must pass the new
 * value back in through checked.
 */
package app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
internal fun Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    checkedTrackColor: Color = AppColors.primary,
    uncheckedTrackColor: Color = AppColors.inactive,
    thumbColor: Color = Color.White,
) {
    // A change of checked starts an animation toward the new end, so a quick second tap turns the
    // thumb around mid-slide.
    val thumbValue by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        label = "thumb"
    )
    val thumbRadius = remember { 13.5.dp }
    val interactionSource = remember { MutableInteractionSource() }

    // Passing indication = null removes any visual press feedback.
    Box(modifier = modifier
            .size(51.dp, 31.dp)
            .background(Color.Transparent)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onCheckedChange(!checked) }
            )
            , contentAlignment = Alignment.TopStart)
    {
        Canvas(modifier = Modifier.matchParentSize()) {
            val width = size.width
            val height = size.height
            drawRoundRect(
                color = if (checked) checkedTrackColor else uncheckedTrackColor,
                cornerRadius = CornerRadius(height / 2f)
            )
            // The thumb slides between both ends of the track as the animation runs
            val radius = thumbRadius.toPx()
            // Inset is the gap between the thumb and the track edge. With a 31 dp height and a
            // 13.5 dp radius it is 15.5 − 13.5 = 2 dp.
            val inset = height / 2f - radius
            val startX = inset + radius
            // With a 51 dp width, startX is 15.5 dp and endX is 51 − 2 − 13.5 = 35.5 dp.
            val endX = width - inset - radius
            // At thumbValue 0.5 the center is at 15.5 + 20 × 0.5 = 25.5 dp.
            drawCircle(
                color = thumbColor,
                radius = radius,
                center = Offset(startX + (endX - startX) * thumbValue, height / 2f)
            )
        }
    }
}
