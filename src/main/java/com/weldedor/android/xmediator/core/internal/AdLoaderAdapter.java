/*
 * Adapter loader that starts a native load by handing the configuration's params, the application
 * and the weak activity reference to the adapter creator.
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

public final class AdLoaderAdapter implements AdapterLoader {
    @Override
    public final @Nullable Object load(@NotNull AdapterCreator adapterCreator, @NotNull WaterfallAdapterConfiguration config, @NotNull Application application, @NotNull WeakReference<Activity> reference, @NotNull kotlin.coroutines.Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation) {
        // Returns createNative's value as it is; the continuation is passed on with a raw cast, so
        // its Either type is not checked again here.
        return adapterCreator.createNative(config.getParams(), application, reference, (kotlin.coroutines.Continuation) continuation);
    }
}
