/*
 * Holds a button's colours, text style and paddings. The composable factory fills in any omitted
 * argument from the Material theme or the shared button constants.
 */
package app.ui.components

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

class ButtonStyle(
    val colors: ButtonColors,
    val textStyle: TextStyle,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
) {
    companion object {
        /**
         * Must be called during composition, because its defaults read ButtonDefaults and
         * MaterialTheme; horizontal padding defaults to ButtonIconSize and vertical padding to
         * ButtonSpacing.
         */
        @Composable
        fun style(
            colors: ButtonColors = ButtonDefaults.buttonColors(),
            textStyle: TextStyle = MaterialTheme.typography.titleMedium,
            horizontalPadding: Dp = ButtonIconSize,
            verticalPadding: Dp = ButtonSpacing,
        ) = ButtonStyle(
            colors,
            textStyle,
            horizontalPadding,
            verticalPadding,
        )
    }
}
