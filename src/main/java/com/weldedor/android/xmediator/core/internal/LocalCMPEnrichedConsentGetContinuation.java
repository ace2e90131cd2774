/*
 * Holds the suspended state of the consent repository's get coroutine. That state is the last
 * resumed result and the state-machine label, together with the repository it resumes.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   v = 2,
   f = "LocalCMPEnrichedConsentRepository.kt",
   l = {12},
   i = {},
   s = {},
   n = {},
   m = "get",
   c = "com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository"
)
public final class LocalCMPEnrichedConsentGetContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final LocalCMPEnrichedConsentRepository provider;

   public LocalCMPEnrichedConsentGetContinuation(LocalCMPEnrichedConsentRepository provider, ContinuationImpl completion) {
      super(completion);
      this.provider = provider;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Setting the label's sign bit before re-entering get marks this call as a resumption. get
      // then continues from this object's saved state rather than starting a new call.
      this.label |= Integer.MIN_VALUE;
      return this.provider.get(this);
   }
}
