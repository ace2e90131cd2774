/*
 * Wraps a StrictMode Violation so StrictModeHelper can describe it later: index 0 calls
 * describeVmViolation and any other index describeThreadViolation. Building the object runs
 * nothing; the description is made only on invoke.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.strictmode.Violation;

import kotlin.jvm.functions.Function0;

public final class ViolationCall implements Function0 {
    public final int caseIndex;
    public final Violation violation;

    public ViolationCall(Violation violation, int caseIndex) {
        this.caseIndex = caseIndex;
        this.violation = violation;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return StrictModeHelper.describeVmViolation(this.violation);
            default:
                return StrictModeHelper.describeThreadViolation(this.violation);
        }
    }
}
