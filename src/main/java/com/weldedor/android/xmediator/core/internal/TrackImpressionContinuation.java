/*
 * Holds the suspended state of RoomSegmentationSessionStatsRepository.trackImpression between
 * resumptions: the label, the ad type, a previous state object and the resumed result, with debug
 * metadata naming that function.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendTypes.DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = { 38, 39, 40, 41, 42 }, m = "trackImpression", v = 2)
public final class TrackImpressionContinuation extends SuspendTypes.Continuation2 {
  public AdType adType;
  public int label;
  public Object previousState;
  public Object result;
  public final RoomSegmentationSessionStatsRepository repository;

  public TrackImpressionContinuation(RoomSegmentationSessionStatsRepository repository, SuspendTypes.Continuation2 completion) {
    super(completion);
    this.repository = repository;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull Object obj) {
    this.result = obj;
    // OR sets the label's top bit while the state in its lower bits survives; trackImpression is
    // then re-entered with nulls, 0.0f and this continuation, and its result is returned
    // unchanged.
    this.label |= Integer.MIN_VALUE;
    return this.repository.trackImpression(null, null, 0.0f, this);
  }
}
