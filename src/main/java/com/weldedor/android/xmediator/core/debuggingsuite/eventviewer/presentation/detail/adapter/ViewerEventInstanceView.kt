/*
 * Shows one mediation instance row: a network image loaded by name, a label, the eCPM text and a
 * colored status chip. It keeps no holder and looks up its children with findViewById on every
 * show call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventInstanceUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx

internal class ViewerEventInstanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.com_weldedor_layout_viewer_event_instance_view, this)
        // toPx converts the 4 units of top and bottom padding that separate stacked instance rows.
        setPadding(0, 4.toPx(), 0, 4.toPx())
    }

    fun show(instance: ViewerEventInstanceUI) {
        // The label is the mediation name, with the ad network appended only when it is non-empty.
        // Mediation "M" with network "N" gives "M - N", and with an empty network it gives just
        // "M".
        val textToShow = buildString {
            append(instance.mediationName)
            if (instance.adNetworkName.isNotEmpty()) append(" - ${instance.adNetworkName}")
        }
        findViewById<RemoteImageView>(R.id.networkImage).setNetworkImageUrlByName(instance.imageName)
        findViewById<TextView>(R.id.networkName).text = textToShow
        // The eCPM value is passed as a format argument to the string resource, so how it appears
        // depends on that resource's placeholder.
        findViewById<TextView>(R.id.ecpm).text = context.getString(R.string.com_weldedor_string_ecpm, instance.ecpm)
        findViewById<TextView>(R.id.statusChip).text = instance.statusText
        // statusColor is a color resource id resolved through the context, not a raw color value.
        findViewById<TextView>(R.id.statusChip).setTextColor(ContextCompat.getColor(context, instance.statusColor))
    }
}
