/*
 * Shows a single inflated button on an activity's root view, pinned to the right edge, and removes
 * it on click or five seconds later after a slide-out. A companion AtomicBoolean shared by all
 * instances blocks a second button while one is shown; showIn sets it and removeView clears it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatingButton {

    private val scope = CoroutineScope(Dispatchers.Main)

    internal fun showIn(activity: Activity, layout: Int, onClick: () -> Unit) {
        // Activities whose class name lies in the debugging suite package never get the button.
        if (activity.javaClass.name.contains("com.weldedor.android.xmediator.core.debuggingsuite")) {
            return
        }
        if (isShowing.get()) {
            return
        }
        isShowing.set(true)
        // rootView climbs from the content frame to the topmost view of its hierarchy.
        val sceneRoot = activity.findViewById<ViewGroup>(android.R.id.content).rootView as ViewGroup
        val button = LayoutInflater.from(activity).inflate(layout, sceneRoot, false)

        button.setOnClickListener {
            onClick()
            removeView(sceneRoot, button)
        }
        button.visibility = View.INVISIBLE
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        // Gravity centers the button vertically, and this margin shifts it lower by a quarter of
        // the root's height, e.g. 400px for a 1600px-tall root.
        params.topMargin = sceneRoot.height / 4
        sceneRoot.addView(button, params)
        button.visibility = View.VISIBLE
        runCloseTimeOut(sceneRoot, button)
    }

    private fun dpToPx(activity: Activity, dp: Int): Float {
        return (dp * activity.resources.displayMetrics.density).roundToInt().toFloat()
    }

    // Slides the button out after a delay and then removes it.
    internal fun runCloseTimeOut(sceneRoot: ViewGroup, button: View) {
        scope.launch {
            delay(5000)
            // Moves the button right by its full width, pushing it past the right edge before it
            // is removed.
            val animator = ObjectAnimator.ofFloat(button, "translationX", 0f, button.width.toFloat())
            animator.duration = 300
            animator.interpolator = AccelerateInterpolator()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(sceneRoot, button)
                }
            })
            animator.start()
        }
    }

    private fun removeView(sceneRoot: ViewGroup, button: View) {
        sceneRoot.removeView(button)
        // Clearing the flag here is what lets the next showIn call add a new button.
        isShowing.set(false)
    }

    companion object {
        private val isShowing = AtomicBoolean(false)
    }
}
