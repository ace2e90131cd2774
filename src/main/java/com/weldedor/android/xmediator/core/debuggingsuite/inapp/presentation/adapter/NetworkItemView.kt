/*
 * Builds one row of the in-app network testing list as a horizontal, vertically centred
 * LinearLayout that inflates its child layout into itself. The lookups of its image, name and
 * active label are done once and kept in a holder stored as the view's tag. show binds a NetworkUI
 * to those children, and onViewRecycled passes the recycle signal on to the remote image view.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName

@Suppress("ClassNaming")
internal class NetworkItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    // The view holder is kept in the view's tag
    private val viewHolder get() = tag as NetworkViewHolder

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        inflate(context, R.layout.com_weldedor_in_app_network_testing_list_item, this)
        // The holder must be created after inflate, since its findViewById calls need the inflated
        // children; viewHolder casts the tag back, so replacing the tag elsewhere would break that
        // cast.
        tag = NetworkViewHolder(this)
    }

    fun show(network: NetworkUI) {
        viewHolder.apply {
            name.text = network.name
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the label.
            isActive.visibility = if (network.isSelected) View.VISIBLE else View.GONE
            image.setNetworkImageUrlByName(network.name)
        }
    }

    fun onViewRecycled() {
        viewHolder.image.onViewRecycled()
    }

    class NetworkViewHolder(val root: NetworkItemView) {
        val image: RemoteImageView = root.findViewById(R.id.image)
        val name: TextView = root.findViewById(R.id.name)
        val isActive: View = root.findViewById(R.id.labelActive)
    }
}
