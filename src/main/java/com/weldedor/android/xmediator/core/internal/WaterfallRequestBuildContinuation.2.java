/*
 * Holds the saved locals of a suspended waterfall request build so they survive each suspension.
 * These include the request id, ad type, placement, test-mode flag, user and custom properties,
 * and extras. Resuming records the result, sets the sign bit of flags and calls createAdResponse
 * on the builder with null arguments and this object. That bit tells the call to restore its state
 * from these fields instead of the null arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestFactory", f = "WaterfallRequestFactory.kt", l = {86, 94}, m = "buildNext", v = 2)
public final class WaterfallRequestBuildContinuation extends ContinuationImpl {
    public String requestId;
    public AdType adType;
    public String placement;
    public boolean useTestMode;
    public Device sessionInfo;
    public AppDetails settings;
    public UserProperties userProperties;
    public CustomProperties customProperties;
    public Map extras;
    public AdRequest3 appState;
    public boolean isFirst;
    public InternalLoadResult request;
    public List keys;
    public Phase pipeline;
    public MediationDataBundle factoryInput;
    // The builder is fixed at construction, and its createAdResponse method is the one re-entered
    // on every resumption.
    public final AdRequestContext builder;
    public Object result;
    public int flags;

    public WaterfallRequestBuildContinuation(AdRequestContext builder, ContinuationImpl continuation) {
        super(continuation);
        this.builder = builder;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.builder.createAdResponse(null, null, null, null, null, this);
    }
}
