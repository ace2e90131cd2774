/*
 * Declares the init call contract plus two constants of 3000L, one on the interface and one in the
 * nested singleton holder.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.Init;
import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.internal.x_2;
import com.moloco.sdk.publisher.MediationInfo;

import coroutines.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface d_2 {

    /**
     * This is a separate copy of the nested a_2.b value, so changing one does not change the
     * other.
     */
    long b_3 = 3000L;
    @NotNull
    a_2 a = a_2.a;

    @Nullable
    Object a(@NotNull String key, @Nullable MediationInfo mediationInfo, @NotNull MetricsRecorder metricsRecorder, @NotNull Continuation2<? super x_2<Init.SDKInitResponse, j>> continuation);

    final class a_2 {
        public static final long b = 3000L;

        public static final a_2 a = new a_2();
    }
}
