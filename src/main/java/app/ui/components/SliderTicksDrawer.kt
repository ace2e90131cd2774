/*
 * Draws a slider track with evenly spaced tick dots, as a DrawScope callback built from a
 * SliderState and four colors. Each invoke reads the state again and maps its value to a fraction
 * from 0 to 1. It paints the full inactive track, overlays the active part from the start edge up
 * to that fraction, and then colors each tick by which side of the fraction it falls on.
 * Right-to-left layouts mirror the track.
 */
package app.ui.components

import androidx.compose.material3.SliderState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

class SliderTicksDrawer(sliderState: SliderState, activeTrackColor: Color, inactiveTrackColor: Color, inactiveTickColor: Color, activeTickColor: Color) : (DrawScope) -> Unit {
    private val activeTickColor: Color

    private val activeTrackColor: Color

    private val inactiveTickColor: Color

    private val inactiveTrackColor: Color

    private val sliderState: SliderState

    init {
        this.sliderState = sliderState
        this.activeTrackColor = activeTrackColor
        this.inactiveTrackColor = inactiveTrackColor
        this.inactiveTickColor = inactiveTickColor
        this.activeTickColor = activeTickColor
    }

    override fun invoke(drawScope: DrawScope) {
        val steps = this.sliderState.steps
        // Zero steps draws no ticks. Otherwise steps + 2 fractions cover both ends, so steps = 3
        // gives 0, 0.25, 0.5, 0.75 and 1.
        val tickFractions: FloatArray = if (steps == 0) FloatArray(size=0) else FloatArray(size=steps + 2) { index ->
            index.toFloat() / (steps + 1)
        }
        val start: Float = this.sliderState.valueRange.start
        val endInclusive: Float = this.sliderState.valueRange.endInclusive
        val value: Float = this.sliderState.value
        val range: Float = endInclusive - start
        // A zero-width range would divide by zero, so it maps to 0. For example, value 30 in the
        // range 0..100 gives 0.3.
        val rawFraction: Float = if (range == 0.0f) 0.0f else ((value - start) / range)
        val fraction: Float = rawFraction.coerceIn(0.0f, 1.0f)
        val isRtl = drawScope.layoutDirection == LayoutDirection.Rtl
        val centerY = drawScope.center.y
        val leftPoint = Offset(0.0f, centerY)
        val rightPoint = Offset(drawScope.size.width, centerY)
        // In RTL the track starts at the right edge. With width 200 and fraction 0.3, the active
        // part ends at x = 140 instead of 60.
        val trackStart: Offset = if (isRtl) rightPoint else leftPoint
        val trackEnd: Offset = if (isRtl) leftPoint else rightPoint
        val tickSize = with(drawScope) { OfferPaywallContent.thumbPadding.toPx() }
        val trackHeight = with(drawScope) { OfferPaywallContent.trackHeight.toPx() }
        drawScope.drawLine(color=this.inactiveTrackColor, start=trackStart, end=trackEnd, strokeWidth=trackHeight, cap=StrokeCap.Round)
        val progressEnd = Offset((trackEnd.x - trackStart.x) * fraction + trackStart.x, drawScope.center.y)
        val progressStart = Offset((trackEnd.x - trackStart.x) * 0.0f + trackStart.x, drawScope.center.y)
        drawScope.drawLine(color=this.activeTrackColor, start=progressStart, end=progressEnd, strokeWidth=trackHeight, cap=StrokeCap.Round)
        for (tickFraction in tickFractions) {
            val tickX = lerp(trackStart, trackEnd, tickFraction).x
            // Ticks at or below the current fraction get the active color.
            drawScope.drawCircle(color=if (tickFraction > fraction || tickFraction < 0.0f) this.inactiveTickColor else this.activeTickColor, radius=tickSize / 2.0f, center=Offset(tickX, drawScope.center.y))
        }
    }
}
