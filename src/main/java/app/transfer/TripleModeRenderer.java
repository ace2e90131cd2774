/*
 * Keeps a nearby device search step, its saved change flags and a mode. On invoke it re-runs one
 * of three composables of that step, and the int argument is unboxed and discarded.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the search step: mode 0 redraws Content(), mode 1 redraws BottomBarContent(),
 * and every other value redraws ScreenContent().
 */
public final class TripleModeRenderer implements Function2 {
    public final int mode;
    public final SearchNearbyDevicesStep host;
    public final int flags;

    /**
     * The mode comes last, after host and flags. For example, mode 2 and mode -1 both reach
     * ScreenContent().
     */
    public TripleModeRenderer(SearchNearbyDevicesStep host, int flags, int m) {
        this.mode = m;
        this.host = host;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Every branch computes the mask the same way: the saved flags with bit 0 set, passed
        // through updateChangedFlags. Only the called method changes.
        int mask;
        if (mode != 0) {
            if (mode != 1) {
                mask = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                this.host.ScreenContent(composer, mask);
                return Unit.INSTANCE;
            } else {
                mask = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                this.host.BottomBarContent(composer, mask);
                return Unit.INSTANCE;
            }
        } else {
            mask = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            this.host.Content(composer, mask);
            return Unit.INSTANCE;
        }
    }
}
