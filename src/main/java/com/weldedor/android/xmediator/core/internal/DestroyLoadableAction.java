/*
 * Wraps a Loadable as a Kotlin no-argument function, so its destroy() can be passed around as a
 * callback; every invocation calls destroy() again and returns Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DestroyLoadableAction implements Function0<Unit> {
    public final Loadable loadable;

    public DestroyLoadableAction(Loadable loadable) {
        this.loadable = loadable;
    }

    @Override
    public final Unit invoke() {
        this.loadable.destroy();
        return Unit.INSTANCE;
    }
}
