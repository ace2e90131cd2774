/*
 * Holds the state of a suspended waterfall resolution. Four saved objects, a runner and a name are
 * kept with the label while it waits. On resumption it records the result and calls loadWaterfall
 * on the runner again with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.CustomProperties;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {65, 68, 66}, m = "invoke", v = 2)
public final class ResolveWaterfallContinuation extends ContinuationImpl {
   public Object savedFirst;
   public Object savedSecond;
   public Object savedThird;
   public Object savedFourth;
   public WaterfallRunner savedRunner;
   public String savedName;
   public int label;
   public Object result;
   public final WaterfallRunner runner;

   public ResolveWaterfallContinuation(WaterfallRunner runner, ContinuationImpl completion) {
      super(completion);
      this.runner = runner;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit on label lets the callee tell a resumption from a fresh call and pick up the
      // state saved here instead of the null arguments.
      this.label |= Integer.MIN_VALUE;
      return this.runner.loadWaterfall((AdLifecycle)null, (MediationDataBundle)null, (CustomProperties)null, this);
   }
}
