/*
 * Coroutine body that, with no condition, hands a new TransferCapacityLambda for the connection
 * view model to J_2.D, along with W.A of that view model, two nulls and 3. It then returns
 * Unit.INSTANCE.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.W;
import app.billing.ConnectionViewModel;
import app.billing.TransferCapacityLambda;
import nc.G_2;
import nc.J_2;
import Tb.c;
import Ub.a_2;
import Vb.j;
import Wd.q;

public final class ReloadCoroutine extends j implements Function2 {
    public final ConnectionViewModel presenter;

    public ReloadCoroutine(ConnectionViewModel viewModel, c continuation) {
        super(2, continuation);
        this.presenter = viewModel;
    }

    @Override
    public final c create(Object scope, c continuation) {
        ReloadCoroutine copy = new ReloadCoroutine(this.presenter, continuation);
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReloadCoroutine) this.create((G_2) scope,
            (c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineResult = a_2.COROUTINE_SUSPENDED;
        q.h0(result);
        ConnectionViewModel viewModel = this.presenter;
        // Unlike the load coroutine, no state is checked first, so every run builds and passes
        // another TransferCapacityLambda.
        J_2.D(W.A(viewModel),
            null, null, new TransferCapacityLambda(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
