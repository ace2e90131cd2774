/*
 * Shows a debugging list of recent events and keeps it updated by collecting a view model flow
 * into a list adapter. onCreate first checks SDK initialization, then setupFields builds the view
 * model, two main-dispatcher coroutine scopes, an app visibility monitor and the adapter, and
 * bindViews attaches that adapter to the list. Rows receive ticks from a shared ticker flow whose
 * coroutines live in a separate scope. Going to the background cancels those ticker coroutines,
 * and each return to the foreground installs a fresh ticker. onDestroy clears the view model and
 * cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.EventViewerAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import com.weldedor.android.xmediator.core.internal.AppVisibilityMonitor
import com.weldedor.android.xmediator.core.internal.AppVisibility
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.eventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.placementRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

internal class EventViewerActivity : Activity() {

    /**
     * All fields stay null until setupFields runs, so code reaches them through safe calls.
     */
    private var viewModel: EventViewerViewModel? = null
    private var scope: CoroutineScope? = null
    private var visibilityScope: CoroutineScope? = null
    private var adapter: EventViewerAdapter? = null
    private var appVisibilityState: AppVisibilityMonitor? = null
    private var tickerFlow: Flow<Unit>? = null
    private var isLoomit: Boolean = false
    private var binding: EventViewerActivityBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this check returns false, nothing below runs and every field stays null, so the
        // safe calls in onDestroy do nothing.
        if (checkSdkInitializedOrFinish()) {
            isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
            setContentView(R.layout.com_weldedor_layout_activity_event_viewer)
            configureActionBar(R.string.com_weldedor_string_event_viewer, isLoomit)
            // setupFields must run before bindViews and before the launch below, because it
            // assigns the adapter and scope they read; with the order swapped, the null safe calls
            // would silently skip the work.
            setupFields()
            bindViews()

            scope?.launch {
                viewModel?.latestEvents?.collect { eventUIs ->
                    adapter?.updateData(eventUIs)
                }
            }
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the scopes are cancelled.
        viewModel?.onCleared()
        scope?.cancel()
        visibilityScope?.cancel()
        super.onDestroy()
    }

    private fun setupFields() {
        viewModel = EventViewerViewModel(
            latestEventsAction = GetLatestEvents(
                XMediatorComponents.eventViewerRepository,
                XMediatorComponents.placementRepository,
            ),
            mapper = ViewerEventMapper(),
        )
        // Event and visibility collection run in this scope. Ticker coroutines run in a second
        // scope on the same dispatcher, so they can be cancelled in bulk without stopping the
        // event list.
        scope = CoroutineScope(LazyDependencies().mainLazy.value)
        val tickerScope = CoroutineScope(LazyDependencies().mainLazy.value)
        visibilityScope = tickerScope
        appVisibilityState = AppVisibilityMonitor()
        scope?.launch {
            appVisibilityState?.visibilityFlow?.collect { state ->
                onAppVisibilityChanged(state)
            }
        }
        adapter = EventViewerAdapter(
            // Runs the callback on every tick of the current ticker flow
            { callback ->
                tickerScope.launch {
                    // tickerFlow is read when the coroutine starts. If no Foreground state has
                    // arrived yet, it is null and the coroutine ends without any ticks.
                    tickerFlow?.collect { callback() }
                }
            },
            { event -> EventViewerDetailActivity.launch(this, event.placementId, isLoomit) },
        )
    }

    private fun onAppVisibilityChanged(state: AppVisibility) {
        when (state) {
            AppVisibility.Foreground -> {
                // Each return to the foreground replaces the ticker with a new 500 ms flow before
                // the list is refreshed, so the rows' tickers start again.
                tickerFlow = tickerFlow(500.milliseconds)
                adapter?.notifyDataSetChanged()
            }

            else -> {
                // cancelChildren stops the running ticker collectors but leaves the scope active,
                // so tickers launched after the next Foreground still start, which cancel would
                // prevent.
                visibilityScope?.coroutineContext?.cancelChildren()
            }
        }
    }

    private fun bindViews() {
        binding = EventViewerActivityBinding.bind(activity = this)
        binding?.eventsList?.adapter = adapter
        // When the ListView recycles a row, ViewerEventView rows are told through onViewRecycled,
        // and any other view type is ignored.
        binding?.eventsList?.setRecyclerListener { view ->
            (view as? ViewerEventView)?.onViewRecycled()
        }
    }

    class EventViewerActivityBinding private constructor(val eventsList: ListView) {
        companion object {
            /**
             * The layout must already be set, so this runs after setContentView, which holds the
             * eventsList id.
             */
            fun bind(activity: EventViewerActivity): EventViewerActivityBinding {
                return EventViewerActivityBinding(
                    eventsList = activity.findViewById(R.id.eventsList),
                )
            }
        }
    }

    companion object {
        const val EXTRA_IS_LOOMIT = "isLoomit"

        /**
         * The flag passes through the intent extra and is read back in onCreate, with false as the
         * default when it is absent.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) {
                "Creating EventViewerActivity... isLoomit: $isLoomit"
            }
            Intent(context, EventViewerActivity::class.java).apply {
                putExtra(EXTRA_IS_LOOMIT, isLoomit)
                context.startActivity(this)
            }
        }
    }
}
