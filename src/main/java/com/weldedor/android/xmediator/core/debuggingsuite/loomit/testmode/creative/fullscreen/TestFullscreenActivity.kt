/*
 * Hands listeners to the activity through a static map of sessions, because the Intent carries
 * only a session id. The companion's intent builder stores the session, and onCreate looks it up
 * and finishes at once when it is gone. The content, close, reward and back actions go through
 * companion functions to dismiss, which reports onDismissed at most once. A session leaves the map
 * when the activity finishes for good or when finishActivity closes it from outside.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The fullscreen test creative. Outside develop mode it reports its own show, impression, click,
 * reward and dismissal to the listeners of the test ad that opened it; in develop mode
 * TestFullScreenBehavior fakes those events and closes it.
 */
class TestFullscreenActivity : Activity() {

    /**
     * Stored in the static map rather than in the activity, so it outlives an activity that is
     * recreated.
     */
    private class Session(
        val loadParams: TestLoadParams,
        val showListener: AdapterShowListener?,
        val rewardListener: RewardListener?,
    ) {
        /**
         * Weak, so the static map does not keep a closed activity alive; finishActivity reads it
         * to close the screen.
         */
        var activity: WeakReference<TestFullscreenActivity>? = null
        /**
         * Once true, dismiss no longer calls onDismissed. finishActivity sets it without
         * reporting, so a close from outside sends no onDismissed.
         */
        var dismissed = false
    }

    private var sessionId: String? = null
    private var session: Session? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID)
        // A missing extra and an unknown id both give null here.
        val current = sessionId?.let { sessions[it] }
        // With no session, as when process death has emptied the static map, the activity ends
        // before any view is set.
        if (current == null) {
            finish()
            return
        }
        session = current
        // Points the session at this instance, so finishActivity closes the instance that is on
        // screen now.
        current.activity = WeakReference(this)
        setContentView(R.layout.com_weldedor_layout_activity_test_fullscreen)
        findViewById<View>(R.id.com_weldedor_test_fullscreen_content).setOnClickListener { onContentClicked(this, it) }
        findViewById<View>(R.id.com_weldedor_test_fullscreen_close).setOnClickListener { onCloseClicked(this, it) }
        findViewById<View>(R.id.com_weldedor_test_fullscreen_reward).apply {
            // The reward button appears only for a show that was given a reward listener.
            visibility = if (current.rewardListener != null) View.VISIBLE else View.GONE
            setOnClickListener { closeWithReward(this@TestFullscreenActivity, it) }
        }
        // Runs on every creation, so an activity recreated for the same session reports onShowed
        // and the impression again.
        if (!current.loadParams.developMode) {
            current.showListener?.onShowed()
            current.showListener?.onNetworkImpression()
        }
    }

    /**
     * Back goes through dismiss, so it is reported just as the close button is.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onDismissClicked(this, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed only when finishing; on a configuration change the session stays so the new
        // instance finds it.
        if (isFinishing) sessionId?.let { sessions.remove(it) }
    }

    private fun dismiss() {
        // Without a session there is nothing to report, so the activity just finishes.
        val current = session ?: return finish()
        if (!current.dismissed) {
            current.dismissed = true
            if (!current.loadParams.developMode) current.showListener?.onDismissed()
        }
        finish()
    }

    companion object {
        private const val EXTRA_SESSION_ID = "com.weldedor.extra.SESSION_ID"
        /**
         * Process-wide, so a session can be found by id from any instance and from finishActivity.
         */
        private val sessions = ConcurrentHashMap<String, Session>()

        /** The intent that opens the creative for one show, under a session id of its own. */
        fun newTestFullscreenActivity(
            context: Context,
            loadParams: TestLoadParams,
            showListener: AdapterShowListener?,
            rewardListener: RewardListener?,
        ): Intent {
            // A random id per show keeps two shows from sharing one session entry.
            val id = UUID.randomUUID().toString()
            sessions[id] = Session(loadParams, showListener, rewardListener)
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
            // application context, start this activity.
            return Intent(context, TestFullscreenActivity::class.java)
                .putExtra(EXTRA_SESSION_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /** Closes the creative of this session, if it is still open. */
        fun finishActivity(sessionId: String) {
            // Removing the entry first means a later call, or the activity's own onDestroy, finds
            // nothing left to remove.
            val session = sessions.remove(sessionId) ?: return
            session.dismissed = true
            // If the screen has not been created yet, the reference is null and only the entry
            // goes; onCreate then finds no session and finishes.
            session.activity?.get()?.finish()
        }

        fun onContentClicked(activity: TestFullscreenActivity, view: View?) {
            val session = activity.session ?: return
            // Each click is reported, so repeated taps give repeated onClicked calls.
            if (!session.loadParams.developMode) session.showListener?.onClicked()
        }

        fun onCloseClicked(activity: TestFullscreenActivity, view: View?) = activity.dismiss()

        fun closeWithReward(activity: TestFullscreenActivity, view: View?) {
            val session = activity.session
            // The reward is reported before dismiss runs, so on this path onEarnReward always
            // comes before onDismissed.
            if (session != null && !session.loadParams.developMode) session.rewardListener?.onEarnReward()
            activity.dismiss()
        }

        fun onDismissClicked(activity: TestFullscreenActivity, view: View?) = activity.dismiss()
    }
}
