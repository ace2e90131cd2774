/*
 * Draws an 8dp-high linear progress bar with square stroke caps, no gap between track and
 * indicator, and no stop indicator, reading its value through a lambda.
 */
package app.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp


@Composable
fun LinearProgressBar(progress: () -> Float, modifier: Modifier = Modifier) {
    val strokeBrush = MaterialTheme.shapes.small
    // The clip is applied before the height, so the bar's outline follows the theme's small shape
    // even though its stroke caps are square.
    val uiLinearGradientModifier = modifier.clip(strokeBrush).height(8.dp)
    LinearProgressIndicator(
        progress = progress,
        modifier = uiLinearGradientModifier,
        strokeCap = StrokeCap.Square,
        gapSize = 0.dp,
        drawStopIndicator = {}
    )
}
