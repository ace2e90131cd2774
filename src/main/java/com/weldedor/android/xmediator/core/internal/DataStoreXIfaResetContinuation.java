/*
 * Holds the state of a suspended reset on the storage. On resumption it records the result and
 * calls reset again with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider", f = "DataStoreXIfaProvider.kt", l = {38}, m = "reset", v = 2)
public final class DataStoreXIfaResetContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final XifaStorage storage;

   public DataStoreXIfaResetContinuation(XifaStorage storage, ContinuationImpl completion) {
      super(completion);
      this.storage = storage;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit on label tells reset that this is a resumption, so it continues from this
      // object rather than starting over.
      this.label |= Integer.MIN_VALUE;
      return this.storage.reset(this);
   }
}
