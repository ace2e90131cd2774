/*
 * Lazy message supplier: when invoked, it joins a fixed prefix about a failed ad-expiration
 * tracking event with the throwable's string form.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class TrackExpirationFailureMessage implements Function0<String> {
    public final Throwable t;

    public TrackExpirationFailureMessage(Throwable th) {
        this.t = th;
    }

    @Override
    public final String invoke() {
        StringBuilder sb = new StringBuilder("Failed to track ad expiration event: ");
        return sb.append(this.t).toString();
    }
}
