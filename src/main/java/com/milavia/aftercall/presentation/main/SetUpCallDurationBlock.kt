/*
 * Fills the duration line of the call toolbar according to the call's phase. Before the call
 * starts, it shows the phone number in national format. While the call is running, it drives a
 * live count-up timer. After the call ends, it shows the formatted duration. The timer lives on
 * the activity and is cancelled before it is replaced or the call finishes, so at most one timer
 * updates the view.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.R
import com.milavia.aftercall.commons.extensions.formatNumberToNational
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.setUpCallDurationBlock(
    activity: ACMainActivity, callLog: ACCallLog
) {
    // No start time means the call has not begun, so the number is shown instead. A null number
    // leaves the text empty.
    if (callLog.startTime == null) {
        activity.binding.acToolbarContactCall.acTvCallLogInfoDuration.text =
            callLog.phoneNumber.let { it?.formatNumberToNational() ?: "" }
    } else if (callLog.endTime == null) {
        // The previous timer is cancelled first, so two timers never write to the same text view.
        activity.countUpTimer?.let {
            it.cancel()
            activity.countUpTimer = null
        }
        activity.countUpTimer = CallDurationTimer(activity, callLog)
        activity.countUpTimer?.start()
    } else {
        activity.countUpTimer?.let {
            it.cancel()
            activity.countUpTimer = null
        }
        // The precomputed durationFormatted value is inserted into the duration string resource.
        val duration = activity.getString(
            R.string.duration_formated,
            callLog.durationFormatted
        )
        activity.binding.acToolbarContactCall.acTvCallLogInfoDuration.text = duration
        activity.logger.logDebug("setUpCallDuration duration: $duration", getTagName())
    }
}
