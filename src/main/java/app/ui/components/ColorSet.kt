package app.ui.components

import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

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

/** A radio button's default colours: the accent dot when selected, a muted one otherwise, a light ring. */
val ColorSet.Companion.Default: ColorSet
    get() = ColorSet(AppColors.accent, AppColors.inactive, AppColors.textSecondary)
