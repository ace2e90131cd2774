/*
 * A RecyclerView adapter that shows each MoreOption as a row with an icon and a localized title,
 * and passes row taps to onItemPressed. onCreateViewHolder inflates the row binding and
 * ViewHolder.bind fills it. update swaps in a whole new list and redraws every row.
 */
package com.milavia.aftercall.presentation.moreOptions

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.milavia.aftercall.databinding.AcItemMoreOptionsBinding
import com.milavia.aftercall.presentation.moreOptions.models.MoreOption

class ACMoreOptionsAdapter(
    private var items: List<MoreOption>,
    private var onItemPressed: (MoreOption) -> Unit = {}
) : RecyclerView.Adapter<ACMoreOptionsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun update(items: List<MoreOption>) {
        this.items = items
        // No diff is computed, so every row must be invalidated; otherwise RecyclerView keeps
        // showing rows and counts from the old list.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AcItemMoreOptionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    // It is an inner class so bind can reach the adapter's onItemPressed callback.
    inner class ViewHolder(val binding: AcItemMoreOptionsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MoreOption) {
            binding.apply {
                imgMoreOptions.setImageResource(item.iconResource)
                // titleResource is a string resource id, resolved through the row's own context.
                txtTitleMoreOptions.text = binding.root.context.getString(item.titleResource)
                // The listener is set again on every bind, so a recycled holder always reports the
                // item it currently shows.
                clMoreOptions.setOnClickListener { onItemPressed(item) }
            }
        }
    }
}
