/*
 * Passes a blur radius and a capture expansion to a BlurNode, creating the node once and later
 * overwriting both values on it when they change.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp

internal data class BlurElement(
    private val blurRadius: Dp,
    private val captureExpand: Dp,
) : ModifierNodeElement<BlurNode>() {

    override fun create(): BlurNode =
        BlurNode(
            blurRadius = blurRadius,
            captureExpand = captureExpand,
        )

    override fun update(node: BlurNode) {
        node.blurRadius = blurRadius
        node.captureExpand = captureExpand
    }
}
