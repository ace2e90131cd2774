/*
 * Shows a row of color swatches and tracks which one is selected, starting with the first.
 * Pressing a swatch moves the selection, redraws only the affected rows and passes the pressed
 * color to the optional callback. Each bind refreshes the check mark and the tint, and it rewires
 * the click listener. Calling update replaces the whole list and redraws everything, but it does
 * not change selectedPosition.
 */
package com.milavia.aftercall.presentation.reminders

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.databinding.AcItemSelectColorBinding
import com.milavia.aftercall.presentation.commons.extensions.getTagName

class ACCreateReminderColorsAdapter(
    private var colors: List<Int>,
    private var onItemPressed: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<ACCreateReminderColorsAdapter.ViewHolder>() {

    /**
     * Index of the highlighted swatch. It starts at 0, so the first color appears selected before
     * any press, and binding reads it only through isItemSelected.
     */
    private var selectedPosition = 0

    override fun getItemCount(): Int = colors.size

    @SuppressLint("NotifyDataSetChanged")
    fun update(items: List<Int>) {
        colors = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(item = colors[position], position = position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AcItemSelectColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    private fun isItemSelected(position: Int) = position == selectedPosition

    /**
     * The old index is saved before it is overwritten, so both rows get rebound. For example,
     * moving from 0 to 3 redraws row 0 without the mark and row 3 with it. The callback receives
     * the pressed color in both branches.
     */
    private fun onItemPressed(color: Int, position: Int) {
        try {
            if(position != selectedPosition) {
                val lastReference = selectedPosition
                selectedPosition = position
                notifyItemChanged(lastReference)
                notifyItemChanged(selectedPosition)
                onItemPressed?.invoke(color)
            } else {
                // Pressing the selected item again resets the selection to the first position
                selectedPosition = 0
                notifyItemChanged(position)
                onItemPressed?.invoke(color)
            }

        } catch (exception: Exception) {
            // Any exception thrown while notifying or inside the callback is logged at debug level
            // and swallowed, so a press never propagates an error.
            ACLogger.logDebug(
                "Error ACCreateReminderColorsAdapter onItemPressed $exception${Unit}",
                getTagName()
            )
        }
    }

    inner class ViewHolder(val binding: AcItemSelectColorBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener captures the color and position of this bind. Each rebind replaces it
         * through setOnClickListener, so a recycled view reports its current row.
         */
        private fun setListeners(color: Int, position: Int) {
            binding.clSelectColor.setOnClickListener {
                onItemPressed(color = color, position = position)
            }
        }

        private fun setUpColor(color: Int, position: Int) {
            // Only the selected position shows the selection image. GONE also removes its space,
            // and the swatch itself is tinted with the raw color int.
            if(isItemSelected(position = position)) {
                binding.imgColorSelection.visibility = View.VISIBLE
            } else {
                binding.imgColorSelection.visibility = View.GONE
            }
            binding.imgColor.backgroundTintList = ColorStateList.valueOf(color)
        }

        fun bind(item: Int, position: Int) {
            setUpColor(item, position)
            setListeners(item, position)
        }
    }
}
