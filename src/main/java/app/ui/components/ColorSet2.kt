package app.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Holds the colours for a button's container, content and disabled content.
 */
class ColorSet2(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContentColor: Color,
) {
    companion object
}
