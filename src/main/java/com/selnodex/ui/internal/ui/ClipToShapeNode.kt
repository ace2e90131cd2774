package com.selnodex.ui.internal.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

internal class ClipToShapeNode(
    var shape: Shape,
) : Modifier.Node(), DrawModifierNode, CompositionLocalConsumerModifierNode {

    private var cachedShape: Shape? = null
    private var useCustomClip: Boolean? = null

    /**
     * Density and layout direction are read at draw time so shapes that depend on them get current
     * values.
     */
    override fun ContentDrawScope.draw() {
        val density = currentValueOf(LocalDensity)
        val direction = currentValueOf(LocalLayoutDirection)

        // Probe the shape once per change to see whether it needs a path clip
        if (cachedShape != shape) {
            cachedShape = shape
            // The probe uses a fixed 100x100 size, so a shape whose outline kind changes with size
            // is classified by that size alone.
            useCustomClip =
                shape.createOutline(Size(100f, 100f), direction, density) is Outline.Generic
        }

        if (useCustomClip == true) {
            val outline = shape.createOutline(size, direction, density)
            // The outline at the real size may differ from the probe, so other kinds draw
            // unclipped as in the branch below.
            val path = (outline as? Outline.Generic)?.path
            if (path == null) {
                drawContent()
                return
            }
            val canvasCompat = drawContext.canvas
            // save and restore bracket the clip so it does not leak into later drawing on the
            // shared canvas.
            canvasCompat.save()
            canvasCompat.clipPath(path)
            drawContent()
            canvasCompat.restore()
        } else {
            // Rect and rounded outlines skip the path clip and draw content unclipped here.
            drawContent()
        }
    }
}
