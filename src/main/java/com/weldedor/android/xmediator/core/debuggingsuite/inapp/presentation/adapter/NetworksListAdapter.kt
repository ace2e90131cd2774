/*
 * Feeds NetworkUI items to a ListView: submitList replaces the whole backing list and refreshes
 * it, and getView reuses or inflates a NetworkItemView row, binds it and reports clicks by
 * position through onItemClickListener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI

@Suppress("ClassNaming")
internal class NetworksListAdapter : BaseAdapter() {

    private val items = ArrayList<NetworkUI>()
    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): NetworkUI = items[position]

    /**
     * Ids come from the name's hash, so two networks with the same name, or names whose hashes
     * collide, share an id.
     */
    override fun getItemId(position: Int): Long = getItem(position).name.hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.com_weldedor_list_item_in_app_network, parent, false) // inflate
        // The cast holds only if the inflated layout's root is a NetworkItemView.
        return (view as NetworkItemView).apply {
            show(getItem(position))
            // The listener is set again on every bind so a reused row reports its current
            // position, not the one it was first built for.
            setOnClickListener { onItemClickListener?.invoke(position) } // bind click listener
        }
    }

    internal fun submitList(list: List<NetworkUI>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
