/*
 * Holds the suspended state of the initializer's logInAppTestingNetwork coroutine. That state is
 * the last resumed result and the state-machine label.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   v = 2,
   f = "Initialize.kt",
   l = {302},
   i = {},
   s = {},
   n = {},
   m = "logInAppTestingNetwork",
   c = "com.drabenex.xmediator.core.domain.initialization.Initialize"
)
public final class LogInAppTestingContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Initialize initializer;

   public LogInAppTestingContinuation(Initialize initializer, ContinuationImpl completion) {
      super(completion);
      this.initializer = initializer;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit on label flags this continuation as resuming, so logInAppTestingNetwork picks
      // up from the state held here instead of beginning again.
      this.label |= Integer.MIN_VALUE;
      return this.initializer.logInAppTestingNetwork(this);
   }
}
