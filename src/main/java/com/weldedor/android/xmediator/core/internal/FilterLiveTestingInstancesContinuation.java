/*
 * Holds the state of a suspended live-testing filter over waterfall instances and keeps the
 * instance list while it waits. On resumption it calls filterLiveTestingInstances again with
 * itself.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {133}, m = "filterLiveTestingInstances", v = 2)
public final class FilterLiveTestingInstancesContinuation extends ContinuationImpl {
   public List instances;
   public int label;
   public Object result;
   public final WaterfallInstanceResolver resolver;

   public FilterLiveTestingInstancesContinuation(WaterfallInstanceResolver resolver, ContinuationImpl completion) {
      super(completion);
      this.resolver = resolver;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit on label flags a resumption, so the call passes null for the list and relies
      // on the state kept here.
      this.label |= Integer.MIN_VALUE;
      return this.resolver.filterLiveTestingInstances((List) null, this);
   }
}
