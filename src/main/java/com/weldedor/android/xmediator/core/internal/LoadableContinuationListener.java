/*
 * Bridges a Loadable's callback-style load to a suspended coroutine. Each callback detaches the
 * listener, then resumes the continuation with either the load error or a pair of the loadable and
 * its load info.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.EitherKtKt;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import kotlin.Pair;
import kotlinx.coroutines.CancellableContinuation;

public final class LoadableContinuationListener implements LoadableListener {
    public final CancellableContinuation continuation;
    public final Loadable loadable;

    public LoadableContinuationListener(Loadable loadable, CancellableContinuation continuation) {
        this.loadable = loadable;
        this.continuation = continuation;
    }

    @Override
    public void onFailedToLoad(AdapterLoadError adapterLoadError) {
        // The listener is cleared before resuming so the loadable drops this one-shot bridge; a
        // CancellableContinuation may be resumed only once.
        this.loadable.setLoadListener(null);
        this.continuation.resumeWith(EitherKtKt.error(adapterLoadError));
    }

    @Override
    public void onLoaded(String str) {
        this.loadable.setLoadListener(null);
        // The string-only callback is widened into an AdapterLoadInfo holding that string, null
        // and an empty map, so both success paths deliver the same pair shape.
        this.continuation.resumeWith(EitherKtKt.success(new Pair<>(this.loadable, new AdapterLoadInfo(str, null, kotlin.collections.MapsKt.emptyMap()))));
    }

    @Override
    public void onLoaded(AdapterLoadInfo adapterLoadInfo) {
        this.loadable.setLoadListener(null);
        this.continuation.resumeWith(EitherKtKt.success(new Pair<>(this.loadable, adapterLoadInfo)));
    }
}
