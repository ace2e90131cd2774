/*
 * Captures every argument of one UseCaseStep.UseCaseButton call so that the button can be composed
 * again later through the Function2 (composer, changed) shape; invoke replays that call with the
 * captured values.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposableLambda implements Function2 {

    public final UseCaseStep owner;
    public final Modifier modifier;
    public final int flags;
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * changedFlags is the change mask from the original call, and extraFlags is passed through
     * unchanged as the final argument.
     */
    public final int changedFlags;
    public final int extraFlags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        owner.UseCaseButton(modifier, flags, text, enabled, onClick, composer, updateChangedFlags, extraFlags);
        return Unit.INSTANCE;
    }

    public ButtonComposableLambda(UseCaseStep owner, Modifier modifier, int flags, String text, boolean enabled, Function0 onClick, int changedFlags, int extraFlags) {
        this.owner = owner;
        this.modifier = modifier;
        this.flags = flags;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }
}
