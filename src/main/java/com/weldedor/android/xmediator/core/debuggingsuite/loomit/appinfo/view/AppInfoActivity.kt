/*
 * Shows app and SDK identifiers on screen and lets the user share them as JSON. The companion's
 * launch starts the activity with an isLoomit flag. onCreate checks that the SDK is initialized
 * and picks an AppInfoContract implementation. It then collects two of the contract's flows on a
 * scope built from LazyDependencies' mainLazy: one fills the text views, the other sends shared
 * content. The share menu item only signals the contract, and the result comes back through the
 * shareAppInfo flow. onDestroy cancels the scope before clearing the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.weldedor.android.xmediator.core.internal.LazyDependencies

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.testDeviceSettingsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.xifaStorage

class AppInfoActivity : Activity() {
    /**
     * Stays null if onCreate returns early, so every later use goes through a null-safe call and
     * the menu and onDestroy paths do nothing in that case.
     */
    private var contract: AppInfoContract? = null
    /**
     * Created in onCreate and cancelled in onDestroy, so both collectors live only as long as the
     * activity.
     */
    private var coroutineScope: CoroutineScope? = null
    private var isLoomit: Boolean = false

    companion object {
        /**
         * The extra key "isLoomit" must match the key read in onCreate.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating AppInfoActivity... isLoomit: $isLoomit" }
            context.startActivity(Intent(context, AppInfoActivity::class.java).apply {
                putExtra("isLoomit", isLoomit)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns false, nothing below runs, leaving contract and coroutineScope null.
        if (!checkSdkInitializedOrFinish()) return

        coroutineScope = CoroutineScope(LazyDependencies().mainLazy.value)

        // A missing extra reads as false.
        isLoomit = intent.getBooleanExtra("isLoomit", false)
        setContentView(R.layout.com_weldedor_layout_activity_app_info)
        configureActionBar(
            R.string.com_weldedor_string_app_info_label,
            isLoomit
        )

        // Both branches implement AppInfoContract, so the collectors below work the same whether
        // or not an app key is set.
        contract = if (XMediatorComponents.isAppKeySet()) {
            AppInfoViewModel(
                appInfo = GetAppInfo(
                    XMediatorComponents.requireApplication().applicationContext,
                    XMediatorComponents.debuggingSuiteRepository,
                    XMediatorComponents.xifaStorage,
                    consentRepository = XMediatorComponents.jsonCodec,
                    testDeviceSettingsRepository = XMediatorComponents.testDeviceSettingsRepository,
                    initSettings = XMediatorComponents.initSettings
                )
            )
        } else {
            AppInfoNotInitialized()
        }

        coroutineScope?.launch {
            // Each emission rewrites every field, so the screen always reflects the latest
            // appInfoUI.
            contract?.appInfoUI?.collect { appInfoUI ->
                XMediatorLogger.debug(Category.debuggingSuite) { appInfoUI.toString() }

                findViewById<TextView>(R.id.app_key).text = appInfoUI.appKey
                findViewById<TextView>(R.id.sdk_version).text = appInfoUI.sdkVersion
                findViewById<TextView>(R.id.app_version).text = appInfoUI.appVersion

                // The label and value rows are toggled together, so neither can show without the
                // other. GONE also removes them from the layout, so no blank space is left.
                if (appInfoUI.unityPackageVersion != null) {
                    findViewById<TextView>(R.id.title_unity_package_version).visibility =
                        TextView.VISIBLE
                    findViewById<TextView>(R.id.unity_package_version).apply {
                        visibility = TextView.VISIBLE
                        text = appInfoUI.unityPackageVersion
                    }
                } else {
                    findViewById<TextView>(R.id.title_unity_package_version).visibility =
                        TextView.GONE
                    findViewById<TextView>(R.id.unity_package_version).visibility = TextView.GONE
                }

                findViewById<TextView>(R.id.bundle_id).text = appInfoUI.bundleId
                findViewById<TextView>(R.id.user_id).text = appInfoUI.userId
                findViewById<TextView>(R.id.ifa_id).text = appInfoUI.ifa
                findViewById<TextView>(R.id.xifa_id).text = appInfoUI.xIfa
                findViewById<TextView>(R.id.debug_settings).text = appInfoUI.debugSetting
            }
        }

        coroutineScope?.launch {
            // This runs in its own launch because collect suspends, and sharing the first
            // coroutine would keep this collector from ever starting.
            contract?.shareAppInfo?.collect { appInfo ->
                val content = appInfo.toJsonString()
                // The report is serialized with toJsonString and shared under the title
                // "Integration report".
                this@AppInfoActivity.share("Integration report", content)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        // Returning true makes the inflated share menu visible.
        return true
    }

    override fun onDestroy() {
        // Cancelling first stops both collectors, so no emission reaches the views after the
        // contract is cleared.
        coroutineScope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_share -> {
            // No sharing happens here. The content arrives later through the shareAppInfo
            // collector set up in onCreate. Returning true consumes the click, and other items
            // fall through to super.
            contract?.onShareClicked()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
