/*
 * Holds the suspended state of SendErrors.reportError between resumptions: the label, a boolean
 * flag, one saved object and the resumed result.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendTypes.DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = { 71, 73 }, m = "reportError", v = 2)
public final class SendRequestContinuation extends SuspendTypes.Continuation2 {
  public boolean flag;
  public int label;
  public Object result;
  public Object savedA;
  public final SendErrors errorTracker;

  public SendRequestContinuation(SendErrors sendErrors, SuspendTypes.Continuation2 completion) {
    super(completion);
    this.errorTracker = sendErrors;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull Object obj) {
    this.result = obj;
    // OR sets the label's top bit while keeping its lower state bits; reportError is then
    // re-entered with null, false and this continuation, and its return value is passed through.
    this.label |= Integer.MIN_VALUE;
    return this.errorTracker.reportError(null, false, this);
  }
}
