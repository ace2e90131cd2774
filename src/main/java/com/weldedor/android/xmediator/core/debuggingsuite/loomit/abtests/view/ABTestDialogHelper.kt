/*
 * Builds and shows the two confirmation dialogs used by the A/B test screen. Each one calls the
 * supplied listener only when its positive button is pressed, while Cancel just dismisses the
 * dialog.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.AlertDialog
import android.content.Context
import com.drabenex.xmediator.core.R

internal object ABTestDialogHelper {
    /**
     * Asks before forcing a group, with Start as the confirming button.
     */
    fun showForceGroupDialog(context: Context, onConfirmListener: () -> Unit) {
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.com_weldedor_string_ab_testing_force_title)
            .setMessage(R.string.com_weldedor_string_ab_testing_force_message)
            .setPositiveButton(R.string.com_weldedor_string_start) { _, _ ->
                onConfirmListener()
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
        builder.show()
    }

    /**
     * Asks before resetting, with the A/B testing label as the title and Reset as the confirming
     * button.
     */
    fun showResetGroupDialog(context: Context, onConfirmListener: () -> Unit) {
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.com_weldedor_string_ab_testing_label)
            .setMessage(R.string.com_weldedor_string_ab_testing_reset_message)
            .setPositiveButton(R.string.com_weldedor_string_reset) { _, _ ->
                onConfirmListener()
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
        builder.show()
    }
}
