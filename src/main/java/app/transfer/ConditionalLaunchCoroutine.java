/*
 * Coroutine body that reads a Compose State holding a ResultState. Only when that value is null
 * does it build a SelectDeviceCoroutine2 for the captured ScreenController and pass it to nc.J_2.D
 * with the captured scope. create builds a fresh copy bound to the given continuation, and invoke
 * chains create and invokeSuspend. The body never suspends, so a single invokeSuspend call
 * finishes it.
 */
package app.transfer;

import androidx.compose.runtime.State;

import app.model.ResultState;
import app.paging.ScreenController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nc.CoroutineScope;

import Tb.Continuation;

import Ub.CoroutineSingletons;

import Vb.SuspendLambda;

public final class ConditionalLaunchCoroutine extends SuspendLambda implements Function2 {

  public final CoroutineScope coroutineScopeObject;
  public final State stateObject;
  public final ScreenController screenControllerObject;

  public ConditionalLaunchCoroutine(
      CoroutineScope coroutineScope,
      State state,
      ScreenController screenController,
      Continuation continuation) {
    super(2, continuation);
    this.coroutineScopeObject = coroutineScope;
    this.stateObject = state;
    this.screenControllerObject = screenController;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    State state = this.stateObject;
    ScreenController screenController = this.screenControllerObject;
    ConditionalLaunchCoroutine copy =
        new ConditionalLaunchCoroutine(this.coroutineScopeObject, state, screenController, continuation);
    return copy;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    return ((ConditionalLaunchCoroutine) create(
            (CoroutineScope) p0, (Continuation) p1))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Wd.q.h0(obj);
    ResultState success = (ResultState) this.stateObject.getValue();
    // A non-null result skips the hand-off entirely, so a run after a result has arrived does
    // nothing.
    if (success == null) {
      SelectDeviceCoroutine2 coroutine = new SelectDeviceCoroutine2(this.screenControllerObject, null);
      nc.J_2.D(this.coroutineScopeObject, null, null, coroutine, 3);
    }
    return Unit.INSTANCE;
  }
}
