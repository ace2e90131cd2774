/*
 * Builds a background modifier with a solid backgroundColor under three radial gradients. Each
 * gradient fades from centerColor at 20% alpha to transparent, with a radius of size. Screen
 * dimensions converted to pixels place two of the centres, so invoke must run inside composition.
 */
package app.ui.modifier

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class RadialGradientBackground(
    val size: Float,
    val centerColor: Color,
    val backgroundColor: Color
) {

    @Composable
    operator fun invoke(): Modifier {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current

        // Screen dp is converted to pixels so the gradient centres share the drawing's pixel
        // coordinates.
        val screenWidth = with(density) { configuration.screenWidthDp.dp.toPx() }
        val screenHeight = with(density) { configuration.screenHeightDp.dp.toPx() }

        // The first centre is fixed by size alone: size 500 gives about (166.7, 333.3).
        @Suppress("MagicNumber")
        val brushItem =
            Brush.radialGradient(
                colors = listOf(centerColor.copy(alpha = .2f), Color.Transparent),
                center = Offset(size / 3, size / 1.5f),
                radius = size
            )

        // The second centre is on the right screen edge at y = size - 25, which is 475 for size
        // 500.
        @Suppress("MagicNumber")
        val brushItem2 =
            Brush.radialGradient(
                colors = listOf(centerColor.copy(alpha = .2f), Color.Transparent),
                center = Offset(
                    screenWidth, size - 25f
                ),
                radius = size
            )

        // The third centre is on the left edge, three quarters down, for example y = 1500 on a
        // 2000px screen.
        @Suppress("MagicNumber")
        val brushItem3 =
            Brush.radialGradient(
                colors = listOf(centerColor.copy(alpha = .2f), Color.Transparent),
                center = Offset(
                    x = 0f,
                    y = screenHeight * (3) / 4
                ),
                radius = size
            )

        // Later background calls draw over earlier ones, so the solid colour sits at the bottom
        // with the gradients layered on it.
        return Modifier
            .background(backgroundColor)
            .background(brushItem)
            .background(brushItem2)
            .background(brushItem3)
    }
}
