/*
 * Coroutine body that reads the current connection state through the view model's observe use
 * case. Only when that value is non-null does it run the stop-all-connections use case. create()
 * and invoke() build and start a fresh instance around each continuation.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.billing.ConnectionViewModel;
import app.devices.ConnectedDevice;
import nc.G_2;
import Tb.c;
import Ub.a_2;
import Vb.j;
import Wd.q;

public final class ReleaseIfPresentCoroutine extends j implements Function2 {
    public final ConnectionViewModel presenter;

    public ReleaseIfPresentCoroutine(ConnectionViewModel viewModel, c continuation) {
        super(2, continuation);
        this.presenter = viewModel;
    }

    @Override
    public final c create(Object scope, c continuation) {
        ReleaseIfPresentCoroutine copy = new ReleaseIfPresentCoroutine(
            this.presenter, continuation);
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReleaseIfPresentCoroutine) this.create((G_2) scope,
            (c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineResult = a_2.COROUTINE_SUSPENDED;
        q.h0(result);
        ConnectionViewModel viewModel = this.presenter;
        // execute() is called again on every run. Its state value is cast to ConnectedDevice, so a
        // value of another type throws ClassCastException.
        if (((ConnectedDevice) viewModel.observeConnectionStateUseCase
                .execute().state.getValue()) != null) {
            viewModel.stopAllConnectionsUseCase.execute();
        }
        return Unit.INSTANCE;
    }
}
