/*
 * Asks whether to share after a rating and reports the answer to ReviewGatingManager: the positive
 * button confirms, and any other close declines. The rating travels in the fragment arguments so
 * it survives recreation.
 */
package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talnevia.elysiumsdk.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/** 评分后的分享确认弹窗。 */
class ReviewGatingShareDialog : DialogFragment() {

    private var sharePicked = false
    /**
     * A missing arguments bundle or a missing key reads as 0.
     */
    private val rating: Int get() = arguments?.getInt(ARG_RATING, 0) ?: 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.review_gating_share_title)
            .setMessage(R.string.review_gating_share_message)
            .setPositiveButton(R.string.review_gating_share_confirm) { _, _ ->
                sharePicked = true
                // The AlertDialog closes itself after this click, so sharePicked is set above to
                // keep onDismiss from reporting a decline.
                val activity = activity ?: return@setPositiveButton
                ReviewGatingManager.onShareConfirmed(activity, rating)
            }
            .setNegativeButton(R.string.review_gating_decline) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setCancelable(true)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The negative button, a back press and an outside touch all arrive here unpicked and
        // count as a decline.
        if (!sharePicked) {
            ReviewGatingManager.onShareDeclined(rating)
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "ReviewGatingShareDialog"
        private const val ARG_RATING = "rating"

        fun newInstance(rating: Int): ReviewGatingShareDialog {
            return ReviewGatingShareDialog().apply {
                arguments = Bundle().apply { putInt(ARG_RATING, rating) }
            }
        }
    }
}
