/*
 * Coroutine body that calls the transfer view model's restartTransfers() once and finishes with
 * Unit. create() builds a fresh instance around the given continuation, and invoke() runs that
 * instance's invokeSuspend with Unit.INSTANCE.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.billing.TransferViewModel;
import nc.G_2;
import Tb.c;
import Ub.a_2;
import Vb.j;
import Wd.q;

public final class ControllerReleaseCoroutine extends j implements Function2 {
    public final TransferViewModel controller;

    public ControllerReleaseCoroutine(TransferViewModel controller, c continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final c create(Object scope, c continuation) {
        ControllerReleaseCoroutine copy = new ControllerReleaseCoroutine(this.controller,
            continuation);
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ControllerReleaseCoroutine) this.create((G_2) scope,
            (c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineResult = a_2.COROUTINE_SUSPENDED;
        // q.h0 is applied to the incoming result before any work. The body never returns
        // COROUTINE_SUSPENDED, so it completes in one pass.
        q.h0(result);
        this.controller.restartTransfers();
        return Unit.INSTANCE;
    }
}
