/*
 * Restartable wrapper that re-runs either the checkbox or the radio button composable with the
 * same captured state, callback, modifier, colour set, colour and content. `kind` 0 selects the
 * checkbox and any other value the radio button. The untyped `data` field is cast to the
 * colour-set class the chosen target expects.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ForwardingSlotContent implements Function2 {
    // Selects which composable is recomposed
    public final int kind;

    public final boolean enabled;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final Object data;
    public final long color;
    public final Function2 content;
    public final int changedFlags;
    public final int extraFlags;

    public ForwardingSlotContent(boolean enabled, Function1 onValueChange, Modifier modifier, Object data, long color, Function2 content, int changedFlags, int extraFlags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.data = data;
        this.color = color;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // With kind 0, `data` must be a ColorSet2; with any other kind it must be a
        // RadioButtonColorSet, otherwise the cast throws ClassCastException.
        if (kind == 0) {
            Composer composer = (Composer) obj;
            // The forced bit is added to the stored changed flags so the checkbox body runs on
            // restart; the extra flags pass through unchanged.
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            Function2 content = this.content;
            int extra = this.extraFlags;
            CheckboxKt2.checkbox(this.enabled, this.onValueChange, this.modifier, (ColorSet2) this.data, this.color, content, composer, updateChangedFlags, extra);
        }
        else {
            Composer composer = (Composer) obj;
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            Function2 content = this.content;
            int extra = this.extraFlags;
            RadioButtonComponents.radioButton(this.enabled, this.onValueChange, this.modifier, (RadioButtonColorSet) this.data, this.color, content, composer, updateChangedFlags, extra);
        }
        return Unit.INSTANCE;
    }
}
