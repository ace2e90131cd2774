/*
 * Calls one of three composable members of a captured UseCaseStep again, chosen by kind, with the
 * captured mask passed through updateChangedFlags(flags | 1).
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposableLambda implements Function2 {

    /**
     * 0 runs content and 1 runs bottomBarContent; every other value, including negatives, runs
     * screenContent.
     */
    public final int kind;
    public final UseCaseStep owner;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer)changedArg).intValue();
        switch (kind) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.bottomBarContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                owner.screenContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * flags is the mask from the original call; kind comes last.
     */
    public ContentComposableLambda(UseCaseStep owner, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flags = flags;
    }
}
