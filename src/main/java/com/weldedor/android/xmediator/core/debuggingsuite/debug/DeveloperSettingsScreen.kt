/*
 * Builds a full-screen developer settings overlay as a vertical LinearLayout that showIn lays over
 * an activity's existing content. The constructor runs setupScreenView, addToolbar and
 * setupScrollView in that order, so the toolbar sits above a scroll view holding titled sections
 * of clickable rows. Each row is inflated by addListItem through addActionItem, and on click it
 * runs its lambda with the row view and an optional spinner choice. The override section builds
 * its own switch and radio group instead. Settings live in DeveloperSettingsHelper, which rows
 * read when built and write when clicked.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.clearCookies
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.packageManagerService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.xifaStorage
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.runBlocking

/**
 * isLoomit has no default and comes after defaulted parameters, so callers must pass it by name,
 * as showIn does; it only picks the toolbar colour.
 */
class DeveloperSettingsScreen @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    isLoomit: Boolean
) : LinearLayout(activity, attrs, defStyleAttr, defStyleRes) {
    /**
     * Order matters: in this vertical layout the child added first is drawn on top, so the toolbar
     * must be added before the scroll view.
     */
    init {
        setupScreenView(context)
        addToolbar(context, isLoomit)
        setupScrollView(activity)
    }

    /**
     * Being clickable makes the overlay consume touches, so taps on empty areas do not reach the
     * activity content underneath.
     */
    private fun setupScreenView(context: Context) {
        orientation = VERTICAL
        isClickable = true
        fitsSystemWindows = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background))
    }

    private fun setupScrollView(activity: Activity) {
        val scrollView = ScrollView(context)
        orientation = VERTICAL
        // Added after the toolbar with MATCH_PARENT height, the scroll view fills whatever height
        // the toolbar leaves.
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
        // This is the only row given options, so it is the only one whose spinner is visible;
        // "admob" is passed to the helper until the user picks another entry.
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
        // The description is built once with toString(), so a missing meta-data value shows the
        // text "null"; the click looks the id up again and copies only a non-null value.
        addActionItem(containerLayout, "Google App Id", getGoogleAppId(context).toString(), { _, _ ->
            getGoogleAppId(context)?.let { appId ->
                copyToClipboard(context, appId)
            }
        }, emptyList())
        addActionItem(containerLayout, "Dump JNI", "Logs the content of the JNI table to the console", { _, _ ->
            dumpJniTables()
        }, emptyList())

        addActionItem(containerLayout, "Clear Cookies", "Remove all stored cookies from the sdk", { _, _ ->
            val removed = XMediatorComponents.clearCookies()
            // The toast shows whatever clearCookies returned, turned into text.
            Toast.makeText(context, "Cookies were removed : $removed", Toast.LENGTH_SHORT).show()
        }, emptyList())

        // The description is computed only when the screen is built, so after the dialog changes
        // the code this row keeps the old text until the screen is opened again.
        addActionItem(
            containerLayout,
            "Set fake country code",
            if (
                DeveloperSettingsHelper.customCountryCode == null
            ) {
                "Not set"
            } else {
                "Current fake country code (${
                    DeveloperSettingsHelper.customCountryCode
                })"
            },
            { _, _ ->
                showCountryCodeDialog()
            },
            emptyList()
        )

        // The override section is only built when this toggle is on; otherwise the X3M Tools
        // section ends at the country code row.
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            addOverrideTestSection(containerLayout)
        }

        addTitle(containerLayout, "X3M Simplified API")

        addActionItem(containerLayout, "Is ready any Interstitial?", "Calls XMediatorAds.interstitial.isReady() SDK API", { _, _ ->
            logInterstitialReady()
        }, emptyList())

        addActionItem(containerLayout, "Show any Interstitial", "Calls XMediatorAds.interstitial.show() SDK API", { _, _ ->
            showInterstitialAd(activity)
        }, emptyList())

        addActionItem(containerLayout, "Is ready any Rewarded?", "Calls XMediatorAds.rewarded.isReady() SDK API", { _, _ ->
            logRewardedReady()
        }, emptyList())

        addActionItem(containerLayout, "Show any Rewarded", "Calls XMediatorAds.rewarded.show() SDK API", { _, _ ->
            showRewardedAd(activity)
        }, emptyList())

        // The Xifa row is only added when an app key is set; otherwise the simplified API section
        // ends with the rewarded rows.
        if (XMediatorComponents.isAppKeySet()) {
            // The description and the click handler both read the Xifa from the repository inside
            // runBlocking blocks; the handler regenerates it and then writes the new value into the
            // same row.
            runBlocking {
                addActionItem(
                    containerLayout,
                    "Generate new Xifa",
                    "Xifa: ${XMediatorComponents.xifaStorage.provide()}",
                    { view, _ ->
                        // Generates a new Xifa and shows it in the item's description
                        runBlocking {
                            val repo = XMediatorComponents.xifaStorage
                            // Reset must come before provide so the text shows the newly generated
                            // value, and runBlocking makes the click wait for both before the row
                            // is updated.
                            repo.reset()
                            // view is the clicked row itself, so the new text lands in this row's
                            // own description field.
                            refreshDescription(view, "Xifa: ${repo.provide()}")
                        }
                    },
                    emptyList()
                )
            }
        }

        // All rows are built first and then attached under the scroll view as its single child,
        // which a ScrollView requires.
        scrollView.addView(containerLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Public, but the constructor already calls it once; calling it again would add a second
     * toolbar below the scroll view.
     */
    fun addToolbar(context: Context, isLoomit: Boolean) {
        // 48dp converted with the system display metrics, e.g. a density of 3.0 gives 144px,
        // truncated to an Int when the layout params are made.
        val heightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, Resources.getSystem().displayMetrics)
        val toolbar = LoomitToolbar(context)
        toolbar.setTitle("Developer Settings \uD83D\uDC1B")
        if (isLoomit) {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_loomit_blue))
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_x3m_red))
        }
        toolbar.showNavigationAsArrow()
        // The back arrow only detaches this view; nothing else is reset or saved on close.
        toolbar.setNavigationAction {
            removeFromParent()
        }
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, heightInPx.toInt()))
    }

    private fun logInterstitialReady() {
        // The readiness result is both logged under the debugging suite category and shown in a
        // toast, so it can be seen without a console.
        val isReady = XMediatorAds.interstitial.isReady()
        XMediatorLogger.debug(Category.debuggingSuite) { "Is any Interstitial ready: $isReady" }
        Toast.makeText(context, "Interstitial is ready: $isReady", Toast.LENGTH_SHORT).show()
    }

    private fun showInterstitialAd(activity: Activity) {
        XMediatorAds.interstitial.show(activity)
    }

    private fun logRewardedReady() {
        val isReady = XMediatorAds.rewarded.isReady()
        XMediatorLogger.debug(Category.debuggingSuite) { "Is any Rewarded ready: $isReady" }
        Toast.makeText(context, "Rewarded is ready: $isReady", Toast.LENGTH_SHORT).show()
    }

    private fun showRewardedAd(activity: Activity) {
        XMediatorAds.rewarded.show(activity)
    }

    /**
     * Does nothing when the parent is missing or is not a ViewGroup; after showIn the parent is
     * the activity's content container.
     */
    private fun removeFromParent() {
        val parent = parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    /**
     * Relies on the row layout having a text2 TextView, the same field addListItem fills with the
     * subtitle.
     */
    private fun refreshDescription(view: View, description: String) {
        view.findViewById<TextView>(R.id.text2).text = description
    }

    /**
     * Opens a dialog whose Set button either stores the typed code or clears it; Cancel leaves the
     * stored value alone.
     */
    fun showCountryCodeDialog() {
        val inputEditText = EditText(context)
        inputEditText.hint = "Enter country code, or empty to reset"

        // Pre-fills the field with the stored code so that editing starts from the current value.
        DeveloperSettingsHelper.customCountryCode?.let { inputEditText.setText(it) }

        AlertDialog.Builder(context)
            .setTitle("Set fake country")
            .setView(inputEditText)
            .setPositiveButton("Set") { dialog: DialogInterface, _: Int ->
                val inputText = inputEditText.text.toString()
                // Blank input, including spaces only such as "  ", clears the override with null;
                // other text is passed untrimmed, so " ar" reaches the helper with its space.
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

    /**
     * Any failure, from a missing class or method to an exception thrown by the dump itself, is
     * caught as a Throwable and only logged.
     */
    private fun dumpJniTables() {
        try {
            // VMDebug is a hidden platform class, so it is reached through reflection
            val vmDebugClass = Class.forName("dalvik.system.VMDebug")
            val dumpReferenceTablesMethod = vmDebugClass.getDeclaredMethod("dumpReferenceTables")
            dumpReferenceTablesMethod.isAccessible = true
            // The method is static, so it is invoked with a null receiver and no arguments.
            dumpReferenceTablesMethod.invoke(null)
        } catch (t: Throwable) {
            XMediatorLogger.error(Category.debuggingSuite) { "Couldn't dump JNI tables: $t" }
        }
    }

    companion object {
        /**
         * addContentView stacks the screen above the current content without replacing it, so each
         * call adds another overlay instance.
         */
        fun showIn(activity: Activity, isLoomit: Boolean) {
            activity.addContentView(
                DeveloperSettingsScreen(activity, isLoomit = isLoomit),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }
}

/**
 * Wraps addListItem; the action gets the clicked row and the option chosen in its spinner, which
 * shows only when options are given.
 */
private fun addActionItem(
    parent: LinearLayout,
    title: String,
    description: String,
    action: (View, String?) -> Unit,
    argument: List<String> = emptyList()
) {
    // toSet drops duplicate options and keeps the first-seen order, e.g. ["a", "b", "a"] becomes a
    // spinner with "a" and "b".
    addListItem(parent, title, description, action, argument.toSet())
}

/**
 * Copies plain text under the label "Copied Text" to the system clipboard; the toast below is the
 * only feedback this code gives.
 */
internal fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Copied Text", text)
    clipboard.setPrimaryClip(clip)

    // Show a toast notification for Android 12 and below (no overlay)
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        Toast.makeText(context, "'Copied Text' copied to clipboard", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Adds a section header as a plain TextView with its own background colour and 16dp by 8dp
 * padding, placed after the rows already in parent.
 */
private fun addTitle(parent: LinearLayout, title: String) {
    val titleView = TextView(parent.context).apply {
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_background_custom)
        )
        setTextColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_on_background)
        )
        setPadding(16.toPx(), 8.toPx(), 16.toPx(), 8.toPx())
        text = title
    }
    parent.addView(titleView)
}

/**
 * Returns the value of the Google ads APPLICATION_ID meta-data entry as read by the package
 * manager service, or null when there is none.
 */
private fun getGoogleAppId(context: Context): String? {
    return XMediatorComponents.packageManagerService
        .getAppInfoMetaDataFrom(context, "com.google.android.gms.ads.APPLICATION_ID")
}

// Opens the Yandex adapter's debug panel via reflection
private fun openYandexDebugPanel(activity: Activity) {
    // Looks up the top-level openDebugPanel function by its class name and calls it statically,
    // with the activity as its Context argument.
    Class.forName("com.drabenex.xmediator.mediation.yandex.utils.UtilsKt")
        .getMethod("openDebugPanel", Context::class.java)
        .invoke(null, activity)
}

/**
 * Keeps a three-state setting in the helper: null means no override, true forces test mode on and
 * false forces it off; the switch shows whether any override is set and the radio group picks the
 * value.
 */
private fun addOverrideTestSection(
    parent: LinearLayout
) {
    val currentOverride = DeveloperSettingsHelper.overrideTestMode

    // Toggle state
    val isOverrideEnabled = currentOverride != null

    // Create a vertical container for switch and radio buttons
    val container = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(8.toPx(), 8.toPx(), 8.toPx(), 8.toPx())
    }

    // --- Top row with switch ---
    val topRow = LinearLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    // Text (title + description)
    val textColumn = LinearLayout(parent.context).apply {
        this.orientation = LinearLayout.VERTICAL
        this.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }
    val titleText = TextView(parent.context).apply {
        text = "Override Test Flag"
        setTextAppearance(android.R.style.TextAppearance_Medium)
        setTextColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_on_background)
        )
    }
    val descText = TextView(parent.context).apply {
        text = "Enable to override the test flag. Reopen the app for changes to take effect"
        setTextAppearance(android.R.style.TextAppearance_Small)
        setTextColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_on_background)
        )
    }
    textColumn.addView(titleText)
    textColumn.addView(descText)

    // Switch
    val overrideSwitch = Switch(parent.context).apply {
        isChecked = isOverrideEnabled
    }

    topRow.addView(textColumn)
    topRow.addView(overrideSwitch, LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { gravity = Gravity.CENTER_VERTICAL })

    // Add the top row to container
    container.addView(topRow)

    // Create a RadioGroup for true/false
    val radioGroup = RadioGroup(parent.context).apply {
        orientation = RadioGroup.VERTICAL
        setPadding(32.toPx(), 8.toPx(), 8.toPx(), 8.toPx())
        // The radio group is hidden whenever no override is stored, so the choice can only be made
        // after turning the switch on.
        visibility = if (isOverrideEnabled) View.VISIBLE else View.GONE
    }

    // Radio button for true
    val trueRadioButton = RadioButton(parent.context).apply {
        text = "Force Test Mode ON"
        setTextColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_on_background)
        )
        id = View.generateViewId()
        // With a null override neither button starts checked, so the group's checked id is -1
        // until one is picked.
        isChecked = currentOverride == true
    }
    // Radio button for false
    val falseRadioButton = RadioButton(parent.context).apply {
        text = "Force Test Mode OFF"
        setTextColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_on_background)
        )
        id = View.generateViewId()
        isChecked = currentOverride == false
    }

    radioGroup.addView(trueRadioButton)
    radioGroup.addView(falseRadioButton)

    // Writes the helper as soon as a button becomes checked; ids that match neither button change
    // nothing.
    radioGroup.setOnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
            trueRadioButton.id -> {
                DeveloperSettingsHelper.overrideTestMode = true
                Toast.makeText(
                    parent.context,
                    "Test flag will be forced ON. Reopen the app for changes to take effect.",
                    Toast.LENGTH_LONG
                ).show()
            }
            falseRadioButton.id -> {
                DeveloperSettingsHelper.overrideTestMode = false
                Toast.makeText(
                    parent.context,
                    "Test flag will be forced OFF. Reopen the app for changes to take effect.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    // Turning the switch on only shows the group; a value is written here just when no button is
    // checked yet, and turning it off clears the stored override.
    overrideSwitch.setOnCheckedChangeListener { _, isChecked ->
        radioGroup.visibility = if (isChecked) View.VISIBLE else View.GONE

        if (isChecked) {
            // When enabling override, set a default value and initialize radio selection
            if (radioGroup.checkedRadioButtonId == -1) {
                trueRadioButton.isChecked = true
                DeveloperSettingsHelper.overrideTestMode = true
                Toast.makeText(
                    parent.context,
                    "Override enabled. Test flag will be forced ON. Reopen the app for changes to take effect.",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            // When disabling, clear the override
            DeveloperSettingsHelper.overrideTestMode = null
            Toast.makeText(
                parent.context,
                "Override disabled. Using default test flag behavior. Reopen the app for changes to take effect.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    container.addView(radioGroup)
    parent.addView(container)
}

/**
 * Inflates one row from the simple list item layout, which must contain text1, text2 and a
 * spinner, then appends it to parent.
 */
private fun addListItem(
    parent: LinearLayout,
    title: String,
    subtitle: String,
    onItemClick: (View, String?) -> Unit,
    options: Set<String> = emptySet()
) {
    val item = View.inflate(parent.context, R.layout.com_weldedor_simple_list_item, null).also {
        it.findViewById<TextView>(R.id.text1).apply {
            text = title
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.com_weldedor_color_on_background
                )
            )
        }
        it.findViewById<TextView>(R.id.text2).apply {
            text = subtitle
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.com_weldedor_color_on_background
                )
            )
        }
        val context = it.context
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        // The theme's selectableItemBackground gives the row the standard pressed feedback when
        // tapped.
        it.setBackgroundResource(outValue.resourceId)
    }

    // selectedEnv is shared by the spinner listener and the click handler, so a click always gets
    // the latest choice; it starts as the first option, or null when there are none.
    var selectedEnv: String? = options.firstOrNull()
    if (options.isNotEmpty()) {
        val spinner = item.findViewById<Spinner>(R.id.spinner)
        // The spinner is only made visible when there are options, so rows without options show
        // just the title and description.
        spinner.visibility = View.VISIBLE
        val spinnerAdapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, options.toList())
        spinner.adapter = spinnerAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The adapter list was built from the same set in the same order, so position pos
                // maps to the same option here.
                selectedEnv = options.elementAtOrNull(pos)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
    // The row view is passed back, so an action can update its own texts, as the Xifa row does.
    item.setOnClickListener { onItemClick(item, selectedEnv) }
    parent.addView(item)
}
