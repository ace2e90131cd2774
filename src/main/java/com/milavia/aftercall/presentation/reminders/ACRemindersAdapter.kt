/*
 * Lists reminders, with one row per item. Each row shows a color tint, the title (hidden when
 * blank), a date and time line, and a delete button. The delete button forwards the bound reminder
 * to an optional callback. The adapter never removes rows itself: a deletion appears only after
 * the caller passes a new list to update, which redraws everything.
 */
package com.milavia.aftercall.presentation.reminders

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.milavia.aftercall.commons.extensions.formattedDate
import com.milavia.aftercall.commons.extensions.formattedTime
import com.milavia.aftercall.databinding.AcLayoutItemReminderBinding
import com.milavia.aftercall.domain.models.ACReminder

class ACRemindersAdapter(
    private var items: List<ACReminder>,
    private var onReminderDeletePressedListener: ((ACReminder) -> Unit)? = null
): RecyclerView.Adapter<ACRemindersAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun update(items: List<ACReminder>) {
        this.items = items
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AcLayoutItemReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(val binding: AcLayoutItemReminderBinding): RecyclerView.ViewHolder(binding.root) {

        private fun setListeners(reminder: ACReminder) {
            // The callback receives the exact reminder bound to this row, and if the callback is
            // null the press does nothing.
            binding.btnDeleteEvent.setOnClickListener {
                onReminderDeletePressedListener?.invoke(reminder)
            }
        }

        private fun setUpColor(color: Int) {
            binding.imgColorEvent.backgroundTintList = ColorStateList.valueOf(color)
        }

        @SuppressLint("SetTextI18n")
        private fun setUpDateTime(reminder: ACReminder) {
            // Joins the formatted date and time with a bullet character, giving text such as "date
            // • time".
            binding.txtNameEvent.text = "${reminder.date.formattedDate()} \u2022 ${reminder.date.formattedTime()}"
        }

        private fun setUpTitle(title: String) {
            with(binding.tvtMessage) {
                text = title

                // A title that is empty or only whitespace collapses the view. The text is still
                // assigned, so a recycled view never keeps the previous row's title.
                visibility = if (title.isBlank()) View.GONE else View.VISIBLE
            }
        }

        /**
         * Every field is set on each bind, because recycled holders otherwise keep the prior row's
         * color, title, listener and date.
         */
        fun bind(reminder: ACReminder) {
            setUpColor(reminder.color)
            setUpTitle(reminder.title)
            setListeners(reminder)
            setUpDateTime(reminder)
        }
    }
}
