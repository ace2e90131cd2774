package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.AdErrorCode
import nc.J_2

class DeveloperSettingsScreen @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    isLoomit: Boolean
) : LinearLayout(activity, attrs, defStyleAttr, defStyleRes) {
    /**
     * Order matters: the screen is configured first, then the toolbar is added so it sits at the
     * top, then the scroll view fills the space below it.
     */
    init {
        setupScreenView(context)
        addToolbar(context, isLoomit)
        setupScrollView(activity)
    }

    private fun setupScreenView(context: Context) {
        orientation = VERTICAL
        // Being clickable lets this full-screen overlay consume touches so they do not reach the
        // activity views underneath.
        isClickable = true
        // Lets the overlay pad itself for system bars when added over the activity content.
        fitsSystemWindows = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background))
    }

    private fun setupScrollView(activity: Activity) {
        val scrollView = ScrollView(context)
        orientation = VERTICAL
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val containerLayout = LinearLayout(context)
        containerLayout.orientation = VERTICAL

        addTitle(containerLayout, "Network's SDK Tools")
        addActionItem(containerLayout, "Open Google's AdInspector", "Launches Google's AdInspector", { _, _ ->
            DeveloperSettingsHelper.openGoogleAdInspector(context)
        }, emptyList())
        addActionItem(containerLayout, "Open Max's Mediation Debugger", "Launches Mediation Debugger", { _, _ ->
            DeveloperSettingsHelper.openMaxMediationDebugger(context)
        }, emptyList())
        addActionItem(containerLayout, "Open Max's Creative Debugger", "Launches Creative Debugger", { _, _ ->
            DeveloperSettingsHelper.openCreativeDebugger(context)
        }, emptyList())
        addActionItem(containerLayout, "Open LevelPlay's Test Suite", "Launches Levelplay's Integration Test Suite", { _, _ ->
            DeveloperSettingsHelper.openLevelPlayTestSuite(context)
        }, emptyList())
        addActionItem(containerLayout, "Show logs of LevelPlay's Integration Helper", "Logs Levelplay's Integration Helper", { _, _ ->
            DeveloperSettingsHelper.openLevelPlayIntegrationHelper(context)
        }, emptyList())
        addActionItem(containerLayout, "Open Fairbid Test suite", "Launches Test suite", { _, _ ->
            DeveloperSettingsHelper.openFairbidTestSuite(activity)
        }, emptyList())
        addActionItem(containerLayout, "Open Yandex Debug Panel", "Launches Debug Panel", { _, _ ->
            openYandexDebugPanel(activity)
        }, emptyList())
        // The chosen option from the list is passed to the helper; the other items take an empty
        // list and ignore the second argument.
        addActionItem(
            containerLayout,
            title = "Open AppHarbr Integration Dashboard",
            description = "Launches AppHarbr Integration Dashboard",
            action = { _, option ->
                DeveloperSettingsHelper.openAppHarbrIntegrationDashboard(option)
            },
            argument = listOf("admob", "gam", "levelplay", "max")
        )

        addTitle(containerLayout, "X3M Tools")
        // The description is the string form of a nullable id, so it reads "null" when none is
        // found; the click copies only a non-null id.
        addActionItem(containerLayout, "Google App Id", getGoogleAppId(context).toString(), { _, _ ->
            getGoogleAppId(context)?.let { appId ->
                copyToClipboard(context, appId)
            }
        }, emptyList())
        addActionItem(containerLayout, "Dump JNI", "Logs the content of the JNI table to the console", { _, _ ->
            dumpJniTables()
        }, emptyList())

        addActionItem(containerLayout, "Clear Cookies", "Remove all stored cookies from the sdk", { _, _ ->
            val removed = AdErrorCode.clearCookies()
            Toast.makeText(context, "Cookies were removed : $removed", Toast.LENGTH_SHORT).show()
        }, emptyList())

        // The description is computed once when the screen is built, so a code set through the
        // dialog is not shown here until the screen is opened again.
        addActionItem(
            containerLayout,
            "Set fake country code",
            if (
                DeveloperSettingsHelper.getCustomCountryCode() == null
            ) {
                "Not set"
            } else {
                "Current fake country code (${
                    DeveloperSettingsHelper.getCustomCountryCode()
                })"
            },
            { _, _ ->
                showCountryCodeDialog()
            },
            emptyList()
        )

        // The override test section exists only while this toggle is on at build time.
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            addOverrideTestSection(containerLayout)
        }

        addTitle(containerLayout, "X3M Simplified API")

        addActionItem(containerLayout, "Is ready any Interstitial?", "Calls XMediatorAds.Interstitial.isReady() SDK API", { _, _ ->
            logInterstitialReady()
        }, emptyList())

        addActionItem(containerLayout, "Show any Interstitial", "Calls XMediatorAds.Interstitial.show() SDK API", { _, _ ->
            showInterstitialAd(activity)
        }, emptyList())

        addActionItem(containerLayout, "Is ready any Rewarded?", "Calls XMediatorAds.Rewarded.isReady() SDK API", { _, _ ->
            logRewardedReady()
        }, emptyList())

        addActionItem(containerLayout, "Show any Rewarded", "Calls XMediatorAds.Rewarded.show() SDK API", { _, _ ->
            showRewardedAd(activity)
        }, emptyList())

        // The Xifa row is added only when an app key is set; otherwise the section ends after the
        // rewarded actions.
        if (AdErrorCode.isAppKeySet()) {
            // The description and the click handler both read the Xifa from the repository inside
            // J_2.M blocks; the handler regenerates it and then writes the new value into the same
            // row.
            J_2.M {
                addActionItem(
                    containerLayout,
                    "Generate new Xifa",
                    "Xifa: ${AdErrorCode.eventViewerRepo.value.save()}",
                    { view, _ ->
                        // Generates a new Xifa and shows it in the item's description
                        J_2.M {
                            // The repository is read again on each click rather than captured, so
                            // the handler always uses the current value.
                            val repo = AdErrorCode.eventViewerRepo.value
                            repo.regenerate()
                            // Only the clicked row's description view is updated; the rest of the
                            // screen keeps the text it was built with.
                            refreshDescription(view, "Xifa: ${repo.save()}")
                        }
                    },
                    emptyList()
                )
            }
        }

        scrollView.addView(containerLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun addToolbar(context: Context, isLoomit: Boolean) {
        // Converts 48dp to pixels with the system display metrics; on a density of 2.0 this gives
        // 96px.
        val heightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, Resources.getSystem().displayMetrics)
        val toolbar = LoomitToolbar(context)
        toolbar.title = "Developer Settings \uD83D\uDC1B"
        if (isLoomit) {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_loomit_blue))
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_x3m_red))
        }
        toolbar.showNavigationAsArrow()
        toolbar.setNavigationAction {
            // Closing only detaches this view from its parent; the activity itself stays open.
            removeFromParent()
        }
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, heightInPx.toInt()))
    }

    private fun logInterstitialReady() {
        val isReady = XMediatorAds.Interstitial.isReady()
        XMediatorLogger.debug(Category.debuggingSuite) { "Is any Interstitial ready: $isReady" }
        Toast.makeText(context, "Interstitial is ready: $isReady", Toast.LENGTH_SHORT).show()
    }

    private fun showInterstitialAd(activity: Activity) {
        XMediatorAds.Interstitial.show(activity)
    }

    private fun logRewardedReady() {
        val isReady = XMediatorAds.Rewarded.isReady()
        XMediatorLogger.debug(Category.debuggingSuite) { "Is any Rewarded ready: $isReady" }
        Toast.makeText(context, "Rewarded is ready: $isReady", Toast.LENGTH_SHORT).show()
    }

    private fun showRewardedAd(activity: Activity) {
        XMediatorAds.Rewarded.show(activity)
    }

    private fun removeFromParent() {
        val parent = parent
        // A detached screen has no ViewGroup parent, so closing it again does nothing.
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    private fun refreshDescription(view: View, description: String) {
        // Expects the row view to contain a TextView with id text2, which holds the item's
        // description.
        view.findViewById<TextView>(R.id.text2).text = description
    }

    fun showCountryCodeDialog() {
        val inputEditText = EditText(context)
        inputEditText.hint = "Enter country code, or empty to reset"

        // Pre-fills the current fake code so it can be edited or cleared.
        DeveloperSettingsHelper.getCustomCountryCode()?.let { inputEditText.setText(it) }

        AlertDialog.Builder(context)
            .setTitle("Set fake country")
            .setView(inputEditText)
            .setPositiveButton("Set") { dialog: DialogInterface, _: Int ->
                val inputText = inputEditText.text.toString()
                // Blank or whitespace-only input clears the fake code by passing null; any other
                // text is passed as typed, without trimming.
                if (inputText.isNotBlank()) {
                    DeveloperSettingsHelper.setFakeCountryCode(inputText)
                } else {
                    DeveloperSettingsHelper.setFakeCountryCode(null)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun dumpJniTables() {
        try {
            // VMDebug is a hidden platform class, so it is reached through reflection
            val vmDebugClass = Class.forName("dalvik.system.VMDebug")
            val dumpReferenceTablesMethod = vmDebugClass.getDeclaredMethod("dumpReferenceTables")
            dumpReferenceTablesMethod.isAccessible = true
            // Invoked with a null receiver because the method is static; the output goes to the
            // log, not to this screen.
            dumpReferenceTablesMethod.invoke(null)
        } catch (t: Throwable) {
            XMediatorLogger.error(Category.debuggingSuite) { "Couldn't dump JNI tables: $t" }
        }
    }

    companion object {
        /**
         * The screen is stacked over the activity's current content at full size rather than
         * starting a new activity, so the toolbar's back arrow removes it.
         */
        fun showIn(activity: Activity, isLoomit: Boolean) {
            activity.addContentView(
                DeveloperSettingsScreen(activity, isLoomit = isLoomit),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }
}
