/*
 * Fills a RecyclerView with two kinds of message rows: a free-text row with an input field and a
 * send button, and preset rows whose title and icon come from resource names looked up at bind
 * time. getItemViewType returns each item's itemType value. onCreateViewHolder builds a
 * CustomViewHolder for the CUSTOM value and a DefaultViewHolder for any other. onBindViewHolder
 * hands the item to ACViewHolder.bind, and each holder casts it to its own model and skips binding
 * if the cast fails. Both holders are inner classes, so they share the adapter's
 * onSendMessageListener, passing it either the typed text or the shown preset title.
 */
package com.milavia.aftercall.presentation.messages

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.milavia.aftercall.databinding.AcItemMessageDefaultBinding
import com.milavia.aftercall.databinding.AcNewItemMessageCustomBinding
import com.milavia.aftercall.domain.models.ACMessage
import com.milavia.aftercall.presentation.commons.ACViewHolder
import com.milavia.aftercall.presentation.messages.models.ACCustomMessage
import com.milavia.aftercall.presentation.messages.models.ACItemMessage

class ACMessageAdapter(
    private var items: List<ACItemMessage>,
    private val onSendMessageListener: ((String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Shown in the counter label after each edit, but isValidInputMessage checks length
         * against the text field layout's counterMaxLength instead.
         */
        const val COUNTER_MAX_LENGTH = 140
        const val COUNTER_MAX_LINES = 4
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any value other than CUSTOM's falls through to the default row in onCreateViewHolder.
        return items[position].itemType.value
    }

    /**
     * The cast yields null for holders that do not implement ACViewHolder, and those rows are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ACViewHolder)?.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ACItemMessage.Type.CUSTOM.value) {
            val binding = AcNewItemMessageCustomBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CustomViewHolder(binding)
        } else {
            val binding = AcItemMessageDefaultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            DefaultViewHolder(binding)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(items: List<ACItemMessage>) {
        this.items = items
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    inner class CustomViewHolder(private val binding: AcNewItemMessageCustomBinding) :
        RecyclerView.ViewHolder(binding.root), ACViewHolder {

        override fun <T> bind(item: T, position: Int) {
            (item as? ACCustomMessage)?.let { message ->
                setUpViews(message)
                // Runs after setUpViews, so the send button starts from the model's state and is
                // then driven by the watcher as the user types.
                bindListeners()
            }
        }

        private fun bindListeners() {
            binding.btnSend.setOnClickListener {
                // Sends the raw field text without trimming, and does nothing when no listener was
                // passed in.
                onSendMessageListener?.invoke(binding.acEdtCustomMessage.text.toString())
            }
            binding.acEdtCustomMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                @SuppressLint("SetTextI18n")
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Any character counts, so a single space enables the button.
                    binding.btnSend.isEnabled = (s?.length ?: 0) > 0
                    // For example, 12 typed characters show "12/140".
                    binding.tvCount.text = "${s?.length ?: 0}/$COUNTER_MAX_LENGTH"
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }

        private fun isValidInputMessage(message: String): Boolean {
            val trimmedMessage = message.trim().toString()
            // For example, "  hi  " trims to "hi" (length 2) and passes if it is within the
            // layout's limit, while whitespace-only text fails.
            return trimmedMessage.isNotBlank() && trimmedMessage.length <= binding.acTlCustomMessage.counterMaxLength
        }

        private fun setUpViews(item: ACCustomMessage) {
            with(binding) {
                // Sets the initial button state from the model's message, before the user edits
                // anything.
                btnSend.isEnabled = isValidInputMessage(item.message)
                acEdtCustomMessage.maxLines = COUNTER_MAX_LINES
            }
        }
    }

    inner class DefaultViewHolder(private val binding: AcItemMessageDefaultBinding) :
        RecyclerView.ViewHolder(binding.root), ACViewHolder {

        override fun <T> bind(item: T, position: Int) {
            (item as? ACMessage)?.let { message ->
                setUpViews(message)
                bindListeners(message)
            }
        }

        private fun bindListeners(message: ACMessage) {
            with(binding.acBtnMessageSend) {
                // Sends the localized title text shown on screen, not the model's resource name.
                setOnClickListener { onSendMessageListener?.invoke(binding.acTvMessageTitle.text.toString()) }
            }
        }

        private fun setUpViews(message: ACMessage) {
            with(binding) {
                // message.title is treated as the name of a string resource in the app's own
                // package and resolved to an id here.
                val titleId =
                    itemView.context.resources.getIdentifier(
                        message.title,
                        "string",
                        itemView.context.packageName
                    )
                acTvMessageTitle.text = itemView.context.getString(titleId)

                // message.icon is resolved the same way, as the name of a drawable resource.
                val iconId =
                    itemView.context.resources.getIdentifier(
                        message.icon,
                        "drawable",
                        itemView.context.packageName
                    )
                acBtnMessageSend.setImageResource(iconId)
            }
        }
    }
}
