/*
 * Holds the state of a suspended SdkInitializer.logInitSuccess call between resumptions: the saved
 * message and builder, the last result and a label. When resumed, invokeSuspend stores the
 * incoming result, sets the label's top bit and calls logInitSuccess again with this same object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = 431, m = "logInitMessageSuccess", v = 2)
public final class LogInitMessageSuccessContinuation extends Vb.c {
   public String message;
   public StringBuilder builder;
   public Object result;
   public int label;
   public final SdkInitializer initializer;

   public LogInitMessageSuccessContinuation(SdkInitializer initializer, Vb.c completion) {
      super(completion);
      this.initializer = initializer;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // sign bit marks a resumed call for the suspending function
      this.label |= 0x80000000;
      return SdkInitializer.logInitSuccess(this.initializer, this);
   }
}
