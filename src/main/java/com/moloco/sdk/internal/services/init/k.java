/*
 * Declares three overloads named a. The first reads a nullable init response synchronously, the
 * second is an init call taking a key and non-null mediation info, and the third takes only a
 * continuation and is marked VisibleForTesting.
 */
package com.moloco.sdk.internal.services.init;

import androidx.annotation.VisibleForTesting;

import com.moloco.sdk.Init;
import com.moloco.sdk.internal.x_2;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutines.Continuation2;

public interface k {
    @Nullable
    Init.SDKInitResponse a();

    @Nullable
    Object a(@NotNull String key, @NotNull MediationInfo mediationInfo, @NotNull Continuation2<? super x_2<Init.SDKInitResponse, j>> continuation);

    @VisibleForTesting(otherwise = 5)
    @Nullable
    Object a(@NotNull Continuation2<? super Unit> continuation);
}
