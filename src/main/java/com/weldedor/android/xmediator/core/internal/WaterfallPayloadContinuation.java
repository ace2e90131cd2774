/*
 * Continuation object for the ad tracker's payload build. Across the suspension it saves the
 * receiver, ad type, session id, success stats, events list, load result, tracker string and
 * helper objects, so the build can finish after resuming.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.batch.WaterfallEventPayloadFactory", f = "WaterfallEventPayloadFactory.kt", l = {28}, m = "build", v = 2)
public final class WaterfallPayloadContinuation extends ContinuationImpl {
    public Object receiver;
    public AdType adType;
    public AdReadinessReport digester;
    public Object result;
    public String sessionId;
    public AdapterResult.SuccessResult stats;
    public final AdTracker factory;
    public AdLoadFailureMapper states;
    public List events;
    public InternalLoadResult loadResult;
    public String tracker;
    public int label;

    public WaterfallPayloadContinuation(AdTracker waterfallEventPayloadFactory, ContinuationImpl continuation) {
        super(continuation);
        this.factory = waterfallEventPayloadFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells prepare to resume from this continuation's saved
        // fields, which is why its six other arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.factory.prepare(null, null, null, null, null, null, this);
    }
}
