/*
 * Renders the header card of an event detail screen from an EventDetailHeaderUI. Construction
 * inflates the layout and keeps a holder of child views in the view's tag, and each show call
 * rebinds every field from the given model. The timestamp is shown as a relative phrase from
 * string and plural resources while the event is under a day old, and as an absolute dd/MM/yyyy
 * HH:mm:ss date after that. The icon, chip style, chip text and chip background all come from
 * resource ids carried by the model, so a later show call overwrites the previous binding and the
 * view can be bound again.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHeaderUI
import com.weldedor.android.xmediator.core.internal.SystemClock2
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

import java.text.SimpleDateFormat
import java.util.Locale
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.timeProvider

internal class EventDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The holder is created in init and kept in the tag, and the getter casts it back on each
     * access, so the findViewById lookups run only once per view.
     */
    private val viewHolder: EventDetailHeaderViewHolder
        get() = tag as EventDetailHeaderViewHolder

    /**
     * The fixed US locale keeps digits and separators the same on every device, and the time zone
     * is the device default.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    private val sharedState = XMediatorComponents.timeProvider as SystemClock2

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.com_weldedor_layout_list_item_detail_header_view, this)
        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white_top)
        // This must come after inflate, because the holder's constructor looks up the inflated
        // children.
        tag = EventDetailHeaderViewHolder(this)
    }

    fun show(header: EventDetailHeaderUI) {
        // A null placement name hides the whole container instead of leaving an empty row.
        if (header.placementName == null) {
            viewHolder.placementNameContainer.visibility = GONE
        } else {
            viewHolder.placementNameContainer.visibility = VISIBLE
            viewHolder.placementName.text = header.placementName
        }
        viewHolder.placementId.text = header.placementId
        viewHolder.date.text = buildString {
            val timestamp = header.timestamp
            // This is the event's age in milliseconds against wall-clock time. A timestamp in the
            // future gives a negative diff, which lands in the first branch.
            val diff = System.currentTimeMillis() - timestamp
            val text = when {
                // Branches are tested in order, so each later range only receives diffs above the
                // previous upper bound. Everything up to 10 000 ms, negatives included, reads as a
                // few seconds ago.
                diff in Long.MIN_VALUE..10 * 1000 -> {
                    context.getString(R.string.com_weldedor_string_time_few_seconds_ago)
                }

                // In effect this branch covers 10 001 to 59 999 ms, shown as 10 to 59 seconds. The
                // count is passed both as the plural quantity and as the format argument.
                diff in 10L until 60 * 1000L -> {
                    val value = (diff / 1000).toInt()
                    context.resources.getQuantityString(R.plurals.com_weldedor_string_time_plural_seconds_ago, value, value)
                }

                diff in 60L until 60 * 60 * 1000L -> {
                    // For example, a diff of 125 000 ms gives 125 000 / 1000 / 60 = 2 minutes,
                    // because integer division drops the fraction.
                    val value = (diff / 1000 / 60).toInt()
                    context.resources.getQuantityString(R.plurals.com_weldedor_string_time_plural_minutes_ago, value, value)
                }

                // In effect this branch covers one hour up to just under 24 hours, which gives 1
                // to 23 hours.
                diff in 3600L until 24 * 60 * 60 * 1000L -> {
                    val value = (diff / 1000 / 60 / 60).toInt()
                    context.resources.getQuantityString(R.plurals.com_weldedor_string_time_plural_hours_ago, value, value)
                }

                else -> {
                    // At a day old or more, the epoch milliseconds are formatted as an absolute
                    // date.
                    dateFormat.format(timestamp)
                }
            }
            append(text)
        }
        viewHolder.image.setImageDrawable(ContextCompat.getDrawable(context, header.iconResId))
        viewHolder.mediationName.text = header.mediationName
        viewHolder.mediationName.visibility = header.mediationNameVisibility
        viewHolder.adNetworkName.text = header.adNetworkName
        viewHolder.adNetworkName.visibility = header.adNetworkNameVisibility
        // The chip's style, label and background are all resource ids from the model, resolved
        // against this view's context.
        TextViewCompat.setTextAppearance(viewHolder.statusChip, header.chipTextStyle)
        viewHolder.statusChip.text = context.getString(header.chipText)
        viewHolder.statusChip.background = ContextCompat.getDrawable(context, header.chipBackground)
    }

    class EventDetailHeaderViewHolder(val root: EventDetailHeaderView) {
        val placementId = root.findViewById<TextView>(R.id.placementId)
        val date = root.findViewById<TextView>(R.id.date)
        val image = root.findViewById<ImageView>(R.id.image)
        val statusChip = root.findViewById<TextView>(R.id.statusChip)
        val mediationName = root.findViewById<TextView>(R.id.mediationName)
        val adNetworkName = root.findViewById<TextView>(R.id.adNetwork)
        val placementName = root.findViewById<TextView>(R.id.placementName)
        val placementNameContainer = root.findViewById<LinearLayout>(R.id.placementNameContainer)
    }
}
