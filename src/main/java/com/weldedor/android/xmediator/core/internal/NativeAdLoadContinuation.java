/*
 * Carries the suspended state of NativeAdLoader.load so that call can continue after it pauses.
 * invokeSuspend records the resumed value, flags the resume and calls load again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendTypes.DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.native.NativeAdLoader",
    f = "NativeAdLoader.kt",
    l = 22,
    m = "load",
    v = 2
)
public final class NativeAdLoadContinuation extends SuspendTypes.Continuation2 {
    public final NativeAdLoader owner;
    public int label;
    public Object result;
    public Object savedState;

    public NativeAdLoadContinuation(NativeAdLoader owner, SuspendTypes.Continuation2 target) {
        super(target);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The request is null because the state needed to continue lives on this object.
        return owner.load(null, this);
    }
}
