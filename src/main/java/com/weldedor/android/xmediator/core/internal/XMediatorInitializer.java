/*
 * Declares SDK start-up. initialize takes an activity, an account id and settings, and reports
 * through two callbacks, one for the init result and one for mediation results; getProvider
 * exposes an InitStatus.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * The initializer of the SDK.
 */
public interface XMediatorInitializer {
   void initialize(@NotNull Activity activity, @NotNull String accountId, @NotNull InitSettings settings, @NotNull Function1<? super InitResult, Unit> initResultListener, @NotNull Function1<? super MediationResult, Unit> resultListener);

   @NotNull
   InitStatus getProvider();
}
