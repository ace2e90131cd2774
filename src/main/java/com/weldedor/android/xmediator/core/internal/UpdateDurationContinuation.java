/*
 * Continuation object for resuming RoomImpressionRepository.updateDuration. invokeSuspend stores
 * the resumed value, sets label's top bit, and re-enters updateDuration with null and 0L for its
 * inputs and this object as the continuation, so the method cannot take its inputs from those
 * arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
    f = "RoomImpressionEventRepository.kt",
    l = {39},
    m = "updateDuration", v = 2
)
public final class UpdateDurationContinuation
    extends ContinuationImpl
{
    public Object state;
    public Object result;
    public int label;
    public final RoomImpressionRepository owner;


    public UpdateDurationContinuation( RoomImpressionRepository owner, ContinuationImpl  continuation ) {
        super( continuation );
        this.owner = owner;
    }


    @Override
    @Nullable
    public final Object invokeSuspend( @NotNull Object result ) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.updateDuration(null, 0L, this);
    }


}
