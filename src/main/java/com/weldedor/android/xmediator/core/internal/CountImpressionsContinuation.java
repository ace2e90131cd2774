/*
 * Saves the suspended state of RoomImpressionRepository.countImpressions: an AdType slot, the
 * label and the last result. On resume, invokeSuspend stores the result and calls countImpressions
 * again with a null AdType and this object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository", f = "RoomImpressionEventRepository.kt", l = {166}, m = "countImpressionsByAdType", v = 2)
public final class CountImpressionsContinuation extends Vb.c {
    public AdType L$0;
    public int label;
    public Object result;
    public final RoomImpressionRepository dao;

    public CountImpressionsContinuation(RoomImpressionRepository roomImpressionRepository, Vb.c continuation) {
        super(continuation);
        this.dao = roomImpressionRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The OR keeps the low bits and sets the sign bit, so label 1 becomes Integer.MIN_VALUE |
        // 1.
        this.label |= Integer.MIN_VALUE;
        return this.dao.countImpressions((AdType) null, (Vb.c) this);
    }
}
