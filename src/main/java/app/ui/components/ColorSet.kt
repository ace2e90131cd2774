package app.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Holds three colours with no defaults; the empty companion lets extensions add factory members.
 */
class ColorSet(
    val primaryColor: Color,
    val secondaryColor: Color,
    val tertiaryColor: Color
) {

    companion object
}
