/*
 * An activity that lists ad networks grouped by consent state. When the SDK check in onCreate
 * passes, it builds the view model from a GetNetworksConsent use case over NetworksConsentService,
 * creates a coroutine scope, binds the list container and starts collecting networksConsent. Each
 * Success result becomes subtitle and vendor rows added to that container. The isLoomit flag
 * travels from launch() through an intent extra into configureActionBar. onDestroy clears the view
 * model and cancels the scope, which ends the collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworkConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.x3mNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.consentReader

class CMPVendorsActivity : Activity() {

    /**
     * The binding, view model and scope stay null when the SDK check in onCreate fails, which is
     * why every use goes through ?.
     */
    private var binding: CMPVendorsActivityBinding? = null

    private var viewModel: CMPVendorsViewModel? = null

    private var scope: CoroutineScope? = null

    /**
     * Read from the launching intent in onCreate and only passed on to configureActionBar.
     */
    private var isLoomit: Boolean = false

    companion object {

        private fun creationMessage() = "Creating CMPVendorsActivity..."

        /**
         * The extra key must match the one read in onCreate, where a missing extra reads as false.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { creationMessage() }
            val intent = Intent(context, CMPVendorsActivity::class.java).apply {
                putExtra("isLoomit", isLoomit)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check returns false, none of the setup below runs and all the nullable fields
        // stay unset.
        if (checkSdkInitializedOrFinish()) {
            isLoomit = intent.getBooleanExtra("isLoomit", false)
            setContentView(R.layout.com_weldedor_layout_activity_cmp_vendors)
            configureActionBar(R.string.com_weldedor_string_vendors_list, isLoomit)
            viewModel = CMPVendorsViewModel(
                consentUseCase = GetNetworksConsent(
                    networksConsentService = NetworksConsentService(
                        debuggingSuiteRepository = XMediatorComponents.debuggingSuiteRepository,
                        x3MNetworkRepository = XMediatorComponents.x3mNetworkRepository,
                        networksRepository = XMediatorComponents.networkRepository,
                        consentResolver = XMediatorComponents.consentReader,
                    )
                )
            )
            // The collection in observeViewModel runs in this scope, so cancelling it in onDestroy
            // stops the view updates.
            scope = CoroutineScope(LazyDependencies().mainLazy.value)
            // bind must run before observeViewModel. The collector writes through binding with ?.
            // calls, so rows emitted while binding is still null would be dropped silently.
            bind()
            observeViewModel()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item, which is the action bar's up button, closes this screen.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bind() {
        binding = CMPVendorsActivityBinding.bind(this)
    }

    /**
     * Rows are only ever added and never cleared, so each Success emission places its groups after
     * whatever earlier emissions added.
     */
    private fun observeViewModel() {
        scope?.launch {
            viewModel?.networksConsent?.collect { networksConsent ->
                when (networksConsent) {
                    // NotAvailable leaves the list as it is.
                    NetworksConsent.NotAvailable -> { }
                    is NetworksConsent.Success -> {
                        // Groups are added in a fixed order: unsupported, TCF not granted, AC not
                        // granted, TCF granted, AC granted. An empty group gets neither a subtitle
                        // nor rows. For example, two unsupported networks and nothing else give
                        // one subtitle and two red rows, three views in total.
                        if (networksConsent.unavailableNetworks.isNotEmpty()) {
                            binding?.networksConsentList?.apply {
                                addSubtitle(this, R.string.com_weldedor_string_unsupported)
                            }
                            networksConsent.unavailableNetworks.forEach { vendor ->
                                binding?.networksConsentList?.apply {
                                    addVendor(this, vendor, true)
                                }
                            }
                        }
                        if (networksConsent.tcfNotGrantedNetworks.isNotEmpty()) {
                            binding?.networksConsentList?.apply {
                                addSubtitle(this, R.string.com_weldedor_string_tcf_not_granted)
                            }
                            networksConsent.tcfNotGrantedNetworks.forEach { vendor ->
                                binding?.networksConsentList?.apply {
                                    addVendor(this, vendor, true)
                                }
                            }
                        }
                        if (networksConsent.acNotGrantedNetworks.isNotEmpty()) {
                            binding?.networksConsentList?.apply {
                                addSubtitle(this, R.string.com_weldedor_string_ac_not_granted)
                            }
                            networksConsent.acNotGrantedNetworks.forEach { vendor ->
                                binding?.networksConsentList?.apply {
                                    addVendor(this, vendor, true)
                                }
                            }
                        }
                        // The granted groups pass needsAttention false, so their names use the
                        // normal text color instead of red.
                        if (networksConsent.tcfGrantedNetworks.isNotEmpty()) {
                            binding?.networksConsentList?.apply {
                                addSubtitle(this, R.string.com_weldedor_string_tcf_granted)
                            }
                            networksConsent.tcfGrantedNetworks.forEach { vendor ->
                                binding?.networksConsentList?.apply {
                                    addVendor(this, vendor, false)
                                }
                            }
                        }
                        if (networksConsent.acGrantedNetworks.isNotEmpty()) {
                            binding?.networksConsentList?.apply {
                                addSubtitle(this, R.string.com_weldedor_string_ac_granted)
                            }
                            networksConsent.acGrantedNetworks.forEach { vendor ->
                                binding?.networksConsentList?.apply {
                                    addVendor(this, vendor, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The view is inflated with the list as parent but not attached, so it gets the list's layout
     * params before addView adds it.
     */
    private fun addSubtitle(layout: LinearLayout, textRes: Int) {
        val textView = (LayoutInflater.from(this)
            .inflate(R.layout.com_weldedor_list_item_cpm_list_subtitle, layout, false) as TextView)
            .apply {
                text = getString(textRes)
            }
        layout.addView(textView)
    }

    /**
     * Builds one vendor row. The name is red when needsAttention is true and uses the
     * on-background color otherwise.
     */
    private fun addVendor(layout: LinearLayout, networkConsent: NetworkConsent, needsAttention: Boolean) {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.com_weldedor_list_item_cmp_vendor, layout, false)
        view.findViewById<TextView>(R.id.name).apply {
            text = networkConsent.name
            setTextColor(
                ContextCompat.getColor(
                    view.context,
                    if (needsAttention) {
                        R.color.com_weldedor_color_x3m_red
                    } else {
                        R.color.com_weldedor_color_on_background
                    }
                )
            )
        }
        val vendorId = networkConsent.vendorId
        view.findViewById<TextView>(R.id.vendorId).apply {
            // Visibility is set in both branches. A null vendorId hides the id line entirely;
            // otherwise the id is formatted into the vendor id string resource.
            if (vendorId == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = layout.context.getString(R.string.com_weldedor_string_vendor_id, vendorId.toString())
            }
        }
        layout.addView(view)
    }

    /**
     * Holds the list container that bind() looks up once. The private constructor leaves bind() as
     * the only way to create one.
     */
    class CMPVendorsActivityBinding private constructor(
        val networksConsentList: LinearLayout
    ) {
        companion object {
            fun bind(activity: CMPVendorsActivity): CMPVendorsActivityBinding {
                return CMPVendorsActivityBinding(
                    activity.findViewById(R.id.networks_consent_list),
                )
            }
        }
    }

    /**
     * Clears the view model before cancelling the scope. Both use ?. because they are null when
     * onCreate skipped setup.
     */
    override fun onDestroy() {
        viewModel?.onCleared()
        scope?.cancel()
        super.onDestroy()
    }

}
