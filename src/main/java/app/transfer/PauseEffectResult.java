/*
 * Pause-or-dispose result whose effect does nothing when run; the constructor takes the effect
 * scope but keeps no reference to it.
 */
package app.transfer;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class PauseEffectResult implements LifecyclePauseOrDisposeEffectResult {
    @Override
    public final void runPauseOrOnDisposeEffect() {
    }

    public PauseEffectResult(LifecycleResumePauseEffectScope scope) {
    }
}
