/*
 * Loads a waterfall adapter by asking the given creator to initialize it with the instance's
 * params, the application and a weak reference to the activity, returning the creator's result
 * unchanged.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import java.lang.ref.WeakReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdapterLoader4 implements AdapterLoader {
    @Override
    @Nullable
    public final Object load(@NotNull AdapterCreator creator, @NotNull WaterfallAdapterConfiguration instance, @NotNull Application application,
            @NotNull WeakReference<Activity> activity,
            @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation) {
        // The continuation is cast to ContinuationImpl because initialize takes that type, so a
        // continuation of any other class throws ClassCastException here.
        return creator.initialize(instance.params, application, activity, (ContinuationImpl) continuation);
    }
}
