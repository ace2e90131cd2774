/*
 * Calls one of three composable members of a captured BeforeYouBeginStep again, chosen by kind,
 * with updateChangedFlags(flags | 1) as the mask, and returns Unit.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubContentComposableLambda implements Function2 {

    /**
     * 0 runs Content and 1 runs BeforeYouBeginStepContent; any other value, including negatives,
     * runs BottomBarContent.
     */
    public final int kind;
    public final BeforeYouBeginStep owner;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer)changedArg).intValue();
        switch (kind) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.Content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.BeforeYouBeginStepContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.BottomBarContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The order is owner, flags, kind; swapping the two ints would change both the mask and the
     * member called.
     */
    public SubContentComposableLambda(BeforeYouBeginStep owner, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flags = flags;
    }
}
