/*
 * Holds a delete-duplicates content host, its saved change flags and a mode, and on invoke re-runs
 * one of the host's two composable calls with a Composer. The int passed to invoke is unboxed and
 * discarded.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the delete-duplicates content: mode 0 redraws l(), any other mode redraws
 * Content().
 */
public final class ActionRenderer implements Function2 {
    public final int mode;
    public final DeleteDuplicatesSelectionStepContent host;
    public final int flags;

    /**
     * The mode comes last, after the host and the flags.
     */
    public ActionRenderer(DeleteDuplicatesSelectionStepContent host, int flags, int m) {
        this.mode = m;
        this.host = host;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        if (mode != 0) {
            // Both branches set bit 0 on the saved flags and pass the result through
            // updateChangedFlags, so the redraw uses this object's own flags rather than the
            // caller's int.
            int mask = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            this.host.Content(composer, mask);
            return Unit.INSTANCE;
        } else {
            int mask = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            this.host.l(composer, mask);
            return Unit.INSTANCE;
        }
    }
}
