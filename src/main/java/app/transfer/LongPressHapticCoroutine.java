/*
 * Plays a single long-press haptic and records that it did so in a shared MutableState holding a
 * Boolean. The flag is checked first and set to true right after the feedback. Further runs with
 * the same state therefore stay silent until something else resets it to false.
 */
package app.transfer;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nc.CoroutineScope;

import Tb.Continuation;

import Ub.CoroutineSingletons;

import Vb.SuspendLambda;

public final class LongPressHapticCoroutine extends SuspendLambda implements Function2 {

  public final MutableState stateObject;
  public final HapticFeedback hapticObject;

  public LongPressHapticCoroutine(
      MutableState mutableState, HapticFeedback hapticFeedback, Continuation continuation) {
    super(2, continuation);
    this.stateObject = mutableState;
    this.hapticObject = hapticFeedback;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    LongPressHapticCoroutine copy = new LongPressHapticCoroutine(this.stateObject, this.hapticObject, continuation);
    return copy;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    return ((LongPressHapticCoroutine) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Wd.q.h0(obj);
    // The state must hold a non-null Boolean; null fails on unboxing.
    boolean value = (boolean) this.stateObject.getValue();
    if (!value) {
      int longPress = HapticFeedbackType.Companion.getLongPress_5zf0vsI();
      this.hapticObject.performHapticFeedback_CdsT49E(longPress);
      // Setting the flag only after the haptic call is what stops a second run from repeating the
      // feedback.
      this.stateObject.setValue(Boolean.TRUE);
    }
    return Unit.INSTANCE;
  }
}
