/*
 * Holds the suspended state of a save call on a RoomImpressionRepository, so that call can pick up
 * after a suspension point. The owner is fixed at construction, and label, result and savedState
 * carry progress between resumptions.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendTypes.DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
    f = "RoomImpressionEventRepository.kt",
    l = 20,
    m = "addImpression",
    v = 2
)
public final class AddImpressionContinuation extends SuspendTypes.Continuation2 {
    public final RoomImpressionRepository owner;
    public int label;
    public Object result;
    public Object savedState;

    public AddImpressionContinuation(RoomImpressionRepository owner, SuspendTypes.Continuation2 target) {
        super(target);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the top bit marks this call as a resume, while the low bits keep the step
        // reached.
        this.label |= Integer.MIN_VALUE;
        return owner.save((ImpressionData2) null, (SuspendTypes.Continuation2) this);
    }
}
