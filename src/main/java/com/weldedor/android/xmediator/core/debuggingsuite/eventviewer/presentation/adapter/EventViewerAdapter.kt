/*
 * Shows a list of ViewerEventUI items in an adapter-backed list: updateData replaces the backing
 * list and notifies observers, and getView binds each position to a ViewerEventView, passing the
 * tick subscription so the row's time refreshes and routing taps to the click callback.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import kotlinx.coroutines.Job

internal class EventViewerAdapter(
    private val subscribeToTicks: (() -> Unit) -> Job,
    private val onEventClickListener: (ViewerEventUI) -> Unit,
): BaseAdapter() {

    private val events = ArrayList<ViewerEventUI>()

    override fun getCount(): Int = events.size

    override fun getItem(position: Int): ViewerEventUI {
        return events[position]
    }

    override fun getItemId(position: Int): Long {
        return events[position].hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused only if it is a ViewerEventView; otherwise the item layout is
        // inflated, and its root must be one or the cast throws.
        val viewerEventView = convertView as? ViewerEventView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.com_weldedor_list_item_ad_event, parent, false) as ViewerEventView
        viewerEventView.showEvent(getItem(position), subscribeToTicks)
        // The item is looked up again when the click happens, so it reflects the list at that
        // moment.
        viewerEventView.setOnClickListener() { onEventClickListener(getItem(position)) }

        return viewerEventView
    }

    fun updateData(newEvents: List<ViewerEventUI>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }
}
