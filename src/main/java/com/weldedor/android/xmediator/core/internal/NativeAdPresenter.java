package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.native_.NativeAd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending hook that receives a NativeAd. Seen from Java, it takes a Continuation and returns
 * Object: either Unit or the coroutine-suspended marker.
 */
public interface NativeAdPresenter {
    @Nullable
    Object shouldPresentAd(@NotNull NativeAd nativeAd, @NotNull Continuation<? super Unit> continuation);
}
