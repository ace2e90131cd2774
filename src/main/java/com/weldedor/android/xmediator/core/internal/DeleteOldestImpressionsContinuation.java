/*
 * Holds the saved state of a suspended Room query that deletes the oldest impressions for one ad
 * type. Resuming it calls RoomImpressionRepository.deleteOldestImpressionsByAdType again with this
 * object. The repository then restores adType, count and label from these fields instead of from
 * its arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(m = "deleteOldestImpressionsByAdType", c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository", f = "RoomImpressionEventRepository.kt", l = {175}, v = 2)
public final class DeleteOldestImpressionsContinuation extends Vb.c {
    public int count;
    public Object result;
    public AdType adType;
    public final RoomImpressionRepository repository;
    public int label;

    public DeleteOldestImpressionsContinuation(RoomImpressionRepository roomImpressionRepository, Vb.c continuation) {
        super(continuation);
        this.repository = roomImpressionRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object objInvokeSuspend) {
        this.result = objInvokeSuspend;
        // Marking the top bit distinguishes a resumption from a fresh call with the same
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.deleteOldestImpressionsByAdType((AdType) null, 0, (Vb.c) this);
    }
}
