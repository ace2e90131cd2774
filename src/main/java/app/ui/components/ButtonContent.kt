/*
 * Row content for a button: when the composer invokes it inside a row, it centres
 * DefaultButtonContent vertically and passes it the state, label, optional leading and trailing
 * icons and the style's text style. When nothing it depends on has changed, it skips the whole
 * group instead.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.functions.Function3Type

class ButtonContent(
    val content: UiState2,
    val text: String,
    val leadingIcon: Function2<Composer?, Int?, Unit>?,
    val trailingIcon: Function2<Composer?, Int?, Unit>?,
    val style: ButtonStyle,
) : Function3Type<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // The scope's change bits are filled in from the composer only when the caller left both
        // of them unset.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 19 != 18, dirty and 1)) {
            val modifier = with(scope) { Modifier.align(Alignment.CenterVertically) }
            val textStyle = style.textStyle
            DefaultButtonContent(
                modifier,
                content,
                text,
                leadingIcon,
                trailingIcon,
                textStyle,
                composer,
                0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
