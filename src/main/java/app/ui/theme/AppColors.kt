/*
 * Holds the app's colours, a few colour roles for the dark scheme and the type settings, each
 * object built once when first used. Many names are aliases that read another value, so changing
 * the source changes every alias; names given their own literal change alone.
 */
package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's palette: a dark background with a blue accent, light text on it, and white cards whose
 * text is dark. The screens name the same few colours under several names.
 */
object AppColors {
    // Brand and accent
    @get:JvmName("getPrimaryUpper")
    val Primary = Color(0xFF2F6BFF)
    /**
     * Aliases of Primary, not copies of its literal.
     */
    val primary = Primary
    val accent = Primary
    /**
     * Accent and accent would both compile to a getter named getAccent and clash on the JVM.
     * JvmName renames the capitalised one's getter, and the same holds for the other annotated
     * pairs.
     */
    @get:JvmName("getAccentUpper")
    val Accent = Primary
    val OnAccent = Color.White
    val accentText = Color.White
    @get:JvmName("getHighlightUpper")
    val Highlight = Color(0xFFFFC83D)
    val highlight = Highlight
    val highlightText = Color(0xFF1B1B1F)
    val HeaderAccent = Color(0xFF6E9BFF)
    /**
     * A vertical gradient running top to bottom; its end uses the same literal as Background.
     */
    val HeaderGradient = Brush.verticalGradient(listOf(Color(0xFF1D3B8F), Color(0xFF0E1424)))
    /**
     * gradientStart has the same value as Primary and gradientEnd the same as
     * quaternaryActionColor, but each is its own literal.
     */
    val gradientStart = Color(0xFF2F6BFF)
    val gradientEnd = Color(0xFF8A4FFF)
    val Green = Color(0xFF2DBE6C)

    // Backgrounds
    val Background = Color(0xFF0E1424)
    val backgroundColor = Background
    val centerColor = Color(0xFF1D2F5E)
    val surface = Color(0xFF1A2236)
    val cardBackground = Color(0xFF1F2940)
    /**
     * An alias of cardBackground; SettingsOptionContainer draws its cards in this colour.
     */
    val cardContainer = cardBackground
    val card = Color.White
    val CardContent = Color(0xFF1B1B1F)
    /**
     * labelBackground and tagBackground share a value but not a source, so one can change without
     * the other.
     */
    val labelBackground = Color(0xFF2B3A5E)
    val tagBackground = Color(0xFF2B3A5E)
    val radioBackground = Color(0xFF26304A)
    val digitBoxTint = Color.White
    val Transparent = Color.Transparent

    // Text and icons on the dark background
    val textPrimary = Color.White
    @get:JvmName("getTextPrimaryUpper")
    val TextPrimary = textPrimary
    val Foreground = textPrimary
    val OnHeader = textPrimary
    val OnSurface = textPrimary
    // The titled buttons' title and icon: blue reads on their light gradient and on their dark, faintly blue fill.
    val Content = Primary
    val textColor = textPrimary
    val titleColor = textPrimary
    val valueColor = textPrimary
    val bodyTextColor = Color(0xFFD5DAE6)
    val AnswerText = bodyTextColor
    val textSecondary = Color(0xFFA4ACC0)
    val secondaryText = textSecondary
    @get:JvmName("getSecondaryTextUpper")
    val SecondaryText = textSecondary
    @get:JvmName("getTextSecondaryUpper")
    val TextSecondary = textSecondary
    val labelColor = textSecondary
    val labelText = textSecondary
    val hintText = Color(0xFF7D869C)
    val textMuted = hintText
    val textTertiary = hintText
    val Gray8 = Color(0xFF5C6477)
    /**
     * Also the colour of the dividers between settings rows.
     */
    val inactive = Color(0xFF465068)
    val tagText = Color(0xFFB9CCFF)
    /**
     * Tints the settings row icons, and follows textPrimary.
     */
    val iconTint = textPrimary
    val checkTint = Color.White
    val selectedBorder = Primary
    val outlinedButtonText = textPrimary

    // The four action rows of the transfer use-case step, told apart by colour
    val primaryActionColor = Primary
    val secondaryActionColor = Green
    val tertiaryActionColor = Color(0xFFFF8A3D)
    val quaternaryActionColor = Color(0xFF8A4FFF)
}

/** The dark scheme's own colour roles, as the FAQ screen reads them. */
object DarkColorScheme {
    /**
     * Each field reads the AppColors value when this object is first used.
     */
    val surface = AppColors.surface
    val surfaceElevated = AppColors.cardBackground
    val titlePrimary = AppColors.textPrimary
    val interactiveActive = AppColors.Primary
    val body = AppColors.bodyTextColor
}

/** The app's type: the platform sans-serif family on Material 3's scale. */
object AppFonts {
    val family: FontFamily = FontFamily.SansSerif
    /**
     * The same family as family, under another name.
     */
    val onestClosed: FontFamily = family
    /**
     * Material 3's default scale, with no font family set here.
     */
    val typography = Typography()
}

/** Material's label medium, semi-bold. */
val Typography.labelMediumSemiBold: TextStyle
    get() = labelMedium.copy(fontWeight = FontWeight.SemiBold)

/** Material's title medium, bold. */
val Typography.titleMediumBold: TextStyle
    get() = titleMedium.copy(fontWeight = FontWeight.Bold)
