/*
 * Suspend block with no suspension point: when run, it writes ActiveState or IdleState into a
 * captured MutableState, depending on a captured duration.
 */
package app.transfer;

import androidx.compose.runtime.MutableState;

import app.ui.components.ActiveState;
import app.ui.components.IdleState;
import app.ui.components.UiState2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateUpdateSuspend extends Vb.j implements Function2 {

    /**
     * Only the sign matters. For example, 1500 writes ActiveState, while 0 and -1 both write
     * IdleState.
     */
    public final long durationMs;
    public final MutableState stateHolder;

    @Override
    public final Object invokeSuspend(Object result) {
        Ub.a_2 suspended = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(result);
        // A positive duration selects the active state, otherwise the idle one.
        UiState2 uiState = durationMs > 0L ? ActiveState.INSTANCE : IdleState.INSTANCE;
        stateHolder.setValue(uiState);
        return Unit.INSTANCE;
    }

    public StateUpdateSuspend(long durationMs, MutableState stateHolder, Tb.c completion) {
        super(2, completion);
        this.durationMs = durationMs;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Tb.c create(Object value, Tb.c completion) {
        // create copies the duration and the state holder into a new instance, so every run writes
        // the same choice into the same holder.
        return new StateUpdateSuspend(durationMs, stateHolder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke creates an instance for this scope and completion and runs its body directly,
        // with Unit as the resumed result.
        return ((StateUpdateSuspend)create((nc.G_2)scope, (Tb.c)completion)).invokeSuspend(Unit.INSTANCE);
    }
}
