/*
 * Lazy log message supplier: the text, a fixed prefix followed by the throwable's string form, is
 * built only when invoke is called.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ErrorTrackingMessage implements Function0<String> {
    public final Throwable t;

    public ErrorTrackingMessage(Throwable th) {
        this.t = th;
    }

    @Override
    public final String invoke() {
        return "Error tracking event: " + this.t;
    }
}
