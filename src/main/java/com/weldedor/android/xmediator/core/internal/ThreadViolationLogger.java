/*
 * StrictMode thread-violation listener that passes each reported Violation to
 * StrictModeHelper.logVmViolation.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.StrictMode;
import android.os.strictmode.Violation;

public final class ThreadViolationLogger implements StrictMode.OnThreadViolationListener {
    @Override
    public final void onThreadViolation(Violation violation) {
        StrictModeHelper.logVmViolation(violation);
    }
}
