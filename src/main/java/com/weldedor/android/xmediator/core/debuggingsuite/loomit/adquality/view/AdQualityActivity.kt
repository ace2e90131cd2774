/*
 * Shows a debugging screen for the ad quality integration and keeps it in step with a stream of UI
 * states. onCreate stops early unless checkSdkInitializedOrFinish passes. It then reads the
 * isLoomit extra, inflates the layout and picks AdQualityViewModel when an app key is set, or
 * AdQualityNotInitialized when it is not. It collects adQualityUI on a coroutine scope: each state
 * shows exactly one of three containers, and Enabled also fills the text views and rebuilds the
 * integration tool buttons. onDestroy clears the view model and cancels the scope, and the
 * companion launch starts the screen with the isLoomit extra.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.IntegrationTool
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository

/**
 * Every field is nullable because it is only assigned in onCreate after the initialization check,
 * so an early return leaves them all null.
 */
internal class AdQualityActivity : Activity() {
    private var isLoomit: Boolean = false
    private var viewModel: AdQualityContract? = null
    private var scope: CoroutineScope? = null

    private var enabledContainer: LinearLayout? = null
    private var disabledContainer: View? = null
    private var notInitializedContainer: View? = null
    private var nameView: TextView? = null
    private var sdkVersionView: TextView? = null
    private var adapterVersionView: TextView? = null
    private var integrationToolsContainer: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all setup, so onDestroy relies on its null-safe calls when
        // viewModel and scope were never created.
        if (!checkSdkInitializedOrFinish()) return

        // Reads the same "isLoomit" key that launch writes, and falls back to false when the extra
        // is absent.
        isLoomit = intent.getBooleanExtra("isLoomit", false)
        setContentView(R.layout.com_weldedor_layout_activity_ad_quality)
        configureActionBar(R.string.com_weldedor_string_button_ad_quality, isLoomit)

        // The collector below touches views, so the dispatcher from mainLazy must run on the UI
        // thread.
        scope = CoroutineScope(LazyDependencies().mainLazy.value)
        // With no app key set, AdQualityNotInitialized is used instead, so the service and
        // repository are never touched.
        viewModel = if (XMediatorComponents.isAppKeySet()) AdQualityViewModel(
            adQualityService = AdQualityServiceProvider.service,
            repository = XMediatorComponents.debuggingSuiteRepository,
        ) else AdQualityNotInitialized()

        // These lookups must come after setContentView; any id missing from the layout yields
        // null, and the ?. calls below then skip it.
        enabledContainer = findViewById(R.id.adQualityEnabledContainer)
        disabledContainer = findViewById(R.id.adQualityDisabledContainer)
        notInitializedContainer = findViewById(R.id.adQualityNotInitializedContainer)
        nameView = findViewById(R.id.adQualityName)
        sdkVersionView = findViewById(R.id.adQualitySdkVersion)
        adapterVersionView = findViewById(R.id.adQualityAdapterVersion)
        integrationToolsContainer = findViewById(R.id.integrationToolsContainer)

        // Collection keeps running until onDestroy cancels the scope, and every emission
        // re-applies visibility for all three containers.
        scope?.launch {
            viewModel?.adQualityUI?.collect { state ->
                when (state) {
                    is AdQualityUI.Enabled -> {
                        enabledContainer?.visibility = View.VISIBLE
                        disabledContainer?.visibility = View.GONE
                        notInitializedContainer?.visibility = View.GONE
                        nameView?.text = state.name
                        sdkVersionView?.text = state.sdkVersion
                        adapterVersionView?.text = state.adapterVersion
                        showIntegrationTools(state.integrationTools)
                    }
                    is AdQualityUI.Disabled -> {
                        enabledContainer?.visibility = View.GONE
                        disabledContainer?.visibility = View.VISIBLE
                        notInitializedContainer?.visibility = View.GONE
                    }
                    is AdQualityUI.NotInitialized -> {
                        enabledContainer?.visibility = View.GONE
                        disabledContainer?.visibility = View.GONE
                        notInitializedContainer?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun showIntegrationTools(tools: List<IntegrationTool>) {
        // Clearing first keeps repeated Enabled emissions from stacking duplicate buttons.
        integrationToolsContainer?.removeAllViews()
        if (tools.isEmpty()) {
            integrationToolsContainer?.visibility = View.GONE
            return
        }
        integrationToolsContainer?.visibility = View.VISIBLE
        // Converts 16 dp to pixels for the top margin; for example, a density of 2.0 gives 32 px
        // and 1.5 gives 24 px.
        val marginPx = (16 * resources.displayMetrics.density).toInt()
        tools.forEach { tool ->
            val button = Button(ContextThemeWrapper(this, R.style.DebuggingSuiteLoomitTheme_Button)).apply {
                text = tool.title
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { setMargins(0, marginPx, 0, 0) }
                // Each button runs its own tool's action lambda, captured per iteration.
                setOnClickListener { tool.action() }
            }
            integrationToolsContainer?.addView(button)
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the scope is cancelled, and both calls are skipped when
        // onCreate returned early.
        viewModel?.onCleared()
        scope?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The action bar home button closes this screen; every other item goes to the default
            // handling.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        /**
         * Starts the screen from any context and logs the isLoomit flag it passes.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating AdQualityActivity... isLoomit: $isLoomit" }
            val intent = Intent(context, AdQualityActivity::class.java).putExtra("isLoomit", isLoomit)
            context.startActivity(intent)
        }
    }
}
