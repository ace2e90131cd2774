package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import com.weldedor.android.xmediator.core.internal.ServiceLocator

/**
 * Wraps addListItem for callers that only need a click callback; the clicked view and the selected
 * spinner option are discarded.
 */
private fun addActionItem(
    parent: LinearLayout,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    options: Set<String> = emptySet()
) {
    addListItem(parent, title, subtitle, { _, _ -> onClick() }, options)
}

/**
 * The clip label is fixed, so every copy replaces the primary clip under the same label.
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
 * Returns null when the manifest has no Google ads application id meta-data entry.
 */
private fun getGoogleAppId(context: Context): String? {
    return ServiceLocator.packageManagerService
        .getAppInfoMetaDataFrom(context, "com.google.android.gms.ads.APPLICATION_ID")
}

// Opens the Yandex adapter's debug panel via reflection
private fun openYandexDebugPanel(activity: Activity) {
    Class.forName("com.drabenex.xmediator.mediation.yandex.utils.UtilsKt")
        .getMethod("openDebugPanel", Context::class.java)
        .invoke(null, activity)
}

/**
 * A null override means the switch is off; true or false selects the matching radio button, so the
 * UI mirrors all three stored states.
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
        // Resolving selectableItemBackground from the theme gives the row the platform ripple
        // without a bundled drawable.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    // Text (title + description)
    val textColumn = LinearLayout(parent.context).apply {
        this.orientation = LinearLayout.VERTICAL
        // Zero width with weight 1 lets the text column take all space left over after the switch.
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
        // The radio group is shown only while an override is stored, matching the switch's initial
        // state.
        visibility = if (isOverrideEnabled) View.VISIBLE else View.GONE
    }

    // Radio button for true
    val trueRadioButton = RadioButton(parent.context).apply {
        text = "Force Test Mode ON"
        setTextColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_on_background)
        )
        // Generated ids let the RadioGroup enforce single selection and let the listener below
        // tell the two buttons apart.
        id = View.generateViewId()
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

    // Fires on every selection change, including the programmatic check made when the switch is
    // first turned on.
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

    overrideSwitch.setOnCheckedChangeListener { _, isChecked ->
        radioGroup.visibility = if (isChecked) View.VISIBLE else View.GONE

        if (isChecked) {
            // When enabling override, set a default value and initialize radio selection
            if (radioGroup.checkedRadioButtonId == -1) {
                // Checking the button also triggers the group listener, so the stored value is
                // written and a toast is shown twice on this path.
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
        it.setBackgroundResource(outValue.resourceId)
    }

    // Defaults to the first option so a click without touching the spinner still passes a value;
    // null when there are no options.
    var selectedEnv: String? = options.firstOrNull()
    if (options.isNotEmpty()) {
        val spinner = item.findViewById<Spinner>(R.id.spinner)
        spinner.visibility = View.VISIBLE
        // The set's iteration order becomes the spinner order, and elementAtOrNull below relies on
        // that same order to map position back to a value.
        val spinnerAdapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, options.toList())
        spinner.adapter = spinnerAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                selectedEnv = options.elementAtOrNull(pos)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
    // The selection is read when the item is clicked, not when it is built, so the latest spinner
    // choice is passed.
    item.setOnClickListener { onItemClick(item, selectedEnv) }
    parent.addView(item)
}
