/*
 * Lets a developer turn test mode on or off and set simulated ad timings, a load error and the ad
 * formats that get a present error, all kept through DeveloperSettingsHelper. onCreate binds the
 * views first, then loadSettings copies the stored values into the widgets. It also records the
 * stored test-mode flag in testModeEnabled, which serves as the baseline for the restart notice
 * and the toast. Listeners set up in bindViews keep section visibility in step with the switches,
 * and selecting any ad format unchecks the load error switch. onPause writes the screen back to
 * storage each time the activity pauses.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar

class TestModeConfigActivity : Activity() {
    private lateinit var switchTestMode: Switch
    private lateinit var containerParameters: LinearLayout
    private lateinit var textRestartRequired: TextView

    /**
     * Holds the test-mode value read in loadSettings. The switch is compared against it to decide
     * whether a restart message is shown.
     */
    private var testModeEnabled = false

    private lateinit var editLoadTime: EditText
    private lateinit var editOpenTime: EditText
    private lateinit var editShowTime: EditText
    private lateinit var editImpressionTime: EditText
    private lateinit var editClickTime: EditText
    private lateinit var editCloseTime: EditText
    private lateinit var editRewardTime: EditText
    private lateinit var editExceptionTime: EditText
    private lateinit var switchLoadError: Switch
    private lateinit var checkDevelopMode: CheckBox
    private lateinit var headerPresentError: LinearLayout
    private lateinit var arrowPresentError: ImageView
    private lateinit var containerAdFormat: LinearLayout
    private lateinit var checkInterstitial: CheckBox
    private lateinit var checkRewarded: CheckBox
    private lateinit var checkAppOpen: CheckBox

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
         * an application context.
         */
        fun launch(context: Context) {
            val intent = Intent(context, TestModeConfigActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_test_mode_config)
        configureActionBar(R.string.com_weldedor_string_title_test_mode_config, true, false)

        // bindViews must run before loadSettings, because loadSettings writes into the views that
        // bindViews assigns and relies on the listeners it registers.
        bindViews()
        loadSettings()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Saving happens on every pause, not only when the screen is closed, so leaving the app
        // briefly also persists the current widget state.
        val newTestModeEnabled = switchTestMode.isChecked

        // For example, if the stored value was false and the switch is now on, this is true and
        // the "enabled" restart toast is shown.
        val testModeChanged = testModeEnabled != newTestModeEnabled

        DeveloperSettingsHelper.testModeEnabled = newTestModeEnabled

        if (testModeChanged) {
            Toast.makeText(
                this,
                if (newTestModeEnabled) {
                    R.string.com_weldedor_string_test_mode_restart_required_enabled
                } else {
                    R.string.com_weldedor_string_test_mode_restart_required_disabled
                },
                Toast.LENGTH_LONG
            ).show()
        }

        // There are three outcomes. With test mode on and the developer settings toggle set, every
        // field is saved. With test mode on but no toggle, only the present error fields are
        // saved. With test mode off, the stored params are cleared.
        if (newTestModeEnabled) {
            if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
                DeveloperSettingsHelper.saveTestLoadParams(
                    loadTime = editLoadTime.text.toString().toLongOrNull(),
                    openTime = editOpenTime.text.toString().toLongOrNull(),
                    showTime = editShowTime.text.toString().toLongOrNull(),
                    impressionTime = editImpressionTime.text.toString().toLongOrNull(),
                    clickTime = editClickTime.text.toString().toLongOrNull(),
                    closeTime = editCloseTime.text.toString().toLongOrNull(),
                    rewardTime = editRewardTime.text.toString().toLongOrNull(),
                    exceptionTime = editExceptionTime.text.toString().toLongOrNull(),
                    loadErrorCode = if (switchLoadError.isChecked) 9999 else null,
                    loadErrorName = if (switchLoadError.isChecked) "This is a test mode error" else null,
                    presentErrorCode = if (hasAnyAdFormatSelected()) 9999 else null,
                    presentErrorName = if (hasAnyAdFormatSelected()) "This is a test mode error" else null,
                    developMode = checkDevelopMode.isChecked,
                    presentErrorAdFormat = if (hasAnyAdFormatSelected()) {
                        // Checked formats are joined with commas, for example interstitial plus
                        // app open gives "INTERSTITIAL.value,APP_OPEN.value". loadSettings splits
                        // this same string on commas.
                        mutableListOf<String>().also { list ->
                            if (checkInterstitial.isChecked) list.add(AdType.INTERSTITIAL.value)
                            if (checkRewarded.isChecked) list.add(AdType.REWARDED.value)
                            if (checkAppOpen.isChecked) list.add(AdType.APP_OPEN.value)
                        }.joinToString(",")
                    } else {
                        null
                    }
                )
                // Returning here skips the reduced save below, so only one save call runs per
                // pause.
                return
            }

            // Without the developer settings toggle, the timing, load error and develop mode
            // fields are forced to null or false, whatever the hidden inputs still hold.
            DeveloperSettingsHelper.saveTestLoadParams(
                loadTime = null,
                openTime = null,
                showTime = null,
                impressionTime = null,
                clickTime = null,
                closeTime = null,
                rewardTime = null,
                exceptionTime = null,
                loadErrorCode = null,
                loadErrorName = null,
                presentErrorCode = if (hasAnyAdFormatSelected()) 9999 else null,
                presentErrorName = if (hasAnyAdFormatSelected()) "This is a test mode error" else null,
                developMode = false,
                presentErrorAdFormat = if (hasAnyAdFormatSelected()) {
                    mutableListOf<String>().also { list ->
                        if (checkInterstitial.isChecked) list.add(AdType.INTERSTITIAL.value)
                        if (checkRewarded.isChecked) list.add(AdType.REWARDED.value)
                        if (checkAppOpen.isChecked) list.add(AdType.APP_OPEN.value)
                    }.joinToString(",")
                } else {
                    null
                }
            )
        } else {
            DeveloperSettingsHelper.clearTestLoadParams()
        }
    }

    private fun bindViews() {
        switchTestMode = findViewById(R.id.switchTestMode)
        containerParameters = findViewById(R.id.containerParameters)
        textRestartRequired = findViewById(R.id.textRestartRequired)

        editLoadTime = findViewById(R.id.editLoadTime)
        editOpenTime = findViewById(R.id.editOpenTime)
        editShowTime = findViewById(R.id.editShowTime)
        editImpressionTime = findViewById(R.id.editImpressionTime)
        editClickTime = findViewById(R.id.editClickTime)
        editCloseTime = findViewById(R.id.editCloseTime)
        editRewardTime = findViewById(R.id.editRewardTime)
        editExceptionTime = findViewById(R.id.editExceptionTime)
        switchLoadError = findViewById(R.id.switchLoadError)
        checkDevelopMode = findViewById(R.id.checkDevelopMode)
        headerPresentError = findViewById(R.id.headerPresentError)
        arrowPresentError = findViewById(R.id.arrowPresentError)
        containerAdFormat = findViewById(R.id.containerAdFormat)
        checkInterstitial = findViewById(R.id.checkInterstitial)
        checkRewarded = findViewById(R.id.checkRewarded)
        checkAppOpen = findViewById(R.id.checkAppOpen)

        // This also fires from loadSettings when the stored value differs from the switch's
        // current state, so the initial visibility is set here.
        switchTestMode.setOnCheckedChangeListener { _, isChecked ->
            val isLoomit = XMediatorToggles.debuggingSuiteDeveloperSettings
            headerPresentError.isVisible = isChecked
            // The format list is expanded only when test mode is on and at least one format is
            // already checked; in every other case it collapses.
            if (isChecked && hasAnyAdFormatSelected()) {
                setAdFormatExpanded(true)
            } else {
                setAdFormatExpanded(false)
            }
            // The develop mode checkbox needs both the toggle and test mode. The parameter inputs
            // additionally need develop mode to be checked.
            checkDevelopMode.isVisible = isLoomit && isChecked

            if (isLoomit && isChecked) {
                containerParameters.isVisible = checkDevelopMode.isChecked
            } else {
                containerParameters.isVisible = false
            }

            // Selecting a format and the load error switch are kept exclusive from the format side
            // only; turning the load error switch on does not clear the formats.
            if (hasAnyAdFormatSelected()) {
                switchLoadError.isChecked = false
            }
            updateRestartNotice(isChecked)
        }

        // This shows the parameters regardless of test mode, but the checkbox itself is only
        // visible when test mode and the toggle are on.
        checkDevelopMode.setOnCheckedChangeListener { _, isChecked ->
            containerParameters.isVisible = isChecked
        }

        headerPresentError.setOnClickListener {
            // The container's current visibility serves as the expanded state, so one tap flips
            // it.
            val isExpanded = containerAdFormat.isVisible
            setAdFormatExpanded(!isExpanded)
        }

        // All three format checkboxes share one handler, since they react the same way.
        val onAdFormatChanged: (View, Boolean) -> Unit = { _, _ ->
            if (hasAnyAdFormatSelected()) {
                switchLoadError.isChecked = false
            }
        }
        checkInterstitial.setOnCheckedChangeListener { v, isChecked -> onAdFormatChanged(v, isChecked) }
        checkRewarded.setOnCheckedChangeListener { v, isChecked -> onAdFormatChanged(v, isChecked) }
        checkAppOpen.setOnCheckedChangeListener { v, isChecked -> onAdFormatChanged(v, isChecked) }
    }

    private fun loadSettings() {
        // Values are read by string key. A missing key falls back to an empty field or an
        // unchecked control below.
        val testLoadParams = DeveloperSettingsHelper.testLoadParams
        testModeEnabled = DeveloperSettingsHelper.testModeEnabled

        editLoadTime.setText(testLoadParams["load_time"] ?: "")
        editOpenTime.setText(testLoadParams["open_time"] ?: "")
        editShowTime.setText(testLoadParams["show_time"] ?: "")
        editImpressionTime.setText(testLoadParams["impression_time"] ?: "")
        editClickTime.setText(testLoadParams["click_time"] ?: "")
        editCloseTime.setText(testLoadParams["close_time"] ?: "")
        editRewardTime.setText(testLoadParams["reward_time"] ?: "")
        editExceptionTime.setText(testLoadParams["exception_time"] ?: "")
        // The switch counts as on if either the code or the name is stored.
        switchLoadError.isChecked =
            testLoadParams["load_error_code"] != null || testLoadParams["load_error_name"] != null
        // With no stored format string, this becomes an empty list and no format is checked.
        val selectedFormats =
            testLoadParams["present_error_ad_format"]
                ?.split(",")
                .orEmpty()
        // These checks run after switchLoadError is set, so onAdFormatChanged can uncheck a stored
        // load error when a format is also stored.
        checkInterstitial.isChecked = selectedFormats.contains(AdType.INTERSTITIAL.value)
        checkRewarded.isChecked = selectedFormats.contains(AdType.REWARDED.value)
        checkAppOpen.isChecked = selectedFormats.contains(AdType.APP_OPEN.value)

        // toBoolean gives true only for "true", ignoring case; any other stored text leaves
        // develop mode unchecked.
        checkDevelopMode.isChecked = testLoadParams["develop_mode"]?.toBoolean() ?: false
        // This is set last, so the switch listener sees the loaded formats and develop mode when
        // deciding visibility.
        switchTestMode.isChecked = testModeEnabled

        // This is called directly because the switch listener does not fire when the stored value
        // matches the switch's current state. Since the value equals the baseline, this hides the
        // notice.
        updateRestartNotice(testModeEnabled)
    }

    private fun updateRestartNotice(isEnabled: Boolean) {
        // If the switch value changed, show restart required message
        if (isEnabled != testModeEnabled) {
            // Unlike the toast in onPause, this inline message updates live while the switch is
            // toggled.
            textRestartRequired.isVisible = true
            textRestartRequired.text =
                getString(
                    if (isEnabled) {
                        R.string.com_weldedor_string_test_mode_restart_required_message_enabled
                    } else {
                        R.string.com_weldedor_string_test_mode_restart_required_message_disabled
                    }
                )
        } else {
            textRestartRequired.isVisible = false
        }
    }

    private fun setAdFormatExpanded(expanded: Boolean) {
        // The arrow icon mirrors the container: up when expanded, down when collapsed.
        containerAdFormat.isVisible = expanded
        arrowPresentError.setImageResource(
            if (expanded) {
                R.drawable.com_weldedor_drawable_arrow_up
            } else {
                R.drawable.com_weldedor_drawable_arrow_down
            }
        )
    }

    /**
     * This drives the present error fields saved in onPause, the auto-expand of the format list
     * and the clearing of the load error switch.
     */
    private fun hasAnyAdFormatSelected(): Boolean {
        return checkInterstitial.isChecked || checkRewarded.isChecked || checkAppOpen.isChecked
    }
}
