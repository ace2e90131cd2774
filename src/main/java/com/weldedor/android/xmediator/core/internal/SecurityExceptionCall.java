/*
 * Captures a SecurityException so it can be described later by one of two static methods: index 0
 * uses AppExitReporter.describeSecurityError and any other index
 * NativeCrashReporter.securityErrorMessage. Nothing runs until invoke is called.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class SecurityExceptionCall implements Function0 {
    public final SecurityException exception;
    public final int caseIndex;

    public SecurityExceptionCall(SecurityException securityException, int caseIndex) {
        this.caseIndex = caseIndex;
        this.exception = securityException;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return AppExitReporter.describeSecurityError(this.exception);
            default:
                return NativeCrashReporter.securityErrorMessage(this.exception);
        }
    }
}
