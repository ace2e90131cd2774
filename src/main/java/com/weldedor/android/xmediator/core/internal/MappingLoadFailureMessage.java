/*
 * Lazily builds a log message that appends the throwable's string form to a fixed load-failure
 * text.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class MappingLoadFailureMessage implements Function0<String> {
    public final Throwable error;

    public MappingLoadFailureMessage(Throwable th) {
        this.error = th;
    }

    @Override
    public final String invoke() {
        return "Failed to load mediation names mappings: " + this.error;
    }
}
