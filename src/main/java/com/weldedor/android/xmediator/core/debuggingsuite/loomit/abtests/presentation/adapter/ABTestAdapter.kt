/*
 * Shows A/B tests as rows that expand to reveal one card per group. updateData copies a new list
 * in and redraws every row. Each bind rebuilds that row's group cards from its ABTestUI. Tapping a
 * row flips the expanded flag on that ABTestUI and then rebinds the row, so the expanded state
 * lives in the shared model objects rather than in the adapter. Tapping a group card passes the
 * test id and the group to onGroupClickListener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.util.Locale

internal class ABTestAdapter : RecyclerView.Adapter<ABTestAdapter.ABTestViewHolder>() {

    /**
     * The adapter's own list. updateData copies elements into it, but the ABTestUI objects are
     * shared with the caller and are changed in place by expand and collapse.
     */
    private val items = mutableListOf<ABTestUI>()
    /**
     * This value is read when a row is bound and captured by its group cards, so assigning it
     * later affects only rows bound afterwards.
     */
    var onGroupClickListener: ((Int, ABGroupUI) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(updatedABTests: List<ABTestUI>) {
            XMediatorLogger.debug(Category.debuggingSuite) { "ABTestAdapter - updateData: ${updatedABTests.size}" }
            items.clear()
            items.addAll(updatedABTests)
            // Every row is redrawn because no diff between the old and new lists is computed.
            notifyDataSetChanged()

        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ABTestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.com_weldedor_ab_test_item, parent, false)
        return ABTestViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: ABTestViewHolder, position: Int) {
        // The row callback rebinds this position, so the visibilities are recomputed from the flag
        // the click just changed.
        holder.bind(items[position], {notifyItemChanged(position)}, onGroupClickListener)
    }

    override fun getItemCount(): Int = items.size

    class ABTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.testTitle)
        private val detailsLayout: HorizontalScrollView =
            itemView.findViewById(R.id.detailsLayout)
        private val separatorView: View = itemView.findViewById(R.id.separator)
        private val groupsContainer: LinearLayout = itemView.findViewById(R.id.groups)
        private val arrowDown: ImageView = itemView.findViewById(R.id.arrowDown)
        private val userGroupView: TextView = itemView.findViewById(R.id.userGroup)
        private val forcedPillView: TextView = itemView.findViewById(R.id.forcedPill)

        fun bind(abTest: ABTestUI, onClickCallback: () -> Unit, onGroupClickCallback: ((Int, ABGroupUI) -> Unit)?) {
            titleView.text = abTest.name
            // For example, a defaultUserGroup of "b" shows "Your original group is B".
            userGroupView.text = "Your original group is ${abTest.defaultUserGroup.uppercase(Locale.ROOT)}"
            userGroupView.visibility = if (abTest.expanded) View.VISIBLE else View.GONE

            detailsLayout.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            separatorView.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            // The arrow points sideways when collapsed and turns 90 degrees when expanded.
            arrowDown.rotation = if (abTest.expanded) 90f else 0f

            // Update Forced Pill visibility
            forcedPillView.visibility = if (abTest.hasForcedGroup()) View.VISIBLE else View.GONE

            // Holders are recycled, so without this clear the group cards from an earlier bind
            // would pile up.
            groupsContainer.removeAllViews()
            abTest.groups.forEach {
                bindGroup(
                    it,
                    abTest.userGroup,
                    onGroupClickCallback,
                    abTest.id,
                    abTest.hasForcedGroup()
                )
            }

            // The listener is set again on every bind so that it toggles the test currently bound
            // here and not a recycled one.
            itemView.setOnClickListener {
                if (abTest.expanded) {
                    collapse(abTest)
                } else {
                    expand(abTest)
                }
                // The flag is changed before the callback because the rebind it triggers reads the
                // flag.
                onClickCallback()
            }

        }

        private fun expand(abTest: ABTestUI) {
            XMediatorLogger.info(Category.debuggingSuite) { "Expanding view for ABTest: ${abTest.name}" }
            // The change persists on the shared model until updateData brings in new objects.
            abTest.expanded = true
        }

        private fun collapse(abTest: ABTestUI) {
            XMediatorLogger.info(Category.debuggingSuite) { "Collapsing view for ABTest: ${abTest.name}" }
            abTest.expanded = false
        }

        private fun bindGroup(groupUI: ABGroupUI, userGroup: String, onClickCallback: ((Int, ABGroupUI) -> Unit)?, abTestId: Int, hasForcedGroup: Boolean) {
            val viewGroup = LayoutInflater.from(itemView.context)
                .inflate(R.layout.com_weldedor_ab_test_group, groupsContainer, false)

            val groupContainer = viewGroup.findViewById<LinearLayout>(R.id.abTestGroupContainer)
            val groupTitle = viewGroup.findViewById<TextView>(R.id.groupTitle)
            val groupLetter = viewGroup.findViewById<TextView>(R.id.groupLetter)
            val variationPercentage = viewGroup.findViewById<TextView>(R.id.variationPercentage)
            val forcedPillView = viewGroup.findViewById<TextView>(R.id.forcedPill)
            val mediatorIconsContainer = viewGroup.findViewById<LinearLayout>(R.id.mediatorIconsContainer)

            // INVISIBLE rather than GONE keeps the pill's space, so cards with and without the
            // pill line up.
            forcedPillView.visibility = if (groupUI.isForced) View.VISIBLE else View.INVISIBLE

            // A name of "a" or "A" is labelled Control Group, and any other name, such as "b", is
            // labelled Variant Group.
            groupTitle.text = if (groupUI.name.lowercase() == "a") "Control Group" else "Variant Group"
            groupLetter.text = groupUI.name.uppercase(Locale.ROOT)
            variationPercentage.text = "${groupUI.percent}%"

            // Highlight the forced group, or the user's own group when none is forced
            val isSelected = (hasForcedGroup && groupUI.isForced) ||
                             (!hasForcedGroup && groupUI.name.equals(userGroup, ignoreCase = true))

            // Example: with no forced group and userGroup "B", card "b" is highlighted and card
            // "a" is not. Once any group is forced, only the forced card is highlighted, whatever
            // the user's group is.
            val backgroundResId = if (isSelected) {
                R.drawable.com_weldedor_drawable_ab_test_group_selected_background
            } else {
                R.drawable.com_weldedor_drawable_ab_test_group_background
            }
            groupContainer.setBackgroundResource(backgroundResId)

            // Add mediator icons
            mediatorIconsContainer.removeAllViews()
            groupUI.mediatorsImages.forEach { mediator ->
                val imageView = ImageView(itemView.context).apply {
                    // The resourceName value is passed directly as a drawable resource id.
                    setImageResource(mediator.resourceName)
                    // This converts 28 dp to pixels, so a density of 2.0 gives 56 px. The margins
                    // below are raw pixels and are not scaled.
                    val size = (28 * itemView.context.resources.displayMetrics.density).toInt()
                    layoutParams = LinearLayout.LayoutParams(size, size).apply {
                        setMargins(4, 0, 4, 0)
                    }
                }
                mediatorIconsContainer.addView(imageView)
            }

            groupsContainer.addView(viewGroup)

            // Add click listener
            viewGroup.setOnClickListener {
                XMediatorLogger.debug(Category.debuggingSuite) { "Group clicked: ${groupUI.name}" }
                // With no listener set, a group click only logs.
                onClickCallback?.invoke(abTestId, groupUI)
            }
        }

    }

}
