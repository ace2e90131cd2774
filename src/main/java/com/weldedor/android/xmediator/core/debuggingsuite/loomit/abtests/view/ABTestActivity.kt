/*
 * Shows the A/B tests and lets the user force or reset a group in each one. onCreate runs only
 * after checkSdkInitializedOrFinish passes. initViews then builds a coroutine scope, the contract
 * and the adapter's click handling. A coroutine collects the contract's abTests flow to refresh
 * the list, the subtitles and the spinner. Each click either resets at once or opens a
 * confirmation dialog whose callback writes a RestartBannerStateStore state before launching the
 * force or reset call. onDestroy cancels the scope and then clears the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.abTestService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository

internal class ABTestActivity : Activity() {

    /**
     * These four fields are assigned only in initViews. When the SDK check fails they stay null,
     * so every use goes through a null-safe call.
     */
    private var contract: ABTestContract? = null
    private var scope: CoroutineScope? = null
    private var adapter: ABTestAdapter? = null
    private var spinner: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns false nothing below runs, and onDestroy's cancel and onCleared calls
        // do nothing.
        if (checkSdkInitializedOrFinish()) {
            setContentView(R.layout.com_weldedor_layout_activity_ab_test)
            configureActionBar(R.string.com_weldedor_string_ab_testing_label, true)
            initViews()
            // This must come after initViews, because scope and contract are null until then and
            // the launch would be skipped. Collection runs until onDestroy cancels the scope.
            scope?.launch {
                contract?.abTests?.collect { scopes ->
                    adapter?.updateData(scopes)
                    // An empty list shows the default subtitle and any non-empty list shows the
                    // success subtitle. Either way, the spinner is hidden on the first emission.
                    if (scopes.isEmpty()) {
                        findViewById<View>(R.id.subtitleDefault).visibility = View.VISIBLE
                        findViewById<View>(R.id.subtitleSuccess).visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.subtitleDefault).visibility = View.GONE
                        findViewById<View>(R.id.subtitleSuccess).visibility = View.VISIBLE
                    }
                    spinner?.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        // The scope is cancelled first so that the collector and any pending force or reset
        // coroutine stop before the contract is cleared.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    private fun initViews() {
        scope = CoroutineScope(LazyDependencies().mainLazy.value)
        // Without an app key, ABTestNotInitialized is used and none of the abTestService actions
        // are built.
        contract = if (XMediatorComponents.isAppKeySet()) {
            ABTestViewModel(
                GetInitializationStatus(XMediatorComponents.debuggingSuiteRepository),
                GetABTests(XMediatorComponents.abTestService),
                ForceABTestGroup(XMediatorComponents.abTestService),
                ResetABTestGroup(XMediatorComponents.abTestService)
            )
        } else ABTestNotInitialized()
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = ABTestAdapter().apply {
            // A forced group resets with no dialog only when the last recorded state is
            // AFTER_FORCE_SET. For example, after confirming a force, the next click on that
            // forced group clears the store and resets at once. Any other state asks first, and a
            // group that is not forced always asks before forcing.
            onGroupClickListener = { position: Int, abGroup: ABGroupUI ->
                if (abGroup.isForced) {
                    // If group is forced show reset dialog
                    if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
                        RestartBannerStateStore.clear()
                        scope?.launch {
                            contract?.resetABTest(position)
                        }
                    } else {
                        ABTestDialogHelper.showResetGroupDialog(
                            this@ABTestActivity,
                            confirmResetGroup(position)
                        )
                    }
                } else {
                    // If group is not forced show dialog
                    ABTestDialogHelper.showForceGroupDialog(
                        this@ABTestActivity,
                        confirmForceGroup(position, abGroup)
                    )
                }
            }
        }
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // The spinner stays visible until abTests first emits.
        spinner = findViewById<ProgressBar>(R.id.loadingSpinner)?.also {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * The returned lambda runs only when the force dialog is confirmed. It records AFTER_FORCE_SET
     * synchronously, then forces the group by name for the test at position.
     */
    private fun confirmForceGroup(position: Int, groupUI: ABGroupUI): () -> Unit {
        return {
            RestartBannerStateStore.setState(RestartBannerState.AFTER_FORCE_SET)
            scope?.launch {
                contract?.forceGroup(position, groupUI.name)
            }
        }
    }

    /**
     * Recording AFTER_RESET here means a later click on a forced group goes through the reset
     * dialog instead of resetting directly.
     */
    private fun confirmResetGroup(position: Int): () -> Unit {
        return {
            RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
            scope?.launch {
                contract?.resetABTest(position)
            }
        }
    }

    internal companion object {

        /**
         * Logs the launch, then starts this activity from the given context.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating ABTestActivity..." }
            context.startActivity(Intent(context, ABTestActivity::class.java))
        }
    }
}
