/*
 * Draws one event row in the event viewer: init inflates the row layout and keeps a holder of its
 * child views in the view's tag, and showEvent fills those views from a ViewerEventUI. The row's
 * date shows a relative age, such as seconds, minutes or hours ago, from formatRelativeTime, and
 * it is updated again on each tick delivered through the subscribeToTicks callback. The resulting
 * Job is cancelled when the view is detached or onViewRecycled is called.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.weldedor.android.xmediator.core.internal.SystemClock2
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.timeProvider

internal class ViewerEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Reads the holder stored in tag during init; if anything replaces tag, this cast throws.
     */
    private val viewHolder: ViewerEventViewHolder
        get() = tag as ViewerEventViewHolder

    /**
     * Looks up each child view once, so rebinding a recycled row skips repeated findViewById
     * calls.
     */
    internal class ViewerEventViewHolder(val root: ViewerEventView) {
        val placementId = root.findViewById<TextView>(R.id.placementId)
        val date = root.findViewById<TextView>(R.id.date)
        val image = root.findViewById<ImageView>(R.id.image)
        val statusChip = root.findViewById<TextView>(R.id.statusChip)
        val mediationName = root.findViewById<TextView>(R.id.mediationName)
        val adNetworkName = root.findViewById<TextView>(R.id.adNetwork)
        val placementName = root.findViewById<TextView>(R.id.placementName)
        val placementNameContainer =
            root.findViewById<LinearLayout>(R.id.placementNameContainer)
    }

    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    private var tickSubscription: Job? = null
    /**
     * Clock behind formatRelativeTime; every age is measured against its currentMillis.
     */
    private val config: SystemClock2 = XMediatorComponents.timeProvider

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // The layout is inflated before the holder is built at the next steps, because the
        // holder's lookups need these children.
        inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event, this)
        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white)
        tag = ViewerEventViewHolder(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the tick callback, so a detached row no longer rewrites its date text.
        tickSubscription?.cancel(null)
    }

    fun onViewRecycled() {
        tickSubscription?.cancel(null)
    }

    /**
     * Call only after init has set the tag; the date is set at once, then redrawn each time
     * subscribeToTicks fires the lambda.
     */
    fun showEvent(item: ViewerEventUI, subscribeToTicks: (() -> Unit) -> Job) {
        viewHolder.placementId.text = item.placementId
        viewHolder.placementId.maxLines = item.placementIdMaxLines

        if (item.placementName == null) {
            viewHolder.placementNameContainer.visibility = GONE
        } else {
            viewHolder.placementNameContainer.visibility = VISIBLE
            viewHolder.placementName.text = item.placementName
        }

        viewHolder.date.text = formatRelativeTime(item.timestamp, context)
        viewHolder.image.setImageDrawable(
            ContextCompat.getDrawable(context, item.drawableResId)
        )
        viewHolder.statusChip.text = context.getString(item.nameResourceId)
        // The returned Job is kept so that detaching or recycling the view can cancel the periodic
        // refresh.
        tickSubscription = subscribeToTicks {
            viewHolder.date.text = formatRelativeTime(item.timestamp, context)
        }
        viewHolder.apply {
            mediationName.text = item.mediationName
            mediationName.visibility = item.mediationNameVisibility
            adNetworkName.text = item.adNetworkName
            adNetworkName.visibility = item.adNetworkNameVisibility
            TextViewCompat.setTextAppearance(statusChip, item.style)
            statusChip.background = ContextCompat.getDrawable(context, item.chipBackground)
        }
    }

    /**
     * Picks a wording from the age in milliseconds: for example, 45_500 ms falls in the seconds
     * band and gives a count of 45, while 90_000_000 ms is past a day and prints the absolute
     * date.
     */
    internal fun formatRelativeTime(timestamp: Long, context: Context): String {
        val timeSinceSQLTimeMS = config.currentMillis() - timestamp
        val oneMinuteMS = 60 * 1000
        val oneSecondMS = 1 * 1000
        val oneHourMS = oneMinuteMS * 60
        val oneDayMS = oneHourMS * 24
        return when {
            // Ages up to 10_000 ms inclusive, and negative ages from timestamps ahead of the
            // clock, all read as a few seconds ago.
            timeSinceSQLTimeMS in Long.MIN_VALUE..(oneSecondMS * 10) -> {
                context.getString(R.string.com_weldedor_string_time_few_seconds_ago)
            }

            timeSinceSQLTimeMS in (oneSecondMS * 10).until(oneMinuteMS) -> {
                val count =
                    (timeSinceSQLTimeMS / oneSecondMS).toInt()
                // The first count picks the plural form and the second fills the number
                // placeholder.
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_seconds_ago,
                    count,
                    count,
                )
            }

            timeSinceSQLTimeMS in oneMinuteMS.until(oneHourMS) -> {
                // Whole minutes are truncated: 125_000 ms gives 2.
                val count =
                    (timeSinceSQLTimeMS / oneSecondMS / 60).toInt()
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_minutes_ago,
                    count,
                    count,
                )
            }

            timeSinceSQLTimeMS in oneHourMS.until(oneDayMS) -> {
                val count =
                    (timeSinceSQLTimeMS / oneSecondMS / 60 / 60).toInt()
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_hours_ago,
                    count,
                    count,
                )
            }

            else -> {
                // DateFormat formats a Number as epoch milliseconds, giving for example 05/03/2024
                // 14:07:09 in the row's fixed pattern.
                dateFormat.format(timestamp)
            }
        }
    }
}
