/*
 * Shows a report of mediation integrations: one tab per mediation, each with its network list, SDK
 * and adapter versions, and a button that opens that mediation's debugger. onCreate picks a
 * contract, builds the views and starts two coroutines that collect the contract's initialization
 * status and mediation info streams. The two streams can arrive in either order, so the status
 * handler re-clicks the selected tab and the tab renderer clicks the first tab. A tab click looks
 * up the full mediation info by name and fills the list, version labels and debugger button.
 * onDestroy cancels the coroutines and then clears the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetMediationsInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter.IntegrationReportAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.mediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkRepository

class IntegrationReportActivity : Activity() {
    /**
     * Stays null if onCreate finishes early because the SDK check fails, which is why every use
     * goes through a safe call.
     */
    private var contract: LoomitIntegrationReportContract? = null
    private var scope: CoroutineScope? = null
    private var adapter: IntegrationReportAdapter? = null
    private var loadingSpinner: ProgressBar? = null
    private var mainContent: LinearLayout? = null
    private var debuggerButton: Button? = null
    private var errorView: TextView? = null
    private var sdkInfoContainer: RelativeLayout? = null
    private var missingAdapterView: TextView? = null
    /**
     * Last list passed to renderTabs. It stays null until mediation info first arrives, which lets
     * reapplySelectedTab tell "no tabs yet" apart from "an empty list".
     */
    private var renderedTabs: List<MediationInfoUI>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, no view, scope or contract is created, and onDestroy's safe calls
        // then do nothing.
        if (checkSdkInitializedOrFinish()) {
            setContentView(R.layout.com_weldedor_layout_activity_integration_report_loomit)
            configureActionBar(R.string.com_weldedor_string_integration_report_label, true, false)
            // The collectors below change views directly, so this scope's context must run them on
            // the UI thread.
            scope = CoroutineScope(LazyDependencies().mainLazy.value)
            // Without an app key, the not-initialized contract is used instead of the view model,
            // and the screen depends only on what that contract emits.
            contract = if (XMediatorComponents.isAppKeySet()) {
                LoomitIntegrationReportViewModel(
                    mediationsInfo = GetMediationsInfo(
                        XMediatorComponents.mediationService,
                        XMediatorComponents.networkRepository
                    ),
                    initializationStatusUseCase = GetInitializationStatus(XMediatorComponents.debuggingSuiteRepository)
                )
            } else {
                LoomitIntegrationReportNotInitialized()
            }
            val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
            adapter = IntegrationReportAdapter()
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter

            // Initialize UI components
            loadingSpinner = findViewById(R.id.loadingSpinner)
            mainContent = findViewById(R.id.mainContent)
            debuggerButton = findViewById(R.id.fabDebugger)
            errorView = findViewById(R.id.tvErrorInitialization)
            sdkInfoContainer = findViewById(R.id.sdkInfoContainer)
            // Initialize view for missing adapter
            missingAdapterView = findViewById(R.id.tvMissingAdapter)

            // Each collect suspends until its stream ends, so the two streams get separate
            // launches; a single launch would never reach the second collect while the first
            // stream stays open.
            scope?.launch {
                contract?.initializationStatus?.collect { status ->
                    XMediatorLogger.debug(Category.debuggingSuite) { "Initialization status received" }
                    onInitializationStatusChanged(status)
                }
            }

            scope?.launch {
                contract?.mediationInfo?.collect {
                    XMediatorLogger.debug(Category.debuggingSuite) { "Mediation info received" }
                    renderTabs(it)
                }
            }
        }
    }

    /**
     * Rebuilds the tab row from scratch on each emission, so a new list replaces the old tabs
     * instead of adding to them. An empty list goes straight to the error state.
     */
    private fun renderTabs(tabs: List<MediationInfoUI>) {
        val tabContainer = findViewById<LinearLayout>(R.id.tabContainer)
        tabContainer.removeAllViews()
        renderedTabs = tabs
        tabContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_background_color))

        // A ColorStateList returns the first matching state set, so selected is listed before not
        // selected. The negative attribute matches views that are not selected.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )

        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.tab_selected_tint),
            ContextCompat.getColor(this, R.color.tab_unselected_tint)
        )

        val colorStateList = ColorStateList(states, colors)

        tabs.forEachIndexed { index, tab ->
            val tabButton = Button(this).apply {
                text = tab.name
                // A width of 0 with weight 1 shares the row equally among the tabs; for example,
                // three tabs each get one third of the width.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f
                )
                background = ContextCompat.getDrawable(context, R.drawable.com_weldedor_tab_selector)

                setTextColor(colorStateList)
                textSize = 12f
                isAllCaps = false
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
                // Clearing the state animator and elevation removes the default raised button
                // look, so the tabs lie flat on the container.
                stateListAnimator = null
                elevation = 0f

                val iconDrawable = tab.icon?.let { color ->
                    ContextCompat.getDrawable(context, color.resourceName)
                }

                val iconSize = context.resources.getDimensionPixelSize(R.dimen.tab_icon_size)
                val iconMarginTop = context.resources.getDimensionPixelSize(R.dimen.tab_icon_top_margin)

                // Size the icon and offset it by the top margin
                val scaledDrawable = iconDrawable?.let {
                    // Wrapping and mutating gives this button its own drawable state rather than
                    // changing the state shared with other users of the same resource.
                    val wrapped = DrawableCompat.wrap(it).mutate()
                    // setCompoundDrawables draws the icon within these bounds rather than at its
                    // intrinsic size. For example, a size of 24 and a top margin of 4 give bounds
                    // (0, 4, 24, 28), which moves the icon down 4 pixels.
                    wrapped.setBounds(0, iconMarginTop, iconSize, iconSize + iconMarginTop)
                    wrapped
                }

                setCompoundDrawables(null, scaledDrawable, null, null)
                compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.tab_icon_padding)

                // This only sets the initial look; the performClick below also loads the first
                // tab's data.
                isSelected = (index == 0)

                setOnClickListener {
                    onTabClicked(tabContainer, this, tab)
                }
            }

            tabContainer.addView(tabButton)
        }

        // Clicking the first tab runs the same path as a user tap, so the list, versions and
        // debugger button are filled in for it at once.
        if (tabContainer.childCount > 0) {
            (tabContainer.getChildAt(0) as Button).performClick()
        } else {
            showErrorState()
        }
    }

    /**
     * Marks only the clicked tab as selected, then gets the full info from the contract by tab
     * name. A null result, or a null contract, shows the error state.
     */
    private fun onTabClicked(
        tabContainer: LinearLayout,
        clickedTab: Button,
        mediationInfo: MediationInfoUI
    ) {
        for (i in 0 until tabContainer.childCount) {
            (tabContainer.getChildAt(i) as Button).isSelected = false
        }
        clickedTab.isSelected = true
        contract?.getMediationInfo(mediationInfo.name)?.let {
            // 1. Populate the recyclerview
            adapter?.updateData(it.networks)

            // 2. Update SDK info container
            sdkInfoContainer?.visibility = View.VISIBLE

            // A missing adapter swaps the SDK info block for a warning with the mediation name.
            // The debugger button is also disabled in updateDebuggerButton.
            if (it.missingAdapter) {
                // Hide SDK Info
                sdkInfoContainer?.visibility = View.GONE

                // Show and update missing adapter warning view
                missingAdapterView?.visibility = View.VISIBLE
                missingAdapterView?.text = "Missing ${it.name} adapter"
            } else {
                sdkInfoContainer?.visibility = View.VISIBLE

                // Hide missing adapter warning
                missingAdapterView?.visibility = View.GONE

                // Mediation SDK Version
                val tvMediationSdkVersion = findViewById<TextView>(R.id.tvMediationSdkVersion)
                // Null and empty versions both hide the label, so no blank line is left behind.
                if (!it.sdkVersion.isNullOrEmpty()) {
                    tvMediationSdkVersion.visibility = View.VISIBLE
                    tvMediationSdkVersion.text = it.sdkVersion
                } else {
                    tvMediationSdkVersion.visibility = View.GONE
                }

                // Mediation Adapter Version
                val tvMediationAdapterVersion = findViewById<TextView>(R.id.tvMediationAdapterVersion)
                // For the X3M debugger the adapter version label is always hidden, even when a
                // version is present.
                if(it.debugger == MediatorDebugger.X3M) {
                    tvMediationAdapterVersion.visibility = View.GONE
                } else {
                    if (!it.adapterVersion.isNullOrEmpty()) {
                        tvMediationAdapterVersion.visibility = View.VISIBLE
                        tvMediationAdapterVersion.text = it.adapterVersion
                    } else {
                        tvMediationAdapterVersion.visibility = View.GONE
                    }
                }
            }

            // 3. Update / show / hide button
            updateDebuggerButton(it)
        } ?: run {
            showErrorState()
        }
    }

    /**
     * Enabled depends on whether the adapter is present; visibility depends on whether a debugger
     * exists. So a tab can show a disabled button.
     */
    private fun updateDebuggerButton(mediationInfo: MediationInfoUI) {
        debuggerButton?.isEnabled = !mediationInfo.missingAdapter

        debuggerButton?.apply {
            isAllCaps = false
            setTextColor(ContextCompat.getColor(this@IntegrationReportActivity, R.color.fab_text_color_new))
            val iconDrawable = mediationInfo.icon?.let { color ->
                ContextCompat.getDrawable(this@IntegrationReportActivity, color.resourceName)
            }

            // The button icon uses its own size and sits at bounds (0, 0, size, size), with no top
            // offset as in the tabs.
            val iconSize = this@IntegrationReportActivity.resources.getDimensionPixelSize(R.dimen.fab_drawable_icon_size)
            // Size the icon to the button icon size
            val scaledDrawable = iconDrawable?.let {
                val wrapped = DrawableCompat.wrap(it).mutate()
                wrapped.setBounds(0, 0, iconSize, iconSize)
                wrapped
            }

            setCompoundDrawables(scaledDrawable, null, null, null)
            compoundDrawablePadding = this@IntegrationReportActivity.resources.getDimensionPixelSize(R.dimen.fab_drawable_padding)
        }

        mediationInfo.debugger?.let {
            debuggerButton?.apply {
                visibility = View.VISIBLE
                // The listener is replaced on each tab click, so the button always acts on the
                // most recently clicked tab.
                setOnClickListener {
                    onDebuggerClicked(mediationInfo)
                }
            }
        } ?: run {
            debuggerButton?.visibility = View.GONE
        }
    }

    private fun onDebuggerClicked(mediationInfo: MediationInfoUI) {
        // Each debugger value goes to its own launcher. The null branch is not reached from the
        // button, because updateDebuggerButton gives the button a listener only when debugger is
        // non-null.
        when (mediationInfo.debugger) {
            MediatorDebugger.MAX -> DeveloperSettingsHelper.openMaxMediationDebugger(this)
            MediatorDebugger.X3M -> DebuggingSuiteActivity.launch(this)
            MediatorDebugger.LEVELPLAY -> DeveloperSettingsHelper.openLevelPlayTestSuite(this)
            MediatorDebugger.ADMOB -> DeveloperSettingsHelper.openGoogleAdInspector(this)
            MediatorDebugger.FAIRBID -> DeveloperSettingsHelper.openFairbidTestSuite(this)
            null -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Used for failed initialization, an empty tab list and a failed lookup. It hides the spinner,
     * content and button together so no stale data stays visible.
     */
    private fun showErrorState() {
        loadingSpinner?.visibility = View.GONE
        mainContent?.visibility = View.GONE
        debuggerButton?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    private fun onInitializationStatusChanged(status: InitializationStatus) {
        XMediatorLogger.debug(Category.debuggingSuite) { "loading initializationStatus: $status" }
        when (status) {
            // The button is hidden here and shown again by reapplySelectedTab's click when the
            // selected tab has a debugger. This order keeps the button in step with the current
            // tab.
            InitializationStatus.Succeeded -> {
                mainContent?.visibility = View.VISIBLE
                debuggerButton?.visibility = View.GONE
                loadingSpinner?.visibility = View.GONE
                errorView?.visibility = View.GONE
                reapplySelectedTab()
            }
            InitializationStatus.Failed -> {
                showErrorState()
            }
            else -> {
                // Any status other than succeeded or failed counts as still loading.
                loadingSpinner?.visibility = View.VISIBLE
                mainContent?.visibility = View.GONE
                debuggerButton?.visibility = View.GONE
                errorView?.visibility = View.GONE
            }
        }
    }

    /**
     * Covers the case where tabs were rendered before initialization succeeded. A selected tab is
     * clicked again to refresh its views. An empty rendered list shows the error again, undoing
     * the error view hidden just before. When no tabs have arrived yet, nothing happens, and
     * renderTabs clicks the first tab once they do.
     */
    private fun reapplySelectedTab() {
        val tabContainer = findViewById<LinearLayout>(R.id.tabContainer)
        val selected = (0 until tabContainer.childCount)
            .map { tabContainer.getChildAt(it) }
            .firstOrNull { it.isSelected }
        when {
            selected != null -> selected.performClick()
            renderedTabs?.isEmpty() == true -> showErrorState()
        }
    }

    override fun onDestroy() {
        // Cancelling first stops the collectors, so no view updates run after the contract is
        // cleared.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    companion object {
        /**
         * Starts the screen with an explicit intent to this activity.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating IntegrationReportActivity..." }
            val intent = Intent(context, IntegrationReportActivity::class.java)
            context.startActivity(intent)
        }
    }
}
