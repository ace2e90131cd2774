/*
 * Loads an adapter by asking the given creator for an interstitial built from the waterfall
 * instance's params, the application and a weak activity reference.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlternateAdapterLoader implements AdapterLoader {

  @Override
  @Nullable
  public final Object load(@NotNull AdapterCreator creator, @NotNull WaterfallAdapterConfiguration adInstance, @NotNull Application application, @NotNull WeakReference<Activity> activityWeakReference, @NotNull kotlin.coroutines.Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation) {
    // The continuation is handed on with a raw cast, so whatever createInterstitial returns, a
    // result or a suspension marker, is this method's return value.
    return creator.createInterstitial(adInstance.getParams(), application, activityWeakReference, (kotlin.coroutines.Continuation) continuation);
  }
}
