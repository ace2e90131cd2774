/*
 * Shows a list of NetworkInfoUI rows in a RecyclerView, inflating one report item per network.
 * Callers pass a whole list to updateData, which replaces the adapter's own copy and redraws every
 * row. onBindViewHolder then shows each row in one of two states: an error icon with a
 * missing-adapter label, or a checked icon with its versions. ViewHolder looks up the item's child
 * views once, so binding only sets them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.NetworkInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrl

internal class IntegrationReportAdapter : RecyclerView.Adapter<IntegrationReportAdapter.ViewHolder>() {

    /**
     * The adapter's own copy of the rows; because addAll copies the entries, later changes to the
     * caller's list don't change what is shown until updateData runs again.
     */
    private val networkItems = ArrayList<NetworkInfoUI>()

    fun updateData(updatedAdapters: List<NetworkInfoUI>) {
        XMediatorLogger.info(Category.debuggingSuite) {
            "IntegrationReportAdapter - updateData: ${updatedAdapters.size}"
        }
        // The list is fully replaced, keeping the given order; notifyDataSetChanged is needed
        // because no per-item change is reported, so every visible row rebinds.
        networkItems.clear()
        networkItems.addAll(updatedAdapters)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.com_weldedor_integration_report_item, parent, false),
        )

    override fun getItemCount(): Int = networkItems.size

    /**
     * Built from the data class hashCode, so two rows with equal fields get the same id;
     * RecyclerView reads this only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long = networkItems[position].hashCode().toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = networkItems[position]
        holder.name.text = item.name

        // Each branch sets the visibility of every view it touches because holders are reused; a
        // view left unset would keep the state of the row last bound to it.
        if (item.missingAdapter) {
            holder.adapterVersion.isVisible = false
            holder.sdkVersion.isVisible = false
            holder.missingAdapter.isVisible = true
            holder.missingAdapter.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.missing_adapter_text_color),
            )
            holder.statusIcon.setImageDrawable(
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.com_weldedor_drawable_error_24),
            )
            holder.statusIcon.isVisible = true
        } else {
            holder.missingAdapter.isVisible = false
            holder.adapterVersion.isVisible = true
            // A null adapterVersion leaves this view visible but blank.
            holder.adapterVersion.text = item.adapterVersion

            // Both null and empty hide the SDK version; the text is also cleared so a reused
            // holder keeps no old version.
            if (item.sdkVersion.isNullOrEmpty()) {
                holder.sdkVersion.isVisible = false
                holder.sdkVersion.text = ""
            } else {
                holder.sdkVersion.isVisible = true
                holder.sdkVersion.text = item.sdkVersion
            }
            holder.statusIcon.setImageDrawable(
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.com_weldedor_drawable_checked_24),
            )
            holder.statusIcon.isVisible = true
        }
        // The network image loads in both states.
        holder.image.setNetworkImageUrl(item.imageUrl)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: RemoteImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.tvNetworkName)
        val sdkVersion: TextView = view.findViewById(R.id.tvSdkVersion)
        val adapterVersion: TextView = view.findViewById(R.id.tvAdapterVersion)
        val missingAdapter: TextView = view.findViewById(R.id.tvMissingAdapter)
        val statusIcon: ImageView = view.findViewById(R.id.statusIcon)
    }
}
