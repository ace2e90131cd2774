/*
 * Builds one of three log messages about a stored NullPointerException, and only when invoke is
 * called. caseIndex, fixed at construction, picks which static formatter receives the exception.
 */
package com.drabenex.xmediator.core.utils;

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault;

import kotlin.jvm.functions.Function0;

public final class HelperMethodsFunction implements Function0 {
    public final int caseIndex;
    public final NullPointerException exception;

    public HelperMethodsFunction(NullPointerException nullPointerException, int caseIndex) {
        this.caseIndex = caseIndex;
        this.exception = nullPointerException;
    }

    @Override
    public final Object invoke() {
        // 0 gives the parsing-error message and 1 its stack-trace form; any other value, including
        // negatives, uses the package-manager formatter.
        Object x = switch (this.caseIndex) {
            case 0 -> HelperMethodsKt.parsingErrorLogMessage(this.exception);
            case 1 -> HelperMethodsKt.parsingErrorStackTraceMessage(this.exception);
            default -> PackageManagerServiceDefault.nullPointerLogMessage(this.exception);
        };
        return x;
    }
}
