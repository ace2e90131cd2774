/*
 * Fills the shape with an opaque theme colour, then the start and end brushes at complementary
 * alphas taken from the brush's crossFadeProgress, and draws the content on top.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

internal class BackgroundWithCrossFadeNode(
    var crossFadeBrush: CrossFadeGradientBrush,
    var shape: Shape,
    var isDarkTheme: Boolean,
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        val baseColor =
            if (isDarkTheme) Color(0xFF121212) else Color(0xFFF5F5F5)
        // The two alphas sum to one: progress 0 shows only startBrush, 1 only endBrush, and 0.25
        // gives 0.75 and 0.25.
        val outAlpha = 1f - crossFadeBrush.crossFadeProgress
        val inAlpha = crossFadeBrush.crossFadeProgress

        val outline = shape.createOutline(size, layoutDirection, this)
        // The opaque base keeps whatever lies behind from showing through the partly transparent
        // brushes.
        drawOutline(outline = outline, color = baseColor)

        drawOutline(
            outline = outline,
            brush = crossFadeBrush.startBrush,
            alpha = outAlpha
        )
        drawOutline(
            outline = outline,
            brush = crossFadeBrush.endBrush,
            alpha = inAlpha
        )
        drawContent()
    }
}
