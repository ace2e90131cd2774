/*
 * Restartable wrapper that re-runs ButtonsKt.IconButton with the variant, title, subtitle, size,
 * UI state, background brush, click callback and modifier captured at construction. Only the
 * composer from the first invoke argument is used; the second is ignored in favour of the stored
 * flags.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.unit.DpSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledCardContent implements Function2 {
    public final int variant;
    public final String title;
    public final Modifier modifier;
    public final String subtitle;
    public final DpSize size;
    public final UiState2 contents;
    public final Brush background;
    public final Function0 onClick;
    public final int changedFlags;
    public final int extraFlags;

    public TitledCardContent(int variant, String title, Modifier modifier, String subtitle, DpSize size, UiState2 contents, Brush background, Function0 onClick, int changedFlags, int extraFlags) {
        this.variant = variant;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.size = size;
        this.contents = contents;
        this.background = background;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Setting bit 1 forces the button to recompose on restart; extraFlags is passed unchanged
        // as the last argument, so the stored flag values must come from the original call.
        ButtonsKt.IconButton(this.variant, this.title, this.modifier, this.subtitle, this.size, this.contents, this.background, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
