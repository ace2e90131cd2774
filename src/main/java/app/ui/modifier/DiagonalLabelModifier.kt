package app.ui.modifier

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer

/**
 * A modifier that creates a diagonal label overlay on top of the content.
 *
 * This modifier draws a stripe rotated by 45 degrees over the top-right corner of the content,
 * with the text centered on it and a half-transparent rectangle drawn behind it.
 *
 *
 * @param textStyleProvider A composable function to provide the text style for the label.
 * @param widthFactor The width of the diagonal stripe relative to the measured text width.
 * @param backgroundColor The color of the half-transparent rectangle drawn behind the stripe.
 * @param offsetX Horizontal offset of the rectangle behind the stripe.
 * @param offsetY Vertical offset of the rectangle behind the stripe.
 * @param stripeColor The color of the diagonal stripe.
 * @param textColor The color of the text on the label.
 * @param text The text to be displayed on the diagonal label.
 */

class DiagonalLabelModifier(
    val textStyleProvider: @Composable () -> TextStyle,
    val widthFactor: Float,
    val backgroundColor: Color,
    val offsetX: Float,
    val offsetY: Float,
    val stripeColor: Color,
    val textColor: Color,
    val text: String
) {

    /**
     * Builds the modifier inside composition so the style provider and text measurer can be read
     * from composition locals. The instance itself holds no state between calls.
     */
    @Composable
    operator fun invoke(): Modifier {
        val style = textStyleProvider()
        val textMeasurer = rememberTextMeasurer()
        // Keyed on the text, style and measurer, so the layout is measured again whenever
        // text or style later change. The drawer below is re-created for new inputs too.
        val textLayoutResult: TextLayoutResult = remember(text, style, textMeasurer) {
            textMeasurer.measure(text = AnnotatedString(text), style = style)
        }

        val clippedModifier = Modifier.clipToBounds()

        // Every input is a key, so a new drawer is built only when one of them changes, which
        // keeps the drawWithContent lambda stable across recompositions.
        val drawContentWithOverlay = remember(
            textLayoutResult,
            widthFactor,
            backgroundColor,
            offsetX,
            offsetY,
            stripeColor,
            style,
            textColor,
            textMeasurer,
            text
        ) {
            DiagonalLabelDrawer(
                textLayoutResult = textLayoutResult,
                widthFactor = widthFactor,
                backgroundColor = backgroundColor,
                offsetX = offsetX,
                offsetY = offsetY,
                stripeColor = stripeColor,
                textStyle = style,
                textColor = textColor,
                textMeasurer = textMeasurer,
                text = text
            )
        }

        // Clipping comes first so the rotated stripe, which extends past the top and right edges,
        // is cut to the content bounds.
        return clippedModifier.drawWithContent(drawContentWithOverlay)
    }
}
