/*
 * Coroutine body that reads the PickedFile held in a MutableState and, when one is present, passes
 * it to the stored callback; a null value leaves the callback uncalled. It never suspends, and
 * create rebinds the captured state and callback to a new continuation. Its constructor takes the
 * continuation first, unlike the other coroutine classes in this package shown here.
 */
package app.transfer;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model.PickedFile;

import nc.CoroutineScope;

import Tb.Continuation;

import Ub.CoroutineSingletons;

import Vb.SuspendLambda;

public final class StateObserverCoroutine2 extends SuspendLambda implements Function2 {

  public final MutableState stateObject;
  public final Function1 function1Object;

  public StateObserverCoroutine2(
      Continuation continuation,
      MutableState mutableState,
      Function1 function1) {
    super(2, continuation);
    this.stateObject = mutableState;
    this.function1Object = function1;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    Continuation copy =
        new StateObserverCoroutine2(continuation, this.stateObject, this.function1Object);
    return copy;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    return ((StateObserverCoroutine2) create((CoroutineScope) p0, (Continuation) p1))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Wd.q.h0(obj);
    // The value must be a PickedFile or null; any other type fails with ClassCastException.
    PickedFile fileMeta = (PickedFile) this.stateObject.getValue();
    if (fileMeta != null) {
      this.function1Object.invoke(fileMeta);
    }
    return Unit.INSTANCE;
  }
}
