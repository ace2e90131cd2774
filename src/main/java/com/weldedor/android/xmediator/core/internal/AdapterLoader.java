/*
 * Declares a suspend-style adapter load: given a creator, a waterfall adapter configuration, the
 * application and an activity reference, it resumes with either a load error or a loadable
 * adapter.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import kotlin.coroutines.Continuation;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterLoader {

    /**
     * The activity is held weakly, so a pending load does not keep it from being collected.
     */
    @Nullable
    Object load(@NotNull AdapterCreator adapterCreator, @NotNull WaterfallAdapterConfiguration waterfallAdapterConfiguration, @NotNull Application application, @NotNull WeakReference<Activity> weakReference, @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation);
}
