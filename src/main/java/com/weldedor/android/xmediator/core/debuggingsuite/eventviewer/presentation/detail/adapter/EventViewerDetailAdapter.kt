/*
 * Backs an Android list with EventDetailUI rows, which updateData replaces as a whole. Each row is
 * either a header or a history item. The two view types let the list recycle a header view only
 * into a header row and a detail view only into a detail row.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHeaderUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHistoryUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailUI

/**
 * Rows of the event detail list: a header view per placement session, then a detail view per
 * event of it.
 */
internal class EventViewerDetailAdapter : BaseAdapter() {

    /**
     * Owned by the adapter and changed only through updateData.
     */
    private val items = ArrayList<EventDetailUI>()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): EventDetailUI = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Must match the number of distinct values getItemViewType can return.
     */
    override fun getViewTypeCount(): Int = 2

    /**
     * Type 0 for headers and 1 for everything else, both below the count of 2 declared above.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is EventDetailHeaderUI) 0 else 1

    /**
     * A recycled view is reused only when it has the class the row needs; otherwise a new one is
     * built. The when has no else branch, so it must name every subclass of the sealed
     * EventDetailUI.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        when (val item = items[position]) {
            is EventDetailHeaderUI ->
                (convertView as? EventDetailHeaderView ?: EventDetailHeaderView(parent.context)).apply { show(item) }
            is EventDetailHistoryUI ->
                (convertView as? ViewerEventDetailView ?: ViewerEventDetailView(parent.context)).apply { show(item) }
        }

    /**
     * Copies the elements, so a later change to the caller's list does not reach the adapter until
     * the next call. notifyDataSetChanged then makes the list redraw.
     */
    fun updateData(newItems: List<EventDetailUI>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
