/*
 * Holds the resume state of a suspending request-building call: the factory to re-enter, the
 * label, the last result and intermediate values such as the ad type, auction results, custom
 * properties, network name, extras, creative and placement ids and the response.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory", f = "InternalLoadResultFactory.kt", l = {38, 43}, m = "create", v = 2)
public final class InternalLoadResultFactoryCreateContinuation extends Vb.c {
    public final AdRequestBuilder factory;
    // Apart from factory, no field is set in this class; they start empty until the call fills
    // them.
    public AdType adType;
    public Object result;
    public int label;
    public WaterfallAdapterConfiguration loadResult;
    public List auctionResults;
    public CustomProperties customProperties;
    public String networkName;
    public Map extras;
    public String creativeId;
    public String placementId;
    public Waterfall response;

    public InternalLoadResultFactoryCreateContinuation(AdRequestBuilder factory, Vb.c continuation) {
        super(continuation);
        this.factory = factory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The top bit on label flags a resume, following the Kotlin continuation convention.
        this.label |= Integer.MIN_VALUE;
        // The six leading arguments are null, so on resume the call gets no inputs besides this
        // object and its fields.
        return this.factory.buildRequest(null, null, null, null, null, null, this);
    }
}
