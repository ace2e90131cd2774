package app.ui.components

import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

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

/** A checkbox's default colours: accent box when checked, a muted outline otherwise, a white tick. */
val ColorSet2.Companion.Default: ColorSet2
    get() = ColorSet2(AppColors.accent, AppColors.checkTint, AppColors.inactive)
