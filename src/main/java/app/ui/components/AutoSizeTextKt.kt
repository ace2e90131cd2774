package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    textAlign: TextAlign,
    fontWeight: FontWeight,
    style: TextStyle,
    ) {

    // Keyed on the inputs, so a change of text or style starts again from the full size.
    val resizedTextStyle = remember(text, style, color, fontWeight) {
        mutableStateOf(
            style.copy(color = color, fontWeight = fontWeight))
    }
    var shouldDraw by remember(text, style, color, fontWeight) {
        mutableStateOf(false)
    }

    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Drawing is suppressed until a layout fits, hiding the intermediate oversized frames.
            if (shouldDraw) {
                drawContent()
            }
        },
        textAlign = textAlign,
        softWrap = false,
        // Shrinks the font while the text overflows and only draws it once it fits
        onTextLayout = { result ->
            if (result.didOverflowWidth) {
                // Each overflowing layout shrinks the size by 10% and triggers another layout,
                // e.g. 20sp, 18sp, 16.2sp, until the single line fits.
                resizedTextStyle.value = resizedTextStyle.value.copy(fontSize = resizedTextStyle.value.fontSize * 0.9)
            } else {
                shouldDraw = true
            }
        },
        style = resizedTextStyle.value
    )
}
