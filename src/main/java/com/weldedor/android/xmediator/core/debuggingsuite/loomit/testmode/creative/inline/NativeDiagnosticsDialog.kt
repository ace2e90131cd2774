/*
 * Builds a one-button AlertDialog whose message is the report's toString: one line per view name,
 * marked bound or missing. The OK button only dismisses the dialog.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import android.app.AlertDialog
import android.content.Context
import com.drabenex.xmediator.core.R

/** The test native ad's help dialog: the integration report of the native view it rendered into. */
internal object NativeDiagnosticsDialog {

    fun show(context: Context, report: NativeIntegrationReport) {
        AlertDialog.Builder(context)
            .setTitle(R.string.com_weldedor_string_test_native_diagnostics_title)
            .setMessage(report.toString())
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
