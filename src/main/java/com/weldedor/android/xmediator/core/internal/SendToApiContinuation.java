/*
 * Resumption state for ApiPurchaseNotifierRepository.sendToApi. It keeps the request data and two
 * integer counters across the suspension and re-enters sendToApi with itself on resume.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseNotifierRepository", f = "ApiPurchaseNotifierRepository.kt", l = {25}, m = "sendToApi", v = 2)
public final class SendToApiContinuation extends ContinuationImpl {
    public PurchaseRequestData request;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final ApiPurchaseNotifierRepository repository;

    public SendToApiContinuation(ApiPurchaseNotifierRepository apiPurchaseNotifierRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = apiPurchaseNotifierRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resume, so sendToApi continues from the saved
        // label, request and counters; the null argument relies on that.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendToApi(null, this);
    }
}
