/*
 * Suspend block with no suspension point: when run, it calls TransferViewModel.refresh once and
 * completes with Unit.
 */
package app.transfer;

import app.billing.TransferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenRefreshLambda extends Vb.j implements Function2 {

    public final TransferViewModel model;

    @Override
    public final Object invokeSuspend(Object result) {
        Ub.a_2 suspended = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(result);
        model.refresh();
        return Unit.INSTANCE;
    }

    public ScreenRefreshLambda(TransferViewModel model, Tb.c completion) {
        super(2, completion);
        this.model = model;
    }

    @Override
    public final Tb.c create(Object value, Tb.c completion) {
        // Each run gets a new instance that holds the same view model and the new completion.
        return new ScreenRefreshLambda(model, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds an instance for the given scope and completion and runs its body directly,
        // with Unit as the resumed result.
        return ((ScreenRefreshLambda)create((nc.G_2)scope, (Tb.c)completion)).invokeSuspend(Unit.INSTANCE);
    }
}
