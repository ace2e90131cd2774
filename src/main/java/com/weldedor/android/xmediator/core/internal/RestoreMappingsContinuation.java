/*
 * Holds the suspended state of the mapping service's restoreMappings coroutine. That state is the
 * last resumed result and the state-machine label, plus the service it resumes.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   v = 2,
   f = "MediationNetworkMappingService.kt",
   l = {33},
   i = {},
   s = {},
   n = {},
   m = "restoreMappings",
   c = "com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService"
)
public final class RestoreMappingsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MediationNetworkMappingService service;

   public RestoreMappingsContinuation(MediationNetworkMappingService service, ContinuationImpl completion) {
      super(completion);
      this.service = service;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Setting the label's sign bit before calling back into restoreMappings marks a resumption,
      // so the call proceeds from the state saved here rather than from scratch.
      this.label |= Integer.MIN_VALUE;
      return this.service.restoreMappings(this);
   }
}
