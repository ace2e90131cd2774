/*
 * Coroutine body that checks a loading state. When the state reads false, it hands a new
 * LoadSelectedFilesLambda for the connection view model to J_2.D, together with W.A of that view
 * model, two nulls and 3. When the state reads true it does nothing. Either way it returns
 * Unit.INSTANCE right after.
 */
package app.transfer;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.W;
import app.billing.ConnectionViewModel;
import app.billing.LoadSelectedFilesLambda;
import nc.G_2;
import nc.J_2;
import Tb.c;
import Ub.a_2;
import Vb.j;
import Wd.q;

public final class LoadOnceCoroutine extends j implements Function2 {
    public final State loadingState;
    public final ConnectionViewModel presenter;

    public LoadOnceCoroutine(ConnectionViewModel presenter, State loadingState, c continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.loadingState = loadingState;
    }

    @Override
    public final c create(Object scope, c continuation) {
        LoadOnceCoroutine copy = new LoadOnceCoroutine(this.presenter,
            this.loadingState, continuation);
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadOnceCoroutine) this.create((G_2) scope,
            (c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineResult = a_2.COROUTINE_SUSPENDED;
        q.h0(result);
        // The state's value is cast to Boolean and unboxed, so a null value throws
        // NullPointerException and a value of another type throws ClassCastException.
        if (!(Boolean) this.loadingState.getValue()) {
            ConnectionViewModel viewModel = this.presenter;
            J_2.D(W.A(viewModel),
                null, null, new LoadSelectedFilesLambda(viewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
