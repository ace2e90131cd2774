/*
 * Restartable wrapper that re-runs RewardProgressBar with the captured modifier, enabled flag,
 * count, weight and change callback. The composer comes in as the first invoke argument; the
 * second argument is ignored, and the stored changed and extra flags are used instead.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModifiedCallWrapper implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final int count;
    public final float weight;
    public final Function1 onChange;
    public final int changedFlags;
    public final int extraFlags;

    public ModifiedCallWrapper(Modifier modifier, boolean enabled, int count, float weight, Function1 onChange, int changedFlags, int extraFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.count = count;
        this.weight = weight;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The changed flags get bit 1 set so the progress bar executes on restart rather than
        // reusing its last result; the extra flags, passed last, are forwarded untouched. Argument
        // order must match the RewardProgressBar signature exactly.
        RewardProgressBar.RewardProgressBar(this.modifier, this.enabled, this.count, this.weight, this.onChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
