/*
 * Captures an IOException so a static message builder can be run later: index 0 uses
 * HostStatusService.excludedErrorMessage and any other index
 * HostSwitchPingCoroutine.pingExceptionMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class IoExceptionCall implements Function0 {
    public final IOException exception;
    public final int caseIndex;

    public IoExceptionCall(IOException exception, int caseIndex) {
        this.caseIndex = caseIndex;
        this.exception = exception;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each invoke calls the selected builder again; no result is stored in a field.
        switch (this.caseIndex) {
            case 0:
                return HostStatusService.excludedErrorMessage(this.exception);
            default:
                return HostSwitchPingCoroutine.pingExceptionMessage(this.exception);
        }
    }
}
