/*
 * Coroutine body that checks whether the TaskState held in a PresenterState's duplicateSelector is
 * prepared. If it is not, the body passes a new PresenterCoroutine for that same PresenterState to
 * nc.J_2.D along with the presenter's screenModelScope. It never suspends, so one invokeSuspend
 * call completes it, and create rebinds the captured state to a new continuation.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.billing.PresenterCoroutine;
import app.billing.PresenterState;

import app.calendar2.TaskState;

import app.util2.AppUtils;

import nc.CoroutineScope;

import Tb.Continuation;

import Ub.CoroutineSingletons;

import Vb.SuspendLambda;

public final class LoadIfIdleCoroutine extends SuspendLambda implements Function2 {

  public final PresenterState presenterStateObject;

  public LoadIfIdleCoroutine(
      PresenterState presenterState, Continuation continuation) {
    super(2, continuation);
    this.presenterStateObject = presenterState;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    LoadIfIdleCoroutine copy = new LoadIfIdleCoroutine(this.presenterStateObject, continuation);
    return copy;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    return ((LoadIfIdleCoroutine) create((CoroutineScope) p0, (Continuation) p1))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Wd.q.h0(obj);
    PresenterState presenterState = this.presenterStateObject;
    // duplicateSelector must hold a TaskState; any other type fails here with ClassCastException.
    TaskState taskState = (TaskState) presenterState.duplicateSelector;
    // Once prepared is true, later runs skip the hand-off.
    if (!taskState.prepared) {
      nc.J_2.D(
          AppUtils.screenModelScope(presenterState),
          null,
          null,
          new PresenterCoroutine(presenterState, null),
          3);
    }
    return Unit.INSTANCE;
  }
}
