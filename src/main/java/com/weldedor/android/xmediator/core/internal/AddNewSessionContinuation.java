/*
 * Keeps the suspended state of addNewSession on RoomSegmentationSessionStatsRepository: one
 * spilled local, the value it was resumed with, and a label that records the resume point. On
 * resumption, invokeSuspend stores the result, sets label's sign bit and calls addNewSession again
 * with this object, so the call continues from where it stopped.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = 21, m = "addNewSession", v = 2)
public final class AddNewSessionContinuation extends ContinuationImpl {
    public Object spilled;
    public Object result;
    public int label;
    public final RoomSegmentationSessionStatsRepository repository;

    public AddNewSessionContinuation(RoomSegmentationSessionStatsRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        return repository.addNewSession((SessionInfo) null, (ContinuationImpl) this);
    }
}
