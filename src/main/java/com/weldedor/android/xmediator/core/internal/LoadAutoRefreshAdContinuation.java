/*
 * Resumption state for NativeAutorefreshManager.loadAutoRefreshAd. It holds the NativeAd across
 * the suspension and re-enters that method with itself on resume.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.native_.NativeAd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.native.NativeAutorefreshManager", f = "NativeAutorefreshManager.kt", l = {120}, m = "loadAutoRefreshAd", v = 2)
public final class LoadAutoRefreshAdContinuation extends ContinuationImpl {
    public NativeAd nativeAd;
    public Object result;
    public int label;
    public final NativeAutorefreshManager manager;

    public LoadAutoRefreshAdContinuation(NativeAutorefreshManager nativeAutorefreshManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = nativeAutorefreshManager;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume, so the method continues from this object's saved
        // label and fields; the null passed here relies on the saved nativeAd.
        this.label |= Integer.MIN_VALUE;
        return this.manager.loadAutoRefreshAd(null, this);
    }
}
