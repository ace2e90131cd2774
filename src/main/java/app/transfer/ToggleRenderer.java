/*
 * Holds a nearby device selection screen, its saved change flags and a mode, and on invoke re-runs
 * one of two composables of that screen. The int handed to invoke is unboxed and dropped.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the device-select screen: mode 0 redraws Content(), any other mode redraws
 * BottomBarContent().
 */
public final class ToggleRenderer implements Function2 {
    public final int mode;
    public final SelectNearbyDeviceStepScreen host;
    public final int flags;

    /**
     * The mode is the third argument, after host and flags.
     */
    public ToggleRenderer(SelectNearbyDeviceStepScreen host, int flags, int m) {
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
            // In both branches the mask is the saved flags with bit 0 set, passed through
            // updateChangedFlags. Only the method called differs.
            int mask = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            this.host.BottomBarContent(composer, mask);
            return Unit.INSTANCE;
        } else {
            int mask = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            this.host.Content(composer, mask);
            return Unit.INSTANCE;
        }
    }
}
