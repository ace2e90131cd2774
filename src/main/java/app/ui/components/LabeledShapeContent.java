/*
 * Restartable wrapper that re-invokes TransferHistoryCardKt.StorageTypeIndicator with the two
 * labels, shape, colour and modifier captured when it was built. Invoking it takes the composer
 * from the first argument and ignores the second.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledShapeContent implements Function2 {
    public final String label;
    public final String secondaryLabel;
    public final Shape shape;
    public final long color;
    public final Modifier modifier;
    public final int changedFlags;

    public LabeledShapeContent(String label, String secondaryLabel, Shape shape, long color, Modifier modifier, int changedFlags) {
        this.label = label;
        this.secondaryLabel = secondaryLabel;
        this.shape = shape;
        this.color = color;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Adding bit 1 to the stored flags forces the indicator to recompose instead of skipping;
        // the remaining flag bits are passed on from the original call.
        TransferHistoryCardKt.StorageTypeIndicator(this.label, this.secondaryLabel, this.shape, this.color, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
