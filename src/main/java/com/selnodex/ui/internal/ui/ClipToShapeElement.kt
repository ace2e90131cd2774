/*
 * Supplies the clip shape to a ClipToShapeNode; update swaps the shape on the reused node, which
 * re-probes any shape differing from its cached one.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement

internal data class ClipToShapeElement(
    private val shape: Shape,
) : ModifierNodeElement<ClipToShapeNode>() {

    override fun create(): ClipToShapeNode = ClipToShapeNode(shape)

    override fun update(node: ClipToShapeNode) {
        node.shape = shape
    }
}
