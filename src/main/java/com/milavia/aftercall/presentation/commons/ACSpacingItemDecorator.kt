/*
 * RecyclerView decoration that adds a fixed bottom gap under each row and leaves the other sides
 * at zero.
 */
package com.milavia.aftercall.presentation.commons

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the given space (in pixels) below every row.
 */
class ACSpacingItemDecorator(private val bottomDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The value is applied as pixels, and the last row gets the gap too because no position
        // check is made.
        outRect.bottom = bottomDp
    }
}
