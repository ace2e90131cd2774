/*
 * Shows the debugging suite's main menu, whose buttons open the other suite screens. onCreate
 * first runs setUpActivity, which checks SDK initialization, inflates the layout and creates a
 * main-thread coroutine scope. Only after that does it build the menu view model and wire the
 * buttons. Two coroutines on that scope collect the view model's selectedNetwork and
 * showTestingTools flows and show or hide views to match. onDestroy clears the view model and
 * cancels the scope, checking each first because an early return in onCreate leaves both unset.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.selectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.testingToolsService

class DebuggingSuiteActivity : Activity() {

    /**
     * Assigned only in createViewModel, which runs only after setUpActivity succeeds; it holds
     * either MainMenuNotInitialized or MainMenuViewModel, depending on whether an app key is set.
     */
    private lateinit var viewModel: MainMenuContract
    /**
     * Created in setUpActivity on Dispatchers.Main so that the collectors can touch views
     * directly; it is cancelled in onDestroy, which stops both collectors.
     */
    private lateinit var mainScope: CoroutineScope

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When setUpActivity returns false, nothing below runs, so viewModel and mainScope stay
        // uninitialized for the rest of this instance.
        if (!setUpActivity()) return

        createViewModel()

        setUpButtons()

        // The liveTestingEnabled toggle is read again on every emission, so visibility follows the
        // toggle's value at that moment; for example, a non-null name with the toggle off still
        // hides the partner container.
        mainScope.launch {
            viewModel.selectedNetwork.collect { name ->
                if (XMediatorToggles.liveTestingEnabled) {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = View.GONE
                }
                // The partner container is shown only when both conditions hold; a null name hides
                // it even when live testing is enabled.
                if (name != null && XMediatorToggles.liveTestingEnabled) {
                    findViewById<TextView>(R.id.containerSelectedPartnerPartnerName).text = name
                    findViewById<View>(R.id.containerSelectedPartner).visibility = View.VISIBLE
                    val networkImageView = findViewById<RemoteImageView>(R.id.networkImage)
                    networkImageView.setNetworkImageUrlByName(name)
                } else {
                    findViewById<View>(R.id.containerSelectedPartner).visibility = View.GONE
                }
            }
        }

        // The click listener is attached only on a true emission and is replaced on each later
        // true emission; a false emission just hides the button.
        mainScope.launch {
            viewModel.showTestingTools.collect { canShow ->
                val testingToolsButton = findViewById<View>(R.id.buttonTestingTools)
                if (canShow) {
                    testingToolsButton.visibility = View.VISIBLE
                    testingToolsButton.setOnClickListener { openTestingTools() }
                } else {
                    testingToolsButton.visibility = View.GONE
                }
            }
        }
    }

    private fun setUpActivity(): Boolean {
        if (!checkSdkInitializedOrFinish()) {
            return false
        }
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite)
        // Safe call because actionBar is null when the theme provides no action bar.
        actionBar?.hide()

        // Created only after the initialization check, so a failed check leaves the scope unset
        // and onDestroy skips cancelling it.
        mainScope = CoroutineScope(Dispatchers.Main)
        return true
    }

    private fun createViewModel() {
        // Without an app key, the view model is built without touching the selected-network or
        // testing-tools components used in the else branch.
        viewModel = if (!XMediatorComponents.isAppKeySet()) {
            MainMenuNotInitialized()
        } else {
            MainMenuViewModel(
                selectedNetworkAction = XMediatorComponents.getSelectedNetwork,
                availableToolsAction = GetAvailableTools(XMediatorComponents.testingToolsService),
                clearSelectedNetworkAction = ClearSelectedNetwork(XMediatorComponents.selectedNetworkRepository)
            )
        }
    }

    public override fun onDestroy() {
        // The activity may finish before setup completes when the SDK is not initialized
        if (::viewModel.isInitialized) viewModel.onCleared()
        if (::mainScope.isInitialized) mainScope.cancel()
        super.onDestroy()
    }

    /**
     * Toggles are read once here; the selectedNetwork collector later re-applies the in-app
     * testing visibility on each emission.
     */
    private fun setUpButtons() {
        findViewById<View>(R.id.iconToolbarClose).setOnClickListener { finish() }
        findViewById<View>(R.id.buttonAppInfo).setOnClickListener {
            AppInfoActivity.launch(this@DebuggingSuiteActivity, isLoomit = false)
        }

        findViewById<View>(R.id.buttonIntegrationReport).setOnClickListener {
            IntegrationReportActivity.launch(this@DebuggingSuiteActivity)
        }

        findViewById<View>(R.id.buttonInAppTesting).setOnClickListener {
            InAppNetworkTestingActivity.launch(this@DebuggingSuiteActivity)
        }

        findViewById<View>(R.id.buttonFinishTest).setOnClickListener { showFinishTestDialog() }

        // Hides the in-app testing views at setup, before the first selectedNetwork emission has
        // been collected.
        if (!XMediatorToggles.liveTestingEnabled) {
            findViewById<View>(R.id.buttonInAppTesting).visibility = View.GONE
            findViewById<View>(R.id.containerSelectedPartner).visibility = View.GONE
        }

        // When this toggle is off, the event viewer button keeps whatever visibility the layout
        // gives it and gets no click listener.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            findViewById<View>(R.id.buttonEventViewer).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    EventViewerActivity.launch(this@DebuggingSuiteActivity, isLoomit = false)
                }
            }
        }

        // The privacy settings button is made visible and wired regardless of any toggle.
        findViewById<View>(R.id.buttonPrivacySettings).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                PrivacySettingsActivity.launch(this@DebuggingSuiteActivity, isLoomit = false)
            }
        }

        addDeveloperSettingsButton()
    }

    private fun addDeveloperSettingsButton() {
        // The button is added only when this toggle is on; otherwise the layout is left unchanged.
        if (!XMediatorToggles.debuggingSuiteDeveloperSettings) return

        val developerSettingsTextView = TextView(this).apply {
            text = "Developer settings"
            setTextColor(ContextCompat.getColor(this@DebuggingSuiteActivity, R.color.com_weldedor_color_on_background))
            setOnClickListener {
               DeveloperSettingsScreen.showIn(this@DebuggingSuiteActivity, isLoomit = false)
            }
            // Converts 8 dp to pixels with the system display metrics; for example, a density of
            // 2.0 gives 16 px.
            val viewPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt()
            // On API 35 and above the bottom padding is six times the others; for example, 16 px
            // on three sides and 96 px at the bottom.
            setPadding(viewPadding, viewPadding, viewPadding, viewPadding * if (Build.VERSION.SDK_INT >= 35) 6 else 1)
        }
        // addContentView layers the text view over the inflated layout, centered horizontally at
        // the bottom, without changing the existing hierarchy.
        addContentView(
            developerSettingsTextView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }
        )
    }

    /**
     * Only the positive button reaches the view model, through onFinishTestClicked; the negative
     * button's empty handler just lets the dialog dismiss.
     */
    private fun showFinishTestDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(
                R.string.com_weldedor_string_in_app_testing_dialog_stop_test
            ) { _, _ -> viewModel.onFinishTestClicked() }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }

        builder.show()
    }

    private fun openTestingTools() {
        TestingToolsActivity.launch(this)
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
         * start this activity without an exception.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating DebuggingSuiteActivity..." }

            val intent = Intent(context, DebuggingSuiteActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
