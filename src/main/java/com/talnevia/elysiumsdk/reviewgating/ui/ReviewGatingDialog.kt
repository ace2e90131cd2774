/*
 * Shows a star-rating dialog and turns the user's choice into one manager callback. onCreateDialog
 * builds the view, and onStart wires the listener and reports the prompt as shown. onDismiss
 * reports a dismissal unless a rating was taken.
 */
package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talnevia.elysiumsdk.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/**
 * 默认的评分引导弹窗。
 * 由一个 RatingBar 组成，选定任一星等后通知 [ReviewGatingManager]。
 */
class ReviewGatingDialog : DialogFragment() {

    private var ratingBar: RatingBar? = null
    /**
     * Keeps onDismiss from also reporting a dismissal once a rating has been accepted; the
     * negative button leaves it false.
     */
    private var ratingHandled = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_review_gating, null)
        ratingBar = view.findViewById(R.id.rb_review_gating)

        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.review_gating_title)
            .setMessage(R.string.review_gating_subtitle)
            .setView(view)
            .setNegativeButton(R.string.review_gating_decline) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setCancelable(true)
            .create()

        return dialog
    }

    override fun onDestroyView() {
        // Drops the view reference so the fragment does not hold on to the destroyed view.
        ratingBar = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // 用户未评分即关闭（cancelable=true，可点外部或返回键），等同于"稍后再说"。
        if (!ratingHandled) {
            ReviewGatingManager.onPromptDismissed()
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // ratingBar is null after onDestroyView, so in that case nothing is wired and nothing is
        // reported.
        val ratingBar = ratingBar ?: return
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (!fromUser) return@setOnRatingBarChangeListener
            // toInt truncates, so 3.5 becomes 3; a bar cleared to 0 fails the range check and is
            // ignored.
            val value = rating.toInt()
            if (value in MIN_RATING..MAX_RATING) {
                // Set before dismissing so that onDismiss, whenever it runs, already sees the
                // rating as handled.
                ratingHandled = true
                dismissAllowingStateLoss()
                val activity = activity ?: return@setOnRatingBarChangeListener
                ReviewGatingManager.onRatingSelected(activity, value)
            }
        }
        // 弹窗真正可见后再记录展示时刻
        ReviewGatingManager.onPromptShown()
    }

    companion object {
        const val TAG = "ReviewGatingDialog"
        private const val MIN_RATING = 1
        private const val MAX_RATING = 5

        fun newInstance(): ReviewGatingDialog = ReviewGatingDialog()
    }
}
