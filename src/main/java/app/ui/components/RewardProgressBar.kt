/*
 * Draws a reward progress bar as a Material 3 slider with a custom tick-marked track and a star
 * icon pinned to its right end. RewardProgressBar owns the slider and passes each SliderState to
 * Track. Track turns the state's value into a filled fraction and draws the ticks from the state's
 * step count. Values stay in 0..1 and are snapped to steps + 2 evenly spaced stops.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.R
import app.ui.modifier.consumePointerEvents

@Composable
fun RewardProgressBar(
    modifier: Modifier = Modifier, enabled: Boolean = false, steps: Int = 4,
    value: Float, onValueChange: (Float) -> Unit
) {
    // One interaction source is shared by the Slider and its thumb, so the thumb sees the same
    // press and drag interactions as the slider.
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The blue colours here reach only the default thumb, because Track is given just the
        // state and a modifier and so falls back to SliderDefaults.colors() with enabled true.
        Slider(
            modifier = Modifier
                .fillMaxWidth()
                .consumePointerEvents(),
            value = value,
            onValueChange = onValueChange,
            steps = steps,
            colors = SliderDefaults.colors(
                thumbColor = Color.Blue,
                inactiveTrackColor = Color.LightGray,
                activeTrackColor =
                    Color.Blue
            ),
            interactionSource = interactionSource,
            thumb = {
                SliderDefaults.Thumb(
                    interactionSource = interactionSource,
                    enabled = enabled,
                    thumbSize = thumbSize
                )
            },
            track = { sliderState -> Track(sliderState, Modifier) },
            valueRange = 0f..1f,
        )

        // Placed after the Slider in the Box, the star draws on top of the track's right end. The
        // offset shifts it 6dp past the Box's end edge.
        Image(
            painterResource(R.drawable.ic_star),
            contentDescription = "Star",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = 6.dp, y = 0.dp)
        )
    }
}

private val thumbPadding: Dp = 6.dp
@Composable
private fun Track(
    state: SliderState,
    modifier: Modifier,
    colors: SliderColors = SliderDefaults.colors(),
    enabled: Boolean = true
) {
    val inactiveTrackColor =
        if (enabled) colors.inactiveTrackColor else colors.disabledInactiveTrackColor
    val activeTrackColor =
        if (enabled) colors.activeTrackColor else colors.disabledActiveTrackColor
    val inactiveTickColor =
        if (enabled) colors.inactiveTickColor else colors.disabledInactiveTickColor
    val activeTickColor = if (enabled) colors.activeTickColor else colors.disabledActiveTickColor
    Canvas(
        modifier
            .fillMaxWidth()
            .height(trackHeight)
    ) {
        // Share of the track covered by the current value
        val range = state.valueRange.endInclusive - state.valueRange.start
        // The fraction is the value's share of the range, clamped to 0..1. For example, 0.25 in
        // 0..1 gives 0.25, and a zero-width range gives 0 so nothing divides by zero.
        val fraction =
            if (range == 0f) 0f else ((state.value - state.valueRange.start) / range).coerceIn(0f, 1f)
        // A corner radius of half the height gives both bars fully rounded ends. The active bar
        // draws over the grey bar, from the left edge to width × fraction.
        val cornerRadius = CornerRadius(size.height / 2, size.height / 2)
        drawRoundRect(color = inactiveTrackColor, size = size, cornerRadius = cornerRadius)
        drawRoundRect(
            color = activeTrackColor,
            size = Size(size.width * fraction, size.height),
            cornerRadius = cornerRadius
        )
        // One tick on every step boundary, both ends included
        val tickCount = state.steps + 2
        // With the default 4 steps there are 6 ticks, at 0, 0.2, 0.4, 0.6, 0.8 and 1 of the width.
        // At a value of 0.5 the first three use the active tick colour.
        for (tick in 0 until tickCount) {
            val position = tick.toFloat() / (tickCount - 1)
            drawCircle(
                color = if (position <= fraction) activeTickColor else inactiveTickColor,
                radius = size.height / 4,
                center = Offset(size.width * position, size.height / 2)
            )
        }
    }
}

/**
 * This is the fixed size handed to the default thumb in RewardProgressBar.
 */
val thumbSize = DpSize(14.dp, 14.dp)

val trackHeight: Dp = 8.dp
