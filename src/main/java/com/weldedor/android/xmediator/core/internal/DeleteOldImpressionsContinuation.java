/*
 * Holds the state of a suspended deletion of old impressions, including the timestamp, while it
 * waits. On resumption it calls deleteOlderThan again with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository", f = "RoomImpressionEventRepository.kt", l = {157}, m = "deleteOldImpressions", v = 2)
public final class DeleteOldImpressionsContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final RoomImpressionRepository repository;
   public long timestamp;

   public DeleteOldImpressionsContinuation(RoomImpressionRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Follows the coroutine resume convention: the sign bit on label marks this call as the
      // continuation of the state saved in this object.
      return this.repository.deleteOlderThan(0L, this);
   }
}
