/*
 * A pause-or-dispose result whose runPauseOrOnDisposeEffect does nothing, so pausing or disposing
 * runs no cleanup. The scope given to the constructor is not kept.
 */
package app.transfer;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class NoOpPauseEffectResult implements LifecyclePauseOrDisposeEffectResult {
    public NoOpPauseEffectResult(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
