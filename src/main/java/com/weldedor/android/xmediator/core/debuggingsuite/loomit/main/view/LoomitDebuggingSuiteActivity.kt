/*
 * Runs the debugging suite's main menu: buttons that open the other debugging screens, plus a
 * banner for an A/B test whose group has been forced. onCreate picks a menu contract, binds the
 * views, then starts three collectors on a main-thread scope; each of them ends in
 * showForcedABTestGroup. That method combines the latest forced test held in forcedAbTestUi with
 * RestartBannerStateStore.state to draw the banner. bannerVisibility is shared with
 * showLoadingIndicator so the banner gets back its last visibility once loading ends. The contract
 * is cleared and the scope cancelled in onDestroy.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view.AdQualityActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain.GetABTestWithForcedGroupsAction
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.abTestService

class LoomitDebuggingSuiteActivity : Activity() {

    /**
     * Null until onCreate gets past the SDK check, which is why every use of it is null-safe.
     */
    private var mainMenuContract: LoomitMainMenuContract? = null
    private var coroutineScope: CoroutineScope? = null
    /**
     * Latest value from the contract's forcedAbTest flow; null means no group is forced.
     */
    private var forcedAbTestUi: ForcedABTestUI? = null
    private var selectedPartnerContainer: View? = null
    private var abTestForceMessage: TextView? = null
    private var forcedGroupText: TextView? = null
    private var resetAbTestButton: Button? = null
    private var mediatorIconsContainer: LinearLayout? = null
    // Visibility the banner returns to once loading has finished
    private var bannerVisibility = View.GONE

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, setup stops here and every field stays null, so the null-safe
        // calls in onStart and onDestroy do nothing.
        if (!checkSdkInitializedOrFinish())
            return
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite_loomit)
        configureActionBar(R.string.com_weldedor_string_title_debugging_suite, true, true)
        // Main dispatcher so the collectors below can change views directly; onDestroy cancels
        // this scope.
        coroutineScope = CoroutineScope(Dispatchers.Main)
        // Without an app key the A/B test service is not used, and a stub contract stands in for
        // the view model.
        mainMenuContract = if (XMediatorComponents.isAppKeySet()) {
            LoomitMainMenuViewModel(
                getABTestWithForcedGroupsAction = GetABTestWithForcedGroupsAction(XMediatorComponents.abTestService),
                resetABTestGroup = ResetABTestGroup(XMediatorComponents.abTestService)
            )
        } else {
            LoomitMainMenuNotInitialized()
        }
        // Views are bound before any collector starts, because the banner methods return early
        // while their view fields are null.
        bindViews()
        coroutineScope?.launch {
            mainMenuContract?.forcedAbTest?.collect { forcedAbTest ->
                forcedAbTestUi = forcedAbTest
                showForcedABTestGroup()
            }
        }
        coroutineScope?.launch {
            // The emitted value is ignored; showForcedABTestGroup reads state.value itself, so
            // this is only a redraw trigger.
            RestartBannerStateStore.state.collect {
                showForcedABTestGroup()
            }
        }
        coroutineScope?.launch {
            mainMenuContract?.isLoading?.collect { isLoading ->
                showLoadingIndicator(isLoading)
                // showLoadingIndicator only restored the old bannerVisibility, so the banner is
                // drawn again from current data once loading ends.
                if (!isLoading) showForcedABTestGroup()
            }
        }
    }

    private fun bindViews() {
        selectedPartnerContainer = findViewById(R.id.containerSelectedPartner)
        // Looked up inside the banner container rather than the whole layout.
        abTestForceMessage = selectedPartnerContainer?.findViewById(R.id.ab_test_force_message)
        forcedGroupText = findViewById(R.id.forcedGroup)
        resetAbTestButton = findViewById(R.id.buttonResetABTest)
        mediatorIconsContainer = findViewById(R.id.mediatorIconsContainer)

        findViewById<View>(R.id.buttonAppInfo).setOnClickListener { AppInfoActivity.launch(this, true) }
        findViewById<View>(R.id.buttonIntegrationReport).setOnClickListener { IntegrationReportActivity.launch(this) }
        findViewById<View>(R.id.buttonABTesting).setOnClickListener { ABTestActivity.launch(this) }
        // The event viewer button stays in its layout visibility unless this toggle is on.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            val button = findViewById<View>(R.id.buttonEventViewer)
            button.visibility = View.VISIBLE
            button.setOnClickListener { EventViewerActivity.launch(this, true) }
        }
        findViewById<View>(R.id.buttonPrivacySettings).apply {
            visibility = View.VISIBLE
            setOnClickListener { PrivacySettingsActivity.launch(this@LoomitDebuggingSuiteActivity, true) }
        }
        findViewById<View>(R.id.buttonAdQuality).apply {
            visibility = View.VISIBLE
            setOnClickListener { AdQualityActivity.launch(this@LoomitDebuggingSuiteActivity, true) }
        }
        findViewById<View>(R.id.buttonTestModeConfig).apply {
            visibility = View.VISIBLE
            setOnClickListener { TestModeConfigActivity.launch(this@LoomitDebuggingSuiteActivity) }
        }
        showDeveloperSettingsText()
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onStart() {
        super.onStart()
        // Called from onStart, so it runs each time the activity becomes visible again, including
        // after returning from a screen opened by the buttons.
        mainMenuContract?.onResume()
    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_close, menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onDestroy() {
        // The contract is cleared before the scope that runs its calls is cancelled.
        mainMenuContract?.onCleared()
        coroutineScope?.cancel()
        super.onDestroy()
    }

    private fun showLoadingIndicator(isLoading: Boolean) {
        // While loading, the banner is hidden; afterwards it takes the visibility last chosen by
        // the banner methods, not a fixed value.
        findViewById<ProgressBar>(R.id.progressBarLoading).visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) selectedPartnerContainer?.visibility = View.GONE
        else selectedPartnerContainer?.visibility = bannerVisibility
    }

    private fun showForcedABTestGroup() {
        // State and forced test are read as snapshots so one redraw uses a single consistent pair.
        val state = RestartBannerStateStore.state.value
        val forcedAbTest = forcedAbTestUi
        // The layout must declare this container as a LinearLayout, otherwise the cast throws.
        val container = selectedPartnerContainer as LinearLayout?
        val message = abTestForceMessage
        val groupText = forcedGroupText
        val resetButton = resetAbTestButton
        val iconsContainer = mediatorIconsContainer
        // Any missing view aborts the redraw, for example when the layout lacks one of the ids.
        if (container == null || message == null || groupText == null ||
            resetButton == null || iconsContainer == null) {
            return
        }
        if (forcedAbTest == null) {
            // No forced test but a reset was just confirmed: show a yellow banner asking for a
            // restart, with no group, icons or reset button.
            if (state == RestartBannerState.AFTER_RESET) {
                container.setBackgroundResource(R.drawable.com_weldedor_drawable_container_selected_partner_yellow)
                message.setText(R.string.com_weldedor_string_ab_testing_banner_restart_to_original)
                groupText.visibility = View.GONE
                iconsContainer.removeAllViews()
                resetButton.visibility = View.GONE
                container.visibility = View.VISIBLE
                bannerVisibility = View.VISIBLE
            } else {
                container.visibility = View.GONE
                bannerVisibility = View.GONE
            }
            return
        }
        // The container is passed twice, once as the layout to style and once as the view whose
        // visibility is set.
        showForcedGroup(container, message, groupText, resetButton, iconsContainer, container, forcedAbTest, state)
    }

    private fun showForcedGroup(
        container: LinearLayout,
        message: TextView,
        groupText: TextView,
        resetButton: Button,
        iconsContainer: LinearLayout,
        selectedPartnerContainer: View,
        forcedAbTest: ForcedABTestUI,
        state: RestartBannerState
    ) {
        // The group name is uppercased both for display and for the undo button label.
        val appliedGroup = forcedAbTest.group.uppercase()
        // Only right after forcing a group do the message, background and button text change; in
        // any other state they keep what the layout or an earlier call set.
        if (state == RestartBannerState.AFTER_FORCE_SET) {
            message.setText(R.string.com_weldedor_string_ab_testing_banner_restart_to_force)
            container.setBackgroundResource(R.drawable.com_weldedor_drawable_container_selected_partner_yellow)
            resetButton.text =
                getString(R.string.com_weldedor_string_ab_testing_undo_force_group, appliedGroup)
        }
        resetButton.setOnClickListener { showResetAbTestDialog(forcedAbTest) }
        resetButton.visibility = View.VISIBLE

        groupText.text = appliedGroup
        groupText.visibility = View.VISIBLE
        // resourceName is handed to setImageResource, so each entry must be a drawable resource
        // id.
        val iconIds = forcedAbTest.mediators.map { it.resourceName }
        val density = resources.displayMetrics.density
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val sizeDp = if (isLandscape) 24 else 40
        // Example: at density 2.75, portrait gives 40 * 2.75 = 110 px icons and landscape 24 *
        // 2.75 = 66 px; spacing is 8 * 2.75 = 22 px.
        val iconSizePx = (sizeDp * density).toInt()
        val spacingPx = (8 * density).toInt()

        // Cleared first so repeated redraws do not stack duplicate icons.
        iconsContainer.removeAllViews()
        for ((index, iconId) in iconIds.withIndex()) {
            val imageView = android.widget.ImageView(this).apply {
                setImageResource(iconId)
                layoutParams =
                    LinearLayout.LayoutParams(iconSizePx, iconSizePx).apply {
                        // The margin goes only before the second and later icons, so the first one
                        // sits flush with the start.
                        if (index > 0) { marginStart = spacingPx }
                    }
            }
            iconsContainer.addView(imageView)
        }
        selectedPartnerContainer.visibility = View.VISIBLE
        bannerVisibility = View.VISIBLE
    }

    private fun showResetAbTestDialog(forcedAbTest: ForcedABTestUI) {
        // If the group was forced in this session, undo happens at once without a dialog, and the
        // store is cleared rather than moved to AFTER_RESET.
        if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
            RestartBannerStateStore.clear()
            coroutineScope?.launch {
                mainMenuContract?.resetABTest(forcedAbTest.abTestId)
            }
            return
        }
        // Otherwise the user must confirm; the state is set to AFTER_RESET before the reset
        // starts, so once the forced test disappears the banner shows the restart-to-original
        // message.
        com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestDialogHelper.showResetGroupDialog(
            context = this,
            onConfirmListener = {
                RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
                coroutineScope?.launch {
                    mainMenuContract?.resetABTest(forcedAbTest.abTestId)
                }
            }
        )
    }

    private fun showDeveloperSettingsText() {
        // The developer settings label is shown only when this toggle is on.
        if (!XMediatorToggles.debuggingSuiteDeveloperSettings) return
        findViewById<TextView>(R.id.developerSettingsText).apply {
            visibility = View.VISIBLE
            val countryCode = DeveloperSettingsHelper.customCountryCode
            // With a custom country set, the label shows that code in the accent color; otherwise
            // it keeps the layout's text.
            if (countryCode != null) {
                text = getString(R.string.developer_settings_label_country, countryCode)
                setTextColor(resources.getColor(R.color.com_weldedor_color_accent))
            }
            setOnClickListener { DeveloperSettingsScreen.showIn(this@LoomitDebuggingSuiteActivity, true) }
        }
    }

    companion object {

        private fun debugLogMessage(): String = "Creating DebuggingSuiteActivity..."

        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { debugLogMessage() }
            context.startActivity(Intent(context, LoomitDebuggingSuiteActivity::class.java).apply {
                // NEW_TASK lets callers start the suite from a context that is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
