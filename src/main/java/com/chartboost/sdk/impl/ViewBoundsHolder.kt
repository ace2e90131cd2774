/*
 * Holds four Rect values (screen, root, view and current position) that updateBounds refreshes
 * from a View and the display metrics. The setters call into the same Rect instances that the
 * getters return, because the fields are never reassigned.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.view.View

class ViewBoundsHolder(private val context: Context) {
    private var screenBounds = Rect(context)
    private var rootBounds = Rect(context)
    private var viewBounds = Rect(context)
    private var currentPosition = Rect(context)

    fun getCurrentPosition() = currentPosition

    fun getViewBounds() = viewBounds

    fun getRootBounds() = rootBounds

    fun getScreenBounds() = screenBounds

    fun setCurrentPosition(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
    ) {
        currentPosition.setBounds(x, y, width, height)
    }

    fun setViewBounds(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
    ) {
        viewBounds.setBounds(x, y, width, height)
    }

    fun setRootSize(
        width: Int,
        height: Int,
    ) {
        rootBounds.setSize(width, height)
    }

    fun setScreenSize(
        width: Int,
        height: Int,
    ) {
        screenBounds.setSize(width, height)
    }

    fun updateBounds(view: View) {
        // Screen size is taken from the display metrics in pixels, not from the view hierarchy.
        val displayMetrics = context.resources.displayMetrics
        setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels)

        // Before layout, the root's width and height are zero.
        val rootView = view.rootView ?: view
        setRootSize(rootView.width, rootView.height)

        // getLocationOnScreen writes x into index 0 and y into index 1.
        val location = IntArray(2)
        // Current position and view bounds both use the on-screen position and full view size; no clipping
        // is applied here.
        view.getLocationOnScreen(location)
        setCurrentPosition(location[0], location[1], view.width, view.height)
        setViewBounds(location[0], location[1], view.width, view.height)
    }
}
