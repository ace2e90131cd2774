/*
 * Draws a diagonal label over the top-right corner of whatever it decorates, as a function over a
 * ContentDrawScope passed to drawWithContent. The caller's content is painted first, then a
 * rotated canvas holds a half-transparent backdrop, the stripe and the text. Stripe and text sizes
 * come from the precomputed TextLayoutResult, while the text itself is drawn again through
 * textMeasurer with textColor merged into textStyle.
 */
package app.ui.modifier

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText

class DiagonalLabelDrawer(
    val textLayoutResult: TextLayoutResult,
    val widthFactor: Float,
    val backgroundColor: Color,
    val offsetX: Float,
    val offsetY: Float,
    val stripeColor: Color,
    val textStyle: TextStyle,
    val textColor: Color,
    val textMeasurer: TextMeasurer,
    val text: String
) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) {
        val contentWidth = drawScope.size.width
        val contentHeight = drawScope.size.height

        // Measured text size in pixels, taken from the layout measured before drawing.
        val measuredTextWidth = textLayoutResult.size.width.toFloat()
        val measuredTextHeight = textLayoutResult.size.height.toFloat()

        // For example, text 100px wide with widthFactor 2 gives a 200px stripe.
        val stripeWidth = measuredTextWidth * widthFactor

        // The stripe is stripeWidth wide and 1.1 times the text height, flush with the right edge
        // and the top. A text 40px high gives a 44px tall stripe.
        val topRightSquare = Rect(
            offset = Offset(
                x = contentWidth - stripeWidth,
                y = 0f
            ),
            size = Size(stripeWidth, measuredTextHeight * 1.1f)
        )

        // The pivot below uses the square of this value, which equals stripeWidth / 2. A 200px
        // stripe gives sqrt(100) = 10, so the pivot is (contentWidth - 100, 100).
        val initStripeHeight = kotlin.math.sqrt(stripeWidth / 2f)
        // Content is drawn before the transform so the stripe paints on top of it.
        drawScope.drawContent()
        // Inside the 45° rotation, the half-alpha backdrop shifted by offsetX/offsetY is drawn
        // first, so the stripe covers it. The text is centred horizontally, (200 - 100) / 2 = 50px
        // in. It is placed vertically at top + (bottom - textHeight) / 2, for example (44 - 40) /
        // 2 = 2.
        drawScope.withTransform(
            transformBlock = {
                rotate(
                    degrees = 45f,
                    pivot = Offset(
                        x = (contentWidth - stripeWidth/2),
                        y = (initStripeHeight * initStripeHeight)
                    )

                )
            },
            drawBlock = {

                val stripeTopLeft = topRightSquare.topLeft + Offset(
                    offsetX,
                    offsetY
                )
                val stripeSize = topRightSquare.size

                drawRect(
                    color = backgroundColor,
                    topLeft = stripeTopLeft,
                    size = stripeSize,
                    alpha = 0.5f
                )
                drawRect(
                    color = stripeColor,
                    topLeft = topRightSquare.topLeft,
                    size = topRightSquare.size
                )
                val msg = text
                val textStyleWithColor = textStyle.copy(color = textColor)

                val textXPos = topRightSquare.left + (stripeWidth - measuredTextWidth) / 2f
                val textYPos = topRightSquare.top +
                    ((topRightSquare.bottom - measuredTextHeight) / 2f)

                drawText(
                    textMeasurer = textMeasurer,
                    text = msg,
                    topLeft = Offset(
                        textXPos,
                        textYPos
                    ),
                    style = textStyleWithColor
                )
            }
        )
    }
}
