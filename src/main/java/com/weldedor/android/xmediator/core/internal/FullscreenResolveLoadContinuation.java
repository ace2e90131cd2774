/*
 * Continuation for the static Fullscreen.resolveLoad, which takes the owning Fullscreen
 * explicitly; invokeSuspend re-enters it with the owner and this object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.fullscreen.Fullscreen", f = "Fullscreen.kt", l = {354}, m = "resolveLoad", v = 2)
public final class FullscreenResolveLoadContinuation extends Vb.c {
    public Object state;
    public int label;
    public final Fullscreen owner;
    public Object result;
    public Fullscreen fullscreen;

    public FullscreenResolveLoadContinuation(Fullscreen fullscreen, Vb.c continuation) {
        super(continuation);
        this.owner = fullscreen;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        // Keeps the value the suspended call resumed with, so that resolveLoad can read it from
        // this object.
        this.result = result;
        // Marks resumption; resolveLoad then takes its arguments from this continuation, so passing
        // null is harmless.
        this.label |= 0x80000000;
        return Fullscreen.resolveLoad(this.owner, null, this);
    }
}
