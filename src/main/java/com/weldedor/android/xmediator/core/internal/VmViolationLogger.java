/*
 * StrictMode VM-violation listener that passes each reported Violation to
 * StrictModeHelper.logThreadViolation.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.StrictMode;
import android.os.strictmode.Violation;

public final class VmViolationLogger implements StrictMode.OnVmViolationListener {
    @Override
    public final void onVmViolation(Violation violation) {
        StrictModeHelper.logThreadViolation(violation);
    }
}
