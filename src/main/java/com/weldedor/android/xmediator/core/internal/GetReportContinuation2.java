/*
 * Holds the suspended state of the repository's getReport coroutine. That state is the captured
 * session id, the last resumed result and the state-machine label.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This metadata ties the state object back to its Kotlin source location for stack traces and
 * debuggers.
 */
@DebugMetadata(
   v = 2,
   f = "RoomSegmentationSessionStatsRepository.kt",
   l = {79},
   i = {},
   s = {},
   n = {},
   m = "getReport",
   c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository"
)
public final class GetReportContinuation2 extends ContinuationImpl {
   public String sessionId;
   public Object result;
   public int label;
   public final RoomSegmentationSessionStatsRepository repository;

   public GetReportContinuation2(RoomSegmentationSessionStatsRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Setting the label's sign bit flags this continuation as a resumption before getReport is
      // re-entered. The null session id is only a placeholder, because the resumed state lives in
      // this object's fields.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getReport((String) null, (ContinuationImpl) this);
   }
}
