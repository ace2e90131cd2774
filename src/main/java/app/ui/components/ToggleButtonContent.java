/*
 * Restartable wrapper that re-invokes SwitchKt2.Switch with the captured checked state, change
 * callback, modifier and three colours. Invoking it takes the composer from the first argument and
 * ignores the second.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleButtonContent implements Function2 {
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final long checkedColor;
    public final long uncheckedColor;
    public final long checkmarkColor;
    public final int changedFlags;

    public ToggleButtonContent(boolean checked, Function1 onCheckedChange, Modifier modifier, long checkedColor, long uncheckedColor, long checkmarkColor, int changedFlags) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        this.checkmarkColor = checkmarkColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The forced bit is OR-ed into the saved changed flags so the switch executes on restart;
        // because the state is captured, a new wrapper is needed whenever `checked` or the colours
        // change.
        SwitchKt2.Switch(this.checked, this.onCheckedChange, this.modifier, this.checkedColor, this.uncheckedColor, this.checkmarkColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
