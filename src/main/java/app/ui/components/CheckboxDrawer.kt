/*
 * Provides two draw callbacks for a Canvas onDraw: CheckboxDrawer paints a rounded box with a
 * checkmark, and CircleDrawer paints a ring with an optional inner dot. Each class implements
 * (DrawScope) -> Unit, so an instance can be passed directly as onDraw and remembered, and all
 * geometry is scaled from the scope's size at draw time.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CheckboxDrawer(
    val checked: Boolean,
    val color: Color,
    val markColor: Color,
) : (DrawScope) -> Unit {
    
    /**
     * Checked fills the whole canvas with color at 6 dp corners; unchecked draws only a 2 dp
     * outline of the same shape.
     */
    override fun invoke(scope: DrawScope) {
        with(scope) {
            if (checked) {
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(6.dp.toPx()),
                )
            } else {
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(6.dp.toPx()),
                    style = Stroke(width = 2.dp.toPx()),
                )
            }
            
            // Checkmark made of two line segments, relative to the box size
            if (checked) {
                // On a 60 px box the mark runs from (12,30) to (24,42), then up to (48,18);
                // strokeWidth 3 is raw pixels, not dp, so it does not scale with density.
                drawLine(
                    color = markColor,
                    start = Offset(x = size.width * 0.2f, y = size.height * 0.5f),
                    end = Offset(x = size.width * 0.4f, y = size.height * 0.7f),
                    strokeWidth = 3f,
                )
                // Starts exactly where the first segment ends so the two join into one V.
                drawLine(
                    color = markColor,
                    start = Offset(x = size.width * 0.4f, y = size.height * 0.7f),
                    end = Offset(x = size.width * 0.8f, y = size.height * 0.3f),
                    strokeWidth = 3f,
                )
            }
        }
    }
}

class CircleDrawer(
    val color: Color,
    val selected: Boolean,
    val dotColor: Color,
) : (DrawScope) -> Unit {

    /**
     * The ring radius is half the shorter side, and the dot uses a third of it, so a 60×40 px
     * canvas gives radii 20 and about 13.3.
     */
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Outline ring
            drawCircle(
                color = color,
                radius = size.minDimension / 2,
                style = Stroke(width = 1.dp.toPx()),
            )
            // Filled inner dot when selected
            if (selected) {
                drawCircle(
                    color = dotColor,
                    radius = size.minDimension / 3,
                )
            }
        }
    }
}
