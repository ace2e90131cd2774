/*
 * Keeps a suspended banner-adapter creation in flight. The fields hold the network, size, params
 * and intermediate values between resumptions. invokeSuspend re-enters createBanner with null
 * arguments and this object, which then reads its state from here.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.banner.BannerSize;
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {161, 158}, m = "createBannerAdapter", v = 2)
public final class CreateBannerAdapterContinuation extends ContinuationImpl {
    public Object firstState;
    public Object sizeState;
    public Object networkState;
    public Object wrapperState;
    public MediationNetwork network;
    public BannerSize bannerSize;
    public Map params;
    public final AdapterCreator wrapper;
    public Object suspendResult;
    public int continuationFlags;

    public CreateBannerAdapterContinuation(AdapterCreator wrapper, ContinuationImpl continuation) {
        super(continuation);
        this.wrapper = wrapper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.suspendResult = result;
        // Setting the sign bit marks this as an existing continuation, so createBanner resumes
        // from the saved state instead of starting over with the null arguments.
        this.continuationFlags |= Integer.MIN_VALUE;
        return this.wrapper.createBanner(null, null, null, null, this);
    }
}
