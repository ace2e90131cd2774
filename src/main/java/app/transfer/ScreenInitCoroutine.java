/*
 * Coroutine body that first puts a new LoadingState into the shared MutableState. It then builds a
 * ViewModelCoroutine for the TransferViewModel and hands it to nc.J_2.D with the model's
 * screenModelScope and wc.e.d. It never suspends, so a single invokeSuspend call finishes it, and
 * create rebinds the captured model and state to a new continuation.
 */
package app.transfer;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.billing.TransferViewModel;
import app.billing.ViewModelCoroutine;

import app.ui.components.LoadingState;

import app.util2.AppUtils;

import nc.CoroutineScope;

import Tb.Continuation;

import Ub.CoroutineSingletons;

import Vb.SuspendLambda;

public final class ScreenInitCoroutine extends SuspendLambda implements Function2 {

  public final TransferViewModel modelObject;
  public final MutableState stateObject;

  public ScreenInitCoroutine(
      TransferViewModel viewModel,
      MutableState mutableState,
      Continuation continuation) {
    super(2, continuation);
    this.modelObject = viewModel;
    this.stateObject = mutableState;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    ScreenInitCoroutine copy =
        new ScreenInitCoroutine(this.modelObject, this.stateObject, continuation);
    return copy;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    return ((ScreenInitCoroutine) create((CoroutineScope) p0, (Continuation) p1))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Wd.q.h0(obj);
    // The state is written before the hand-off, so it has already changed even if the call after
    // it throws.
    this.stateObject.setValue(new LoadingState(null, null, 3, null));
    TransferViewModel viewModel = this.modelObject;
    ViewModelCoroutine coroutine = new ViewModelCoroutine(viewModel, null);
    nc.J_2.D(
        AppUtils.screenModelScope(viewModel),
        wc.e.d,
        null,
        coroutine,
        2);
    return Unit.INSTANCE;
  }
}
