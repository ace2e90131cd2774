/*
 * Shows the SDK's current privacy consent state on a debugging screen and lets the user copy the
 * raw consent strings to the clipboard. onCreate builds a view model from two actions that read
 * shared repositories from XMediatorComponents. It then binds views through the nested binding
 * class and starts two coroutines that collect the view model's consent and networks-consent
 * flows, rewriting views on each emission. The binding has to exist before either collector runs,
 * because every view update goes through it. onDestroy clears the view model and cancels the scope
 * so the collectors stop with the activity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.x3mNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.consentReader

/**
 * Every piece of state lives in a nullable field that onCreate sets only after the SDK check
 * passes. If onCreate returns early, those fields stay null, and the safe calls in onDestroy then
 * do nothing.
 */
internal class PrivacySettingsActivity : Activity() {

    private var viewModel: PrivacySettingsViewModel? = null
    private var coroutineScope: CoroutineScope? = null
    private var binding: PrivacySettingsActivityBinding? = null
    /**
     * Read from the launch intent and passed both to configureActionBar and to CMPVendorsActivity,
     * so the vendors screen receives the same flag; it is false when the extra is absent.
     */
    private var isLoomit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check returns false, onCreate stops here: no layout is set, no view model is
        // built and no coroutine is started.
        if (!checkSdkInitializedOrFinish()) return
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        configureActionBar(R.string.com_weldedor_string_privacy_settings, isLoomit)
        // The layout has to be set before bindViews, because the binding looks up every view by id
        // in this content.
        setContentView(R.layout.com_weldedor_layout_activity_privacy_settings)
        // Each onCreate builds fresh action instances, but they share the same repository and
        // reader objects from XMediatorComponents, so this screen reads the same consent data the
        // SDK holds.
        viewModel = PrivacySettingsViewModel(
            GetConsent(
                XMediatorComponents.debuggingSuiteRepository,
                XMediatorComponents.jsonCodec,
                XMediatorComponents.consentReader,
            ),
            GetNetworksConsent(
                NetworksConsentService(
                    XMediatorComponents.debuggingSuiteRepository,
                    XMediatorComponents.x3mNetworkRepository,
                    XMediatorComponents.networkRepository,
                    XMediatorComponents.consentReader,
                ),
            ),
        )
        // The scope's context comes from the mainLazy value. Both collectors touch views directly,
        // so that context has to deliver emissions on the UI thread.
        coroutineScope = CoroutineScope(LazyDependencies().mainLazy.value)
        // Binding happens before the collectors launch, so the first emission already finds
        // non-null views.
        bindViews()
        coroutineScope?.launch {
            // Each emitted consent rewrites every row, so a later emission fully replaces what an
            // earlier one showed. Any null value is shown as "N/D".
            viewModel?.consent?.collect { consent ->
                binding?.consentInformationContainer?.visibility = View.VISIBLE
                // A null gdprApplies shows "N/D"; otherwise the Boolean is shown as "true" or
                // "false".
                binding?.gdprAppliesTextView?.text = consent.gdprApplies?.toString() ?: "N/D"
                // A null, empty or whitespace-only string, for example "  ", shows "N/D" and makes
                // the copy button INVISIBLE. The button then can't be tapped, but the row keeps
                // its layout space.
                binding?.tcStringTextView?.text = if (consent.tcString.isNullOrBlank()) {
                    binding?.buttonCopyTcString?.visibility = View.INVISIBLE
                    "N/D"
                } else {
                    binding?.buttonCopyTcString?.visibility = View.VISIBLE
                    consent.tcString
                }
                binding?.acStringTextView?.text = if (consent.acString.isNullOrBlank()) {
                    binding?.buttonCopyAcString?.visibility = View.INVISIBLE
                    "N/D"
                } else {
                    binding?.buttonCopyAcString?.visibility = View.VISIBLE
                    consent.acString
                }
                // Only a null value gets "N/D" here; unlike the TC and AC strings, an empty US
                // privacy string is shown as an empty row.
                binding?.usPrivacyTextView?.text = consent.usPrivacyString ?: "N/D"
                // The GPP rows depend on a global toggle read at each emission. When the toggle is
                // off, all three GPP views are GONE whatever the consent holds.
                if (XMediatorToggles.isConsentGppStringEnabled) {
                    binding?.gppStringContainer?.visibility = View.VISIBLE
                    binding?.gppStringTextView?.text = if (consent.gppString.isNullOrBlank()) {
                        binding?.buttonCopyGppString?.visibility = View.INVISIBLE
                        "N/D"
                    } else {
                        binding?.buttonCopyGppString?.visibility = View.VISIBLE
                        consent.gppString
                    }
                    binding?.gppSectionIdTitle?.visibility = View.VISIBLE
                    binding?.gppSectionIdTextView?.visibility = View.VISIBLE
                    binding?.gppSectionIdTextView?.text = consent.gppSectionId ?: "N/D"
                } else {
                    binding?.gppStringContainer?.visibility = View.GONE
                    binding?.gppSectionIdTitle?.visibility = View.GONE
                    binding?.gppSectionIdTextView?.visibility = View.GONE
                }
                // This checks for null only, not blank. An empty tcString therefore hides the
                // has-user-consent rows even though the TC row above shows "N/D".
                if (consent.tcString == null) {
                    binding?.hasUserConsentFlagTitle?.visibility = View.VISIBLE
                    binding?.hasUserConsentFlag?.visibility = View.VISIBLE
                    binding?.hasUserConsentFlag?.text = consent.consentInformation.hasUserConsent?.toString() ?: "N/D"
                } else {
                    binding?.hasUserConsentFlagTitle?.visibility = View.GONE
                    binding?.hasUserConsentFlag?.visibility = View.GONE
                }
                binding?.usPrivacyFlag?.text = consent.consentInformation.doNotSell?.toString() ?: "N/D"
                binding?.childDirectedFlag?.text = consent.consentInformation.isChildDirected?.toString() ?: "N/D"

                // The automation label is always set. The adapter row below is shown only when
                // automation is enabled.
                val cmpEnabled = consent.consentInformation.isCMPAutomationEnabled
                binding?.cmpAutomationValue?.text = if (cmpEnabled) {
                    getString(R.string.com_weldedor_string_cmp_automation_enabled)
                } else {
                    getString(R.string.com_weldedor_string_cmp_automation_disabled)
                }
                if (cmpEnabled) {
                    binding?.cmpAdapterRow?.visibility = View.VISIBLE
                    val cmp = consent.cmpAutomationResult
                    // The adapter counts as missing when the status is InvalidClassnameStatus or
                    // the provider name is null. Because of the safe calls, that also covers a
                    // null cmpAutomationResult. In that case the row shows a red "missing" text
                    // and hides the version.
                    if (cmp?.status == CMPAutomationResult.ConsentStatus.InvalidClassnameStatus || cmp?.cmpProviderName == null) {
                        binding?.cmpAdapterProvider?.text = getString(R.string.com_weldedor_string_cmp_adapter_missing)
                        binding?.cmpAdapterProvider?.setTextColor(getColor(R.color.com_weldedor_color_x3m_red))
                        binding?.cmpAdapterVersion?.visibility = View.GONE
                    } else {
                        // In this branch cmp and its provider name are known to be non-null. The
                        // text colour is reset because an earlier emission may have turned it red.
                        binding?.cmpAdapterProvider?.text = cmp.cmpProviderName
                        binding?.cmpAdapterProvider?.setTextColor(getColor(R.color.com_weldedor_color_on_background))
                        binding?.cmpAdapterVersion?.text = cmp.cmpProviderVersion
                        binding?.cmpAdapterVersion?.visibility = View.VISIBLE
                    }
                } else {
                    binding?.cmpAdapterRow?.visibility = View.GONE
                }

                // This uses isNullOrEmpty, not isNullOrBlank. A whitespace-only string keeps the
                // vendors button visible even though its row shows "N/D".
                if (consent.tcString.isNullOrEmpty() && consent.acString.isNullOrEmpty()) {
                    binding?.vendorsListButton?.visibility = View.GONE
                } else {
                    binding?.vendorsListButton?.visibility = View.VISIBLE
                }
            }
        }
        coroutineScope?.launch {
            // The second collector runs alongside the first, and its updates may land before or
            // after the consent rows are filled.
            viewModel?.networksConsent?.collect { consentForNetworks ->
                // Used as an expression so the when stays exhaustive
                when (consentForNetworks) {
                    // NotAvailable leaves every view as it is. The vendors button gets no click
                    // listener in that case, so tapping it does nothing.
                    NetworksConsent.NotAvailable -> Unit
                    is NetworksConsent.Success -> {
                        // The listener is attached only once a Success arrives, and each Success
                        // replaces the previous listener with an equivalent one.
                        binding?.vendorsListButton?.setOnClickListener { CMPVendorsActivity.launch(this@PrivacySettingsActivity, isLoomit) }
                        if (consentForNetworks.unavailableNetworks.isEmpty()) {
                            binding?.unsupportedVendors?.visibility = View.GONE
                        } else {
                            // The unsupported-vendor count comes from the list size, so three
                            // unavailable networks format the string with 3.
                            binding?.unsupportedVendors?.text = getString(R.string.com_weldedor_string_count_unsupported_vendors, consentForNetworks.unavailableNetworks.size)
                            binding?.unsupportedVendors?.visibility = View.VISIBLE
                        }
                        // Networks not granted under TCF and under AC are summed. For example, 2 +
                        // 3 gives 5, and a network present in both lists counts twice.
                        val notGrantedCount = consentForNetworks.tcfNotGrantedNetworks.size + consentForNetworks.acNotGrantedNetworks.size
                        if (notGrantedCount == 0) {
                            binding?.notGrantedVendors?.visibility = View.GONE
                        } else {
                            binding?.notGrantedVendors?.text = getString(R.string.com_weldedor_string_count_not_granted_vendors, notGrantedCount)
                            binding?.notGrantedVendors?.visibility = View.VISIBLE
                        }
                    }
                }.run { }
            }
        }
    }

    /**
     * Each copy listener reads the text view's current text when it is tapped. Its button is only
     * visible while that text is a real string rather than "N/D".
     */
    private fun bindViews() {
        binding = PrivacySettingsActivityBinding.bind(this)
        binding?.run {
            buttonCopyTcString.setOnClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The first argument is the clip's label; the clipboard content is the displayed
                // string.
                val clip = ClipData.newPlainText("IABTCF_TCString", tcStringTextView.text.toString())
                val message = getString(R.string.com_weldedor_string_iab_tcstring_copied)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this@PrivacySettingsActivity, message, Toast.LENGTH_SHORT).show()
            }
            buttonCopyAcString.setOnClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("IABTCF_AddtlConsent", acStringTextView.text.toString())
                val message = getString(R.string.com_weldedor_string_iab_addtl_copied)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this@PrivacySettingsActivity, message, Toast.LENGTH_SHORT).show()
            }
            buttonCopyGppString.setOnClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("IABGPP_HDR_GppString", gppStringTextView.text.toString())
                val message = getString(R.string.com_weldedor_string_iab_gpp_string_copied)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this@PrivacySettingsActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The view model is cleared and the scope cancelled before super.onDestroy, so no collector
     * updates views while the activity is being torn down.
     */
    override fun onDestroy() {
        viewModel?.onCleared()
        coroutineScope?.cancel()
        super.onDestroy()
    }

    /**
     * The action bar's home arrow closes this screen; every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    /**
     * Holds typed references to the layout's views, so lookups happen once in bindViews rather
     * than on every emission.
     */
    @Suppress("LongParameterList")
    class PrivacySettingsActivityBinding private constructor(
        val buttonCopyTcString: View,
        val buttonCopyAcString: View,
        val buttonCopyGppString: View,
        val tcStringTextView: TextView,
        val acStringTextView: TextView,
        val gppStringContainer: View,
        val gppStringTextView: TextView,
        val gppSectionIdTitle: TextView,
        val gppSectionIdTextView: TextView,
        val consentInformationContainer: View,
        val gdprAppliesTextView: TextView,
        val usPrivacyTextView: TextView,
        val hasUserConsentFlagTitle: TextView,
        val hasUserConsentFlag: TextView,
        val usPrivacyFlag: TextView,
        val childDirectedFlag: TextView,
        val cmpIntegrationTitle: View,
        val cmpAutomationRow: View,
        val cmpAutomationValue: TextView,
        val cmpAdapterRow: View,
        val cmpAdapterProvider: TextView,
        val cmpAdapterVersion: TextView,
        val vendorsListButton: View,
        val unsupportedVendors: TextView,
        val notGrantedVendors: TextView,
    ) {
        companion object {
            /**
             * Must run after setContentView, because it resolves each view by id from the
             * activity's current content. The result of each lookup is cast to the parameter's
             * type, View or TextView.
             */
            fun bind(activity: PrivacySettingsActivity): PrivacySettingsActivityBinding {
                return with(activity) {
                    PrivacySettingsActivityBinding(
                        buttonCopyTcString = findViewById(R.id.button_copy_tcstring),
                        buttonCopyAcString = findViewById(R.id.button_copy_ac_string),
                        buttonCopyGppString = findViewById(R.id.button_copy_gpp_string),
                        tcStringTextView = findViewById(R.id.x3m_tcstring),
                        acStringTextView = findViewById(R.id.x3m_additional_consent),
                        gppStringContainer = findViewById(R.id.x3m_gpp_string_container),
                        gppStringTextView = findViewById(R.id.x3m_gpp_string),
                        gppSectionIdTitle = findViewById(R.id.x3m_title_gpp_section_id),
                        gppSectionIdTextView = findViewById(R.id.x3m_gpp_section_id),
                        consentInformationContainer = findViewById(R.id.x3m_consent_information_container),
                        gdprAppliesTextView = findViewById(R.id.x3m_gdpr_applies),
                        usPrivacyTextView = findViewById(R.id.x3m_us_privacy),
                        hasUserConsentFlagTitle = findViewById(R.id.x3m_title_has_user_consent_id),
                        hasUserConsentFlag = findViewById(R.id.x3m_has_user_consent_flag),
                        usPrivacyFlag = findViewById(R.id.x3m_us_privacy_flag),
                        childDirectedFlag = findViewById(R.id.x3m_child_directed_flag),
                        cmpIntegrationTitle = findViewById(R.id.cmpIntegrationTitle),
                        cmpAutomationRow = findViewById(R.id.cmpAutomationRow),
                        cmpAutomationValue = findViewById(R.id.cmpAutomationValue),
                        cmpAdapterRow = findViewById(R.id.cmpAdapterRow),
                        cmpAdapterProvider = findViewById(R.id.cmpAdapterProvider),
                        cmpAdapterVersion = findViewById(R.id.cmpAdapterVersion),
                        vendorsListButton = findViewById(R.id.vendorsListButton),
                        unsupportedVendors = findViewById(R.id.unsupportedVendors),
                        notGrantedVendors = findViewById(R.id.notGrantedVendors),
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The key is shared by launch, which writes it, and onCreate, which reads it, so both
         * sides agree on the same extra.
         */
        const val EXTRA_IS_LOOMIT = "isLoomit"

        /**
         * Logs the flag before starting the activity. The flag travels only as an intent extra and
         * is read again in onCreate.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating PrivacySettingsActivity... isLoomit: $isLoomit" }
            val intent = Intent(context, PrivacySettingsActivity::class.java)
            intent.putExtra(EXTRA_IS_LOOMIT, isLoomit)
            context.startActivity(intent)
        }
    }
}
