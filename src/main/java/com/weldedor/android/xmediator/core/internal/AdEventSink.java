/*
 * Declares three asynchronous tracking calls, in Kotlin suspend form: one for an ad close with its
 * close time, one that runs a RetryPolicy, and one for an impression with network, ad type, price
 * and label. Each call takes a continuation last and returns Object. The interface also carries
 * StatsReader's members.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdEventSink extends StatsReader {

    @Nullable
    Object trackClose(@NotNull String key, long timeToClose, @NotNull TrackCloseCoroutine continuation);

    @Nullable
    Object scheduleRetry(@NotNull RetryPolicy retryEngine, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object trackImpression(@NotNull String key, @NotNull String networkName, @NotNull AdType adType, float price, @Nullable String label, @NotNull TrackImpressionSuspendLambda trackImpressionSuspendLambda);
}
