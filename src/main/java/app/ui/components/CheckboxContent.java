/*
 * Draws the checkbox box as a composable body: after the skip check it builds a sized, rounded,
 * clickable-feedback modifier and hands a cached drawing callback to a Canvas. All state comes
 * from the six final fields set in the constructor, so each recomposition with new values needs a
 * new instance. The drawing logic itself lives in CheckboxDrawer; this class only decides when
 * that drawer is rebuilt.
 */
package app.ui.components;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.Indication;
import androidx.compose.foundation.IndicationKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CheckboxContent implements Function2 {
    public final long color;
    public final MutableInteractionSource interactionSource;
    public final Indication indication;
    public final boolean checked;
    public final long checkedColor;
    public final long uncheckedColor;

    public CheckboxContent(long color, MutableInteractionSource interactionSource, Indication indication, boolean checked, long checkedColor, long uncheckedColor) {
        this.color = color;
        this.interactionSource = interactionSource;
        this.indication = indication;
        this.checked = checked;
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The low two bits of the changed mask equal to 2 mean the caller's inputs are unchanged,
        // so the body is skipped; the lowest bit is passed as the force flag, which overrides that
        // skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2069716256, changed, -1, "com.examplevendor.phoneswitch.presentation.component.Checkbox.<anonymous> (Checkbox.kt:91)");
            }
            // The order matters: the box is sized by the packed value held in `color`, then
            // clipped to a 6 dp rounded shape, and only then given the indication, so press
            // feedback is drawn inside the rounded clip rather than over the square bounds.
            Modifier modifier = IndicationKt.indication(ClipKt.clip(SizeKt.size_6HolHcs(Modifier.Companion, this.color), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(6))), this.interactionSource, this.indication);
            boolean isChecked = this.checked;
            // The drawer is rebuilt on first composition or when `checked` or `checkedColor`
            // changes; otherwise the remembered instance is reused across recompositions.
            boolean anyChanged = composer.changed(isChecked) | composer.changed(this.checkedColor);
            Object remembered = composer.rememberedValue();
            if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new CheckboxDrawer(this.checked, this.checkedColor, this.uncheckedColor);
                composer.updateRememberedValue(remembered);
            }
            // The remembered value is cast to Function1 because Canvas expects a draw-scope
            // callback; it must always be a CheckboxDrawer stored above.
            CanvasKt.Canvas(modifier, (Function1) remembered, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
