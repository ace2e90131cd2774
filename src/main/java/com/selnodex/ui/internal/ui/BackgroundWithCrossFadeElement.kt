/*
 * Holds the brush, shape and theme flag for a BackgroundWithCrossFadeNode; as a data class, equal
 * values let Compose skip updating the node.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement

internal data class BackgroundWithCrossFadeElement(
    private val crossFadeBrush: CrossFadeGradientBrush,
    private val shape: Shape,
    private val isDarkTheme: Boolean,
) : ModifierNodeElement<BackgroundWithCrossFadeNode>() {

    override fun create(): BackgroundWithCrossFadeNode = BackgroundWithCrossFadeNode(
        crossFadeBrush = crossFadeBrush,
        shape = shape,
        isDarkTheme = isDarkTheme,
    )

    /**
     * Reuses the existing node, overwriting all three fields so its next draw uses them.
     */
    override fun update(node: BackgroundWithCrossFadeNode) {
        node.crossFadeBrush = crossFadeBrush
        node.shape = shape
        node.isDarkTheme = isDarkTheme
    }
}
