/*
 * Calls one of five composable members of a captured TransferFailedStep again, chosen by kind. The
 * mask passed on is the captured flags with bit 0 set, run through updateChangedFlags. Apart from
 * the member called, all five branches do the same steps and return Unit.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableUpdateLambda implements Function2 {

    /**
     * 0 runs bottomBarContent, 1 bottomBarPreview, 2 contentPreview and 3 content; any other
     * value, negative ones included, runs transferFailedContent.
     */
    public final int kind;
    public final TransferFailedStep owner;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer)changedArg).intValue();
        switch (kind) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.bottomBarContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.bottomBarPreview(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.contentPreview(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.transferFailedContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The parameter order is owner, flags, kind. Swapping the two ints would both change the mask
     * and select a different member.
     */
    public ComposableUpdateLambda(TransferFailedStep owner, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flags = flags;
    }
}
