/*
 * Hosts the in-app network testing screen. onCreate returns early if checkSdkInitializedOrFinish
 * fails; otherwise it builds the contract and adapter, wires the ListView, and collects the
 * contract's networks and navigation flows on a main-thread scope. The contract is a full view
 * model when an app key is set, and NotInitializedInAppNetworkTestingViewModel otherwise. Clicking
 * a row opens a confirmation dialog that either selects that network by position or stops the
 * current test. onDestroy clears the click listener and cancels the scope.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingContract
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.Navigation
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NotInitializedInAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworkItemView
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworksListAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.selectedNetworkRepository

@Suppress("ClassNaming")
internal class InAppNetworkTestingActivity : Activity() {

    /**
     * These stay null when the SDK check in onCreate fails, so the safe calls in onDestroy then do
     * nothing.
     */
    private var contract: InAppNetworkTestingContract? = null
    private var scope: CoroutineScope? = null
    private var adapter: NetworksListAdapter? = null
    /**
     * Index of the selected network in the last emitted list, or -1 when none is selected;
     * compared against clicked positions.
     */
    private var selectedPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips initContract, so scope, contract and adapter stay null for the rest
        // of the activity's life.
        if (!checkSdkInitializedOrFinish()) return

        setContentView(R.layout.com_weldedor_layout_activity_in_app_network_testing)
        configureActionBar(R.string.com_weldedor_string_in_app_testing)
        // initContract must run before setupListView, which hands the adapter created there to the
        // ListView, and before the launches below, which the safe calls would skip while scope is
        // null.
        initContract()
        setupListView()

        scope?.launch {
            contract?.networks?.collect { networks ->
                selectedPosition = networks.indexOfFirst { it.isSelected }
                adapter?.submitList(networks)
            }
        }
        scope?.launch {
            contract?.navigation?.collect { navigation ->
                when (navigation) {
                    // finish ends the activity, which leads to onDestroy cancelling both
                    // collectors.
                    Navigation.Exit -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Detaching the listener drops the adapter's reference to this activity's method before
        // the collectors are cancelled.
        adapter?.onItemClickListener = null
        scope?.cancel()
        super.onDestroy()
    }

    private fun initContract() {
        // Dispatchers.Main keeps both collectors on the UI thread, where the adapter and finish
        // must be called; the scope is cancelled only in onDestroy.
        scope = CoroutineScope(Dispatchers.Main)
        contract = if (XMediatorComponents.isAppKeySet()) {
            InAppNetworkTestingViewModel(
                testableNetworks = GetTestableNetworks(
                    networkStatusService = XMediatorComponents.networkStatusService,
                    repository = XMediatorComponents.debuggingSuiteRepository
                ),
                selectedNetwork = XMediatorComponents.getSelectedNetwork,
                saveNetwork = SaveSelectedNetwork(
                    selectedNetworkRepository = XMediatorComponents.selectedNetworkRepository
                ),
                clearNetwork = ClearSelectedNetwork(
                    selectedNetworkRepository = XMediatorComponents.selectedNetworkRepository
                )
            )
        } else {
            NotInitializedInAppNetworkTestingViewModel()
        }
        // The bound method reference makes the adapter hold this activity until onDestroy clears
        // it.
        adapter = NetworksListAdapter().apply { onItemClickListener = ::onNetworkItemClicked }
    }

    private fun setupListView() {
        findViewById<ListView>(R.id.networksList).apply {
            adapter = this@InAppNetworkTestingActivity.adapter
            // The ListView calls this when a row moves to its scrap heap, letting the row's remote
            // image react before reuse.
            setRecyclerListener(::recycleItemView)
        }
    }

    private fun recycleItemView(view: View) = (view as NetworkItemView).onViewRecycled()

    // Clicking the network under test offers to stop it; any other network offers to start testing it
    private fun onNetworkItemClicked(position: Int) {
        // selectedPosition is never -1 for a real row, so with no network selected every click
        // leads to the start dialog.
        if (position == selectedPosition) {
            showStopTestDialog()
        } else {
            showStartTestDialog(position)
        }
    }

    private fun showStartTestDialog(position: Int) {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_start_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_start_test) { _, _ ->
                contract?.onNetworkSelected(position)
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    private fun showStopTestDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test) { _, _ ->
                contract?.stopTest()
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    companion object {

        fun launch(context: Context) {
            // Logs before the intent is built and the activity started.
            XMediatorLogger.info(Category.debuggingSuite) { getCreationMessage() }
            val intent = Intent(context, InAppNetworkTestingActivity::class.java)
            context.startActivity(intent)
        }

        private fun getCreationMessage() = "Creating InAppNetworkTestingActivity..."
    }
}
