/*
 * Shows a dialog that cannot be cancelled. Its Update button sends the user to a store page, and
 * its Cancel button closes every activity of the task. The dialog is returned so the caller can
 * dismiss it.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.talnevia.elysiumsdk.databinding.TalneviaDialogForceUpdateBinding

/**
 * The blocking update dialog: it cannot be cancelled; Update opens [storePage] (or the Play
 * listing of this app) and stays on screen, Cancel leaves the app.
 */
object ForceUpdateDialog {
    fun show(activity: Activity, storePage: String?): AlertDialog {
        val binding = TalneviaDialogForceUpdateBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(false)
            .create()
        // Update does not dismiss the dialog, so the block is still there when the user comes back
        // from the store.
        binding.talneviaForceUpdateButton.setOnClickListener { openStore(activity, storePage) }
        binding.talneviaForceUpdateCancel.setOnClickListener {
            dialog.dismiss()
            activity.finishAffinity()
        }
        dialog.show()
        return dialog
    }

    private fun openStore(activity: Activity, storePage: String?) {
        val market = "market://details?id=${activity.packageName}"
        val web = storePage?.takeIf { it.isNotBlank() }
            ?: "https://play.google.com/store/apps/details?id=${activity.packageName}"
        // A configured page is tried first and the market link second; without one, the market
        // link comes first and the web listing second. If no activity handles either, nothing
        // happens.
        for (url in if (storePage.isNullOrBlank()) listOf(market, web) else listOf(web, market)) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return
            } catch (_: ActivityNotFoundException) {
            }
        }
    }
}
