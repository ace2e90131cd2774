/*
 * Coroutine body that resumes a pending transfer when conditions allow. When run, it reads both
 * states and calls resumeTransferIfNeeded only if the visible state is true and the auth state
 * holds no ConnectedDevice. It never suspends and returns Unit.
 */
package app.transfer;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import devices.ConnectedDevice;
import billing.TransferViewModel;

public final class StateObserverCoroutine extends SuspendLambda implements Function2 {

    public final TransferViewModel viewModel;
    public final State visibleState;
    public final State authState;


    public StateObserverCoroutine(TransferViewModel viewModel, State visibleState, State authState, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.visibleState = visibleState;
        this.authState = authState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a fresh instance via create and runs it at once with Unit as the
        // incoming result.
        return ((StateObserverCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the captured view model and the two states are
        // copied over.
        Continuation continuation = (Continuation) (new StateObserverCoroutine(this.viewModel, this.visibleState, this.authState, completion));
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the incoming result carries a failure, before any state is read.
        ResultKt.throwOnFailure(result);
        // Example: visible true and no device calls resume; visible false or any device skips it.
        // A null visible value throws when unboxed.
        if ((Boolean) this.visibleState.getValue() && (ConnectedDevice) this.authState.getValue() == null) {
            this.viewModel.resumeTransferIfNeeded();
        }

        return Unit.INSTANCE;
    }
}
