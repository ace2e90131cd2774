/*
 * start hands loaded AdViews to a full-screen activity through a static pending slot, then
 * launches the activity, which takes and clears the slot in onCreate. The live instance sits in a
 * weak static reference, so dismiss and switchScene can reach it from outside. Scene 0 is shown
 * first, and a close from any scene finishes the activity. An activity that received views fires
 * onDisplayed on its first resume and onDialogClose on destroy.
 */
package com.solrivia.mobile.interstitialads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solrivia.mobile.ads.AdView
import java.lang.ref.WeakReference

/**
 * Full-screen host of a shown interstitial: it puts the scene views that [AndroidAdDialog] loaded on
 * screen, one scene at a time, and reports display and close through the show events.
 */
class InterstitialAdActivity : Activity() {

    /**
     * [preventSystemClose] keeps the back key from closing the ad; [backgroundColor] fills the
     * screen around the scene (black when null).
     */
    data class Props(
        val preventSystemClose: Boolean? = true,
        val backgroundColor: Int? = null,
        val events: AdDialog.ShowEvents = AdDialog.ShowEvents(),
    )

    private lateinit var root: FrameLayout
    private var views: List<AdView> = emptyList()
    private var props = Props()
    /**
     * Keeps onDisplayed to one call even when the activity resumes several times.
     */
    private var displayed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views live only in memory, so an activity recreated without a pending show has
        // nothing to display and closes at once.
        val show = pending
        // Cleared at once, so a later recreation cannot reuse the same views.
        pending = null
        if (show == null) {
            finish()
            return
        }
        views = show.first
        props = show.second
        current = WeakReference(this)
        root = FrameLayout(this).apply { setBackgroundColor(props.backgroundColor ?: Color.BLACK) }
        setContentView(root)
        // Every scene's close finishes the activity, whichever scene is showing.
        views.forEach { it.onCloseClick = ::finish }
        switchTo(0)
    }

    override fun onResume() {
        super.onResume()
        if (views.isNotEmpty() && !displayed) {
            displayed = true
            props.events.onDisplayed?.invoke()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // preventSystemClose defaults to true, so back does nothing. Only false or null lets back
        // finish the activity.
        if (props.preventSystemClose != true) finish()
    }

    private fun switchTo(scene: Int) {
        // An index out of range is ignored and the current scene stays.
        val view = views.getOrNull(scene) ?: return
        // The previous scene is removed, and the new view is detached from any old parent, since a
        // view can have only one parent.
        root.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only if it still points here, since a newer activity may already have replaced
        // it.
        if (current?.get() === this) current = null
        // An activity that finished in onCreate without views fires no close event.
        if (views.isEmpty()) return
        // The views belong to the dialog, which destroys them; here they are only let go.
        root.removeAllViews()
        // Drops the link from the views back to this finished activity's finish.
        views.forEach { it.onCloseClick = null }
        props.events.onDialogClose?.invoke()
    }

    companion object {
        private var pending: Pair<List<AdView>, Props>? = null
        private var current: WeakReference<InterstitialAdActivity>? = null

        internal fun start(context: Context, views: List<AdView>, props: Props) {
            // Stored before launching because onCreate reads it; a second start before that
            // onCreate replaces the first show.
            pending = views to props
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
            context.startActivity(
                Intent(context, InterstitialAdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun dismiss() {
            // Does nothing when no activity is live.
            current?.get()?.finish()
        }

        fun switchScene(scene: Int) {
            current?.get()?.switchTo(scene)
        }
    }
}
