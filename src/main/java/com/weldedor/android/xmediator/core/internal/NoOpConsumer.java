/*
 * Stateless ValueListener, so the single INSTANCE can serve every caller.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class NoOpConsumer implements ValueListener {

    @NotNull
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    // Ignores the value; only rejects null.
    @Override
    public final void accept(@NotNull Object obj) {
        obj.getClass();
    }
}
