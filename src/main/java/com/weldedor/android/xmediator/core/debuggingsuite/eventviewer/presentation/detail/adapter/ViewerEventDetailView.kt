/*
 * Draws one entry of an event's history list: the event number and name, the top and bottom
 * dividers, an optional dashed connector and a nested row for each instance detail. show rebinds
 * everything from an EventDetailHistoryUI and rebuilds the nested ViewerEventInstanceView rows
 * from scratch, so the same view can be bound again without stale children.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHistoryUI
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx

internal class ViewerEventDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The holder is stored in the tag during init, so child lookups happen only once.
     */
    private val viewHolder: ViewerEventViewDetailHolder
        get() = tag as ViewerEventViewDetailHolder
    /**
     * Both paddings are converted once at construction with toPx and reused by every show call.
     */
    private val horizontalPaddingPx = 24.toPx()
    private val bottomPaddingPx = 16.toPx()

    init {
        orientation = VERTICAL
        inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event_detail, this)
        tag = ViewerEventViewDetailHolder(this)
    }

    fun show(event: EventDetailHistoryUI) {
        viewHolder.container.background = ContextCompat.getDrawable(context, event.backgroundResId)
        viewHolder.eventNumber.text = event.eventNumber.toString()
        viewHolder.bottomDivider.visibility = event.bottomDividerVisibility
        viewHolder.eventName.text = event.eventName
        viewHolder.topDivider.visibility = event.topDividerVisibility
        // With the dashed line visible the container gets no bottom padding, and without it the
        // bottom padding is added. Both branches set all four sides, so padding from an earlier
        // binding never carries over.
        if (event.showDashedLine) {
            viewHolder.dashedLine.visibility = VISIBLE
            viewHolder.container.setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, 0)
        } else {
            viewHolder.dashedLine.visibility = GONE
            viewHolder.container.setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, bottomPaddingPx)
        }
        val instancesDetail = event.instancesDetail
        // The container is cleared before either branch, so rows from an earlier show call are
        // dropped even when the new list is empty.
        viewHolder.instancesContainer.removeAllViews()
        if (instancesDetail.isEmpty()) {
            viewHolder.instancesContainer.visibility = GONE
        } else {
            viewHolder.instancesContainer.visibility = VISIBLE
            // A new instance view is created for each entry and added in list order, so three
            // entries give three rows.
            instancesDetail.forEach { ui ->
                val view = ViewerEventInstanceView(context)
                view.show(ui)
                viewHolder.instancesContainer.addView(view)
            }
        }
    }

    class ViewerEventViewDetailHolder(val root: ViewerEventDetailView) {
        val container = root.findViewById<View>(R.id.container)
        val topDivider = root.findViewById<View>(R.id.topDivider)
        val eventNumber = root.findViewById<TextView>(R.id.eventNumber)
        val eventName = root.findViewById<TextView>(R.id.eventName)
        val dashedLine = root.findViewById<View>(R.id.dashedLine)
        val bottomDivider = root.findViewById<View>(R.id.bottomDivider)
        val instancesContainer = root.findViewById<LinearLayout>(R.id.instancesContainer)
    }
}
