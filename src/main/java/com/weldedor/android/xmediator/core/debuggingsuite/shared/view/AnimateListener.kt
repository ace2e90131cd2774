/*
 * Links an animation to the floating button: the view is shown as the animation starts and is
 * handed to the button's close timeout when it ends.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

private class AnimateListener(
    private val view: View,
    private val button: FloatingButton,
    private val group: ViewGroup,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        button.runCloseTimeOut(group, view)
    }
}
