/*
 * Loads an ad by writing an info log entry and then passing the request key and continuation
 * straight to the placement resolver, returning whatever the resolver returns. The ad type label
 * is used only to build log text, for example "<adType> ad manual load - <placement>". Messages
 * passed to onMessage are only null-checked and otherwise ignored.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdManualLoader implements CacheStore {
    @NotNull
    public final AdTypeLabel adType;
    @NotNull
    public final AdPlacementResolver loader;

    public AdManualLoader(@NotNull AdPlacementResolver loader, @NotNull AdTypeLabel adType) {
        this.loader = loader;
        this.adType = adType;
    }

    @Override
    public final void onMessage(@NotNull String message) {
        // Dereferencing the message throws NullPointerException on null; a non-null message has no
        // further effect.
        message.getClass();
    }

    @Override
    @Nullable
    public final Object loadAd(@NotNull AdLoadData key, @NotNull Continuation<? super Either<? extends LoadFailure, ? extends LoadResult>> continuation) {
        AdProviderLog.logInfo(new MultiCaseCall(6, this, key));
        // The result is either the resolver's finished value or its suspension marker, passed on
        // unchanged.
        return this.loader.resolve(key, continuation);
    }

    public static final String buildLoadLogMessage(AdManualLoader loader, AdLoadData key) {
        return loader.adType + " ad manual load - " + key.placement;
    }
}
