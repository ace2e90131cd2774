/*
 * Builds a log message for a caught throwable only when invoke is called, prefixing the
 * throwable's string form.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class NativeExceptionMessage implements Function0<String> {
    public final Throwable cause;

    public NativeExceptionMessage(Throwable e) {
        cause = e;
    }

    @Override
    public final String invoke() {
        return "Native exception caught: " + cause;
    }
}
