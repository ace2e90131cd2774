/*
 * Shows a report of which ad-network adapters were found or are missing, and lets the user share
 * that report as JSON. onCreate stops early if the SDK check fails. Otherwise it picks a contract
 * implementation based on whether an app key is set, then starts two coroutines on its own scope:
 * one turns share emissions into a share call, the other turns network-info emissions into view
 * changes. The share menu item forwards to the contract, and onDestroy cancels the scope before
 * clearing the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.IntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportViewModel
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkStatusService

internal class IntegrationReportActivity : Activity() {

    /**
     * Stays null when the SDK check fails in onCreate, so the safe calls in onDestroy then do
     * nothing.
     */
    private var scope: CoroutineScope? = null
    /**
     * Also null in that early-exit case, which makes the share menu handler a no-op.
     */
    private var contract: IntegrationReportContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips the scope, the layout and the contract, so nothing below runs for
        // an activity that is being finished.
        if (!checkSdkInitializedOrFinish()) return

        // The scope is tied to this activity and is cancelled in onDestroy, which stops both
        // collectors launched below.
        scope = CoroutineScope(LazyDependencies().mainLazy.value)

        setContentView(R.layout.com_weldedor_layout_activity_integration_report_x3m)
        // With an app key, the view model gets a GetNetworksInfo action built from the shared
        // repository and network status service. Without one, the not-initialized contract is used
        // instead.
        contract = when (XMediatorComponents.isAppKeySet()) {
            true -> {
                X3MIntegrationReportViewModel(
                    networksInfoAction = GetNetworksInfo(
                        repository = XMediatorComponents.debuggingSuiteRepository,
                        networkStatusService = XMediatorComponents.networkStatusService
                    )
                )
            }
            false -> X3MIntegrationReportNotInitialized()
        }
        configureActionBar(R.string.com_weldedor_string_integration_report_label)

        // Each shareInfo emission is serialized with toJsonString and handed to share under a
        // fixed title, so every emission opens its own share.
        scope?.launch {
            contract?.shareInfo?.collect { info ->
                val jsonInfo = info.toJsonString()
                share(
                    title = "Integration report",
                    content = jsonInfo
                )
            }
        }

        scope?.launch {
            // Three outcomes use the same error layout: SDK not initialized, failure, and success
            // with no adapters. Each hides the missing-adapters section and shows the error text
            // with a different message.
            contract?.networkInfo?.collect { networkInfo ->
                when (networkInfo) {
                    NetworkInfo.SdkNotInitialized -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = GONE
                        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                            visibility = VISIBLE
                            text = getString(R.string.com_weldedor_string_sdk_integrations_missing_init)
                        }
                    }
                    NetworkInfo.Failed -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = GONE
                        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                            visibility = VISIBLE
                            text = getString(R.string.com_weldedor_string_sdk_integrations_init_failed)
                        }
                    }
                    is NetworkInfo.Success -> {
                        // Otherwise both lists are rendered, and each list decides its own empty
                        // case. For example, two found and zero missing shows two rows and hides
                        // the missing section.
                        if (networkInfo.hasNoAdapters()) {
                            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = GONE
                            findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                                visibility = VISIBLE
                                text = getString(R.string.com_weldedor_string_sdk_integrations_empty)
                            }
                        } else {
                            renderSuccessfulAdapters(networkInfo.successAdapters)
                            renderMissingAdapters(networkInfo.missingAdapters)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        return true
    }

    override fun onDestroy() {
        // The scope is cancelled first so no collector is still running when the contract is
        // cleared.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the share item as handled. Any other item falls through to the
            // platform's default handling.
            R.id.action_share -> {
                contract?.onShareClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Inflates one row per found adapter into the sdk_integrations container and toggles the
     * shared error message.
     */
    private fun renderSuccessfulAdapters(successAdapters: List<NetworkStatus.Successful>) {
        val container = findViewById<LinearLayout>(R.id.sdk_integrations)

        // An empty list shows the empty message and adds no rows. A non-empty list hides the
        // message, which may have been shown earlier.
        if (successAdapters.isEmpty()) {
            findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                visibility = VISIBLE
                text = resources.getText(R.string.com_weldedor_string_sdk_integrations_empty)
            }
            return
        } else {
            findViewById<TextView>(R.id.sdk_integrations_error_message).visibility = GONE
        }

        successAdapters.forEach { network: NetworkStatus.Successful ->
            XMediatorLogger.debug(Category.debuggingSuite) { network.describeSuccess() }
            // Inflating with attachToRoot false applies the container's layout params to the row,
            // and addView below then attaches it.
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.com_weldedor_layout_list_item_success_partner, container, false)

            itemView.findViewById<TextView>(R.id.tv_network_name).text = network.name
            itemView.findViewById<TextView>(R.id.tv_sdk_version).text = network.sdkVersion
            itemView.findViewById<TextView>(R.id.tv_adapter_version).text =
                network.adapterVersion

            // The logo is looked up by the network's name, so a name with no matching image
            // depends on how setNetworkImageUrlByName handles it.
            itemView.findViewById<RemoteImageView>(R.id.iv_network_image)
                .setNetworkImageUrlByName(network.name)

            container.addView(itemView)
        }
    }

    /**
     * Inflates one row per missing adapter, showing its name and error text, into the
     * adapter_missing_integrations container.
     */
    private fun renderMissingAdapters(missingAdapters: List<NetworkStatus.MissingAdapter>) {
        val container = findViewById<LinearLayout>(R.id.adapter_missing_integrations)

        // The whole missing-adapters section is hidden when there is nothing to list and shown
        // otherwise. It is the only place in this class that makes the section visible.
        if (missingAdapters.isEmpty()) {
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = GONE
            return
        } else {
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = VISIBLE
        }

        missingAdapters.forEach { network: NetworkStatus.MissingAdapter ->
            XMediatorLogger.debug(Category.debuggingSuite) { network.describeMissing() }
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.com_weldedor_layout_list_item_missing_partner, container, false)

            itemView.findViewById<TextView>(R.id.tv_network_name).text = network.name
            itemView.findViewById<TextView>(R.id.tv_adapter_error).text = network.error

            itemView.findViewById<RemoteImageView>(R.id.iv_network_image)
                .setNetworkImageUrlByName(network.name)

            container.addView(itemView)
        }
    }

    companion object {
        /**
         * Entry point for opening the screen. It logs first, then starts this activity with an
         * explicit intent from the caller's context.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { creationMessage() }
            context.startActivity(Intent(context, IntegrationReportActivity::class.java))
        }
        private fun creationMessage(): String = "Creating IntegrationReportActivity..."
    }

}

/**
 * Builds the text used inside the debug-log lambdas when rendering found adapters.
 */
private fun NetworkStatus.Successful.describeSuccess(): String = "Found $name adapter version $adapterVersion"
/**
 * Builds the text used inside the debug-log lambdas when rendering missing adapters.
 */
private fun NetworkStatus.MissingAdapter.describeMissing(): String = "Missing adapter for $name"
