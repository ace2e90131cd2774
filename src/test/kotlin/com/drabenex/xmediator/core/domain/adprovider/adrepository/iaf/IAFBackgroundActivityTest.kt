/*
 * Resets the activity's static state, launches it, and checks three things: it completes
 * sequenceSignal once it is set up, a tap on its content view leaves it open, and it finishes
 * after signalReady once finishedFlow turns true. The finish is waited for by idling the main
 * looper in real time, capped at five seconds.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The background host of an ad sequence: open until the sequence says it is done. */
@RunWith(RobolectricTestRunner::class)
class IAFBackgroundActivityTest {

    @Test
    fun itTellsTheSequenceItIsUpAndFinishesWhenTheSequenceEnds() {
        // The signal and the flow live on the class, so they are reset before launching to drop
        // any earlier launch's values.
        IAFBackgroundActivity.resetState()
        val activity = Robolectric.buildActivity(IAFBackgroundActivity::class.java).setup().get()
        // The !! relies on setup having created the signal.
        assertTrue(IAFBackgroundActivity.sequenceSignal!!.isCompleted)
        // A tap on the background is absorbed, so the activity stays.
        activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertFalse(activity.isFinishing)

        IAFBackgroundActivity.signalReady()
        val end = System.currentTimeMillis() + 5_000
        // Each round runs the main looper's due tasks and sleeps 10 ms; check throws once five
        // seconds of real time pass.
        while (!IAFBackgroundActivity.finishedFlow.value) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The flow turning true is not enough on its own; the activity itself must also be
        // finishing.
        assertTrue(activity.isFinishing)
    }
}
