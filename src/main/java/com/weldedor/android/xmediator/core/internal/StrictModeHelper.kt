/*
 * Installs StrictMode thread and VM policies whose violations go to the error log instead of the
 * default penalties. The listener API requires Android P, so on older versions nothing is
 * installed. Listeners are dispatched through DirectExecutor, and each violation's stack trace is
 * formatted by a describe function before being logged.
 */
package com.weldedor.android.xmediator.core.internal

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.Violation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.Executor

internal object StrictModeHelper {

    fun applyStrictModePolicies() {
        // penaltyListener exists only from API 28, so on earlier versions no policy is set at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // detectAll enables every thread check the running platform supports, including disk
            // and network access.
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyListener(DirectExecutor()) { logThreadViolation(it) }
                    .build()
            )
            // The VM policy is limited to leak checks for activities, closables, SQLite objects
            // and registrations.
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectActivityLeaks()
                    .detectLeakedClosableObjects()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedRegistrationObjects()
                    .penaltyListener(DirectExecutor()) { logVmViolation(it) }
                    .build()
            )
        }
    }

    /**
     * The full stack trace is included, so each message spans several lines.
     */
    internal fun describeThreadViolation(violation: Violation): String {
        return "(StrictMode): Thread policy violation: ${violation.stackTraceToString()}"
    }

    internal fun logThreadViolation(violation: Violation) {
        XMediatorLogger.error { describeThreadViolation(violation) }
    }

    internal fun describeVmViolation(violation: Violation): String {
        return "(StrictMode): VM policy violation: ${violation.stackTraceToString()}"
    }

    internal fun logVmViolation(violation: Violation) {
        XMediatorLogger.error { describeVmViolation(violation) }
    }

    // Runs listener callbacks on the thread that reported the violation
    private class DirectExecutor : Executor {
        /**
         * Runs the command synchronously, so logging finishes before StrictMode continues.
         */
        override fun execute(command: Runnable) {
            command.run()
        }
    }
}
