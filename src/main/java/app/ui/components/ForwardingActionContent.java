/*
 * Restartable wrapper that re-runs one of two composables with the same captured click callback,
 * modifier and flags. The integer `kind` picks the target: 0 draws LinearProgressBar, and every
 * other value draws the paywall close button. The composer arrives as the first invoke argument
 * and the second argument is ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.elvizo.presentation.NativePaywallComposables;

public final class ForwardingActionContent implements Function2 {
    // Selects which composable is recomposed
    public final int kind;

    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;
    public final int extraFlags;

    public ForwardingActionContent(Function0 onClick, Modifier modifier, int changedFlags, int extraFlags, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is tested, so any nonzero kind, including negative values, takes the close-button
        // path.
        if (kind == 0) {
            // Setting the lowest bit marks the call as forced, so the target composable runs its
            // body instead of skipping because nothing appears changed.
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
            Modifier modifier = this.modifier;
            int extraFlags = this.extraFlags;
            LinearProgressBarKt.LinearProgressBar(this.onClick, modifier, (Composer) obj, updateChangedFlags, extraFlags);
            return Unit.INSTANCE;
        }
        else {
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
            Modifier modifier = this.modifier;
            int extraFlags = this.extraFlags;
            NativePaywallComposables.closeButton(this.onClick, modifier, (Composer) obj, updateChangedFlags, extraFlags);
            return Unit.INSTANCE;
        }
    }
}
