/*
 * Draws a rounded track filled in one colour plus a circular thumb whose horizontal position
 * follows a progress State. The class is itself a (DrawScope) -> Unit, so an instance can serve
 * directly as a canvas draw lambda.
 */
package app.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

class TrackCanvasDrawer(
    private val active: Boolean,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val thumbColor: Color,
    private val thumbRadius: Dp,
    private val progress: State<Number>,
): (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val trackColor = if(active) activeColor else inactiveColor
        val trackWidth = scope.size.width
        val trackHeight = scope.size.height
        // The 18dp corner radius is fixed and does not depend on the canvas height.
        val radius =  with(scope){ 18.dp.toPx() }
        scope.drawRoundRect(
            color = trackColor,
            topLeft = Offset.Zero,
            size = scope.size,
            cornerRadius = CornerRadius(radius, radius)
        )

        val centerPadding = with(scope){ 16.dp.toPx() }
        val centerXLeft = centerPadding
        val centerXRight = trackWidth - centerPadding
        // progress.value is read on each draw. A progress of 0 centres the thumb 16dp from the
        // left edge, and 1 centres it 16dp from the right. On a 200px-wide canvas at density 1,
        // 0.5 gives 100px. Values outside 0..1 are not clamped.
        val centerX = lerp(
            start = centerXLeft,
            stop = centerXRight,
            fraction = progress.value.toFloat()
        )

        scope.drawCircle(
            color = thumbColor,
            radius = with(scope) { thumbRadius.toPx() },
            center = Offset(centerX, trackHeight/2),
        )
    }
}
