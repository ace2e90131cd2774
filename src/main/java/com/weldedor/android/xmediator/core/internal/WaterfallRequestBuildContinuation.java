/*
 * Continuation object for the suspending build method of WaterfallRequestFactory. Its many fields
 * hold the request parts already gathered, such as lifecycle, consent, user and app details, size
 * and flags. These parts survive while the method waits on a step, and state records where to
 * resume. DebugMetadata gives the source class, file and method name for coroutine debugging.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestFactory", f = "WaterfallRequestFactory.kt", l = {60, 63}, m = "build", v = 2)
public final class WaterfallRequestBuildContinuation extends ContinuationImpl {
    // Each of these fields holds a value that build gathered before suspending and needs again
    // after it resumes.
    public AdLifecycle lifecycle;
    public MediationDataBundle bundle;
    public CustomProperties customProperties;
    public Map extras;
    public String placementId;
    public AdType adType;
    public String adSpace;
    public String requestId;
    public Banner.Size size;
    public AppDetails appDetails;
    public ConsentSnapshot consentSnapshot;
    public UserProperties userProperties;
    public AppStatus appStatus;
    public boolean enableLogging;
    public boolean isRefresh;
    public Object result;
    public int state;
    public final WaterfallRequestFactory context;

    public WaterfallRequestBuildContinuation(WaterfallRequestFactory factory, ContinuationImpl owner) {
        super(owner);
        this.context = factory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Saves the resumed value and sets the top bit of state with Integer.MIN_VALUE. It then
        // calls build again with null arguments and this object, and returns that result
        // unchanged, which can be a suspension marker.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.context.build(null, null, null, null, this);
    }
}
