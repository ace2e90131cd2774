/*
 * Shows the events of one placement as a list and lets the user share them. launch passes the
 * placement id and a flag through Intent extras, and onCreate reads them back. onCreate then
 * builds a view model from a use case over the event and placement repositories. It also starts
 * coroutines that push each emitted event list into the adapter and send each share payload to the
 * share helper. The share menu item calls the view model, whose shareInfo emission reaches that
 * share collector, and onDestroy clears the view model and cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter.EventViewerDetailAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import com.weldedor.android.xmediator.core.internal.AppVisibility
import com.weldedor.android.xmediator.core.internal.AppVisibilityMonitor
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.eventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.placementRepository

class EventViewerDetailActivity : Activity() {

    /**
     * All these fields stay null when onCreate returns early, so every later use goes through safe
     * calls.
     */
    private var viewModel: EventViewerDetailViewModel? = null
    private var scope: CoroutineScope? = null
    private var binding: EventViewerDetailActivityBinding? = null
    private var adapter: EventViewerDetailAdapter? = null
    private var visibilityScope: CoroutineScope? = null
    private var visibilityState: AppVisibilityMonitor? = null
    /**
     * Read from the intent with a false default and passed on to configureActionBar.
     */
    private var isLoomit = false

    /**
     * These extra keys are shared by launch and onCreate, so both sides must use the same names.
     */
    companion object {
        const val EXTRA_PLACEMENT_ID = "weldedor-param-placement-id"
        const val EXTRA_IS_LOOMIT = "isLoomit"

        /**
         * launch always puts both extras, and onCreate depends on the placement id being present.
         */
        fun launch(context: Context, placementId: String, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating EventViewerDetailActivity... isLoomit: $isLoomit" }
            context.startActivity(Intent(context, EventViewerDetailActivity::class.java).apply {
                putExtra(EXTRA_PLACEMENT_ID, placementId)
                putExtra(EXTRA_IS_LOOMIT, isLoomit)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, this returns before any setup, leaving the view model, scopes and
        // adapter null; onDestroy tolerates that.
        if (!checkSdkInitializedOrFinish()) return
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        // This must run before setupList, because the binding finds the list view in this layout
        // with findViewById.
        setContentView(R.layout.com_weldedor_layout_activity_event_viewer_detail)
        configureActionBar(R.string.com_weldedor_string_event_viewer, isLoomit)
        scope = CoroutineScope(LazyDependencies().mainLazy.value)
        visibilityScope = CoroutineScope(LazyDependencies().mainLazy.value)
        visibilityState = AppVisibilityMonitor()
        // The !! throws NullPointerException if the activity was started without the placement id
        // extra, for example not through launch.
        viewModel = EventViewerDetailViewModel(
            placementName = intent.getStringExtra(EXTRA_PLACEMENT_ID)!!,
            placementDetailsUseCase = GetPlacementDetails(
                XMediatorComponents.eventViewerRepository,
                XMediatorComponents.placementRepository
            ),
            mapper = ViewerEventMapper()
        )
        // The adapter is created before setupList so that the list is given a non-null adapter.
        adapter = EventViewerDetailAdapter()

        scope?.launch {
            visibilityState?.visibilityFlow?.collect { onAppVisibilityChanged(it) }
        }

        setupList()

        // Each emission replaces the adapter contents with that emission's detailEvents list.
        scope?.launch { viewModel?.events?.collect { adapter?.updateData(it.detailEvents) } }

        scope?.launch {
            // Each shareInfo value is converted with toString and shared under the title "Event
            // Viewer"; a value arrives after onShareClicked.
            viewModel?.shareInfo?.collect { share("Event Viewer", it.toString()) }
        }
    }

    private fun onAppVisibilityChanged(appVisibility: AppVisibility) {
        when (appVisibility) {
            AppVisibility.Foreground -> {
                tickerFlow(500.milliseconds)
                // Returning to the foreground forces the list to rebind its visible rows.
                adapter?.notifyDataSetChanged()
            }
            // Cancels only the children, so visibilityScope stays usable for later foreground
            // periods.
            AppVisibility.Background -> visibilityScope?.coroutineContext?.cancelChildren()
        }
    }

    private fun setupList() {
        binding = EventViewerDetailActivityBinding.bind(this).also {
            it.eventsList.adapter = adapter
            // Each row that is a ViewerEventView is told when the list recycles it, and other view
            // types are ignored.
            it.eventsList.setRecyclerListener { view -> (view as? ViewerEventView)?.onViewRecycled() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        // Returning true makes the inflated share menu visible.
        return true
    }

    override fun onDestroy() {
        // The view model is cleared first, then both scopes are cancelled, which stops every
        // collector launched in onCreate.
        viewModel?.onCleared()
        scope?.cancel()
        visibilityScope?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is consumed here; any other item falls through to the default
        // handling.
        if (item.itemId == R.id.action_share) {
            viewModel?.onShareClicked()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Keeps the list view found once at bind time, and the private constructor forces creation
     * through bind.
     */
    private class EventViewerDetailActivityBinding private constructor(val eventsList: ListView) {
        companion object {
            fun bind(activity: EventViewerDetailActivity) =
                EventViewerDetailActivityBinding(
                    eventsList = activity.findViewById(R.id.eventsList)
                )
        }
    }
}
