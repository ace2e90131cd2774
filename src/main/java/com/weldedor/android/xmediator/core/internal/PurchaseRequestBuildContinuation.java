/*
 * Saved state for a suspended AdContextFactory.buildContext call. The fields keep the purchase,
 * product id, test and restore flags, app and device values, user properties and last result
 * gathered before a suspension. invokeSuspend resumes by calling buildContext again with this
 * object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.UserProperties;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRequestBuilder", f = "PurchaseRequestBuilder.kt", l = {28,
        30}, m = "build", v = 2)
public final class PurchaseRequestBuildContinuation extends ContinuationImpl {
    public Device appInfo;
    public AppDetails deviceInfo;
    public boolean isRestored;
    public boolean isTest;
    public int label;
    public final AdContextFactory owner;
    public String productId;
    public Object result;
    public ReportedPurchase purchase;
    public Object suspendResult;
    public UserProperties userProperties;

    public PurchaseRequestBuildContinuation(AdContextFactory adContextFactory, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adContextFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.suspendResult = obj;
        // Keeps the resumed value in suspendResult, sets label's top bit to mark the resumption,
        // and passes null as buildContext's first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildContext(null, this);
    }
}
