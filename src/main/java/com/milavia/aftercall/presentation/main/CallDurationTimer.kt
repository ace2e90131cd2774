/*
 * Keeps the call duration label in ACMainActivity's toolbar current. A count-up timer fires
 * onTick, and each tick launches a main-thread coroutine that rewrites the label and logs the new
 * text.
 */
package com.milavia.aftercall.presentation.main

import androidx.lifecycle.lifecycleScope
import com.milavia.aftercall.commons.utils.CountUpTimer
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.presentation.commons.extensions.tagName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CallDurationTimer(
    private val activity: ACMainActivity,
    private val callLog: ACCallLog,
) : CountUpTimer(9999999L) {
    /**
     * The text comes from callLog.durationFormatted rather than from count, and a null value shows
     * as an empty string.
     */
    public override fun onTick(count: Int) {
        // Launching in lifecycleScope on Dispatchers.Main keeps the view update on the UI thread
        // and ties it to the activity's lifecycle.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val duration: String = callLog.durationFormatted.orEmpty()
            activity.binding.acToolbarContactCall.acTvCallLogInfoDuration.setText(duration)
            activity.logger.logDebug(
                    "setUpCallDuration tick: $duration",
                    this.tagName)
        }
    }
}
