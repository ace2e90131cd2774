/*
 * Holds the state of a suspended coroutine that creates a rewarded adapter. The saved objects,
 * network, parameters and label live here while it is suspended. On resumption invokeSuspend
 * records the result and calls the creator again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.MediationNetwork;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {142, 140}, m = "createRewardedAdapter", v = 2)
public final class CreateRewardedAdapterContinuation extends ContinuationImpl {
   public Object savedFirst;
   public Object savedSecond;
   public Object savedThird;
   public MediationNetwork network;
   public Map parameters;
   public int label;
   public Object result;
   public final AdapterCreator creator;

   public CreateRewardedAdapterContinuation(AdapterCreator creator, ContinuationImpl completion) {
      super(completion);
      this.creator = creator;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit on label marks a resumption, so the callee reuses this object and its saved
      // state instead of the null arguments.
      this.label |= Integer.MIN_VALUE;
      return this.creator.createRewarded(null, null, null, this);
   }
}
