package com.drabenex.xmediator.core.api

import android.app.Activity
import android.content.Context
import android.util.Log
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Access point to sdk features, such as user data configuration and consent information
 */
public object XMediatorSdk {

    /**
     * Consent information of the user shared to the different mediation platform of the XMediator sdk.
     */
    @JvmStatic
    public val consentInformation: ConsentInformation
        get() = XMediatorComponents.jsonCodec.consent

    /**
     * True if xMediator has been initialized, false otherwise
     */
    @JvmStatic
    public val isInitialized: Boolean
        get() = XMediatorComponents.isSdkInitialized()

    /**
     * User metadata shared to the different mediation platform of the XMediator sdk
     */
    internal val userProperties: UserProperties
        get() = XMediatorComponents.mediationContext.userProperties

    /**
     * Modifies/Sets the user metadata.
     * @see UserProperties [UserProperties] for options available
     * @param [userProperties] new metadata.
     */
    @JvmStatic
    public fun setUserProperties(userProperties: UserProperties) {
        // Returns at once; the properties are applied later on a background dispatcher, so a read
        // right after this call may still see the old value.
        CoroutineScope(Dispatchers.Default).launch {
            XMediatorComponents.mediationContext.setUserProperties(userProperties)
        }
    }

    /**
     * Modifies/Sets the user consent information.
     * The consent information object contains information about user's rights to privacy
     * and consents to be processed by the sdk.
     * @param [consentInformation] new consent value.
     */
    @JvmStatic
    public fun setConsentInformation(consentInformation: ConsentInformation) {
        // Saved asynchronously on Dispatchers.Default, so consentInformation may return the
        // previous value until the save finishes.
        CoroutineScope(Dispatchers.Default).launch {
            XMediatorComponents.jsonCodec.saveConsent(consentInformation)
        }
    }

    /**
    Initializes the XMediator Sdk.
    @param [activity] An instance of the currently running activity
    @param [appKey] Application key
    @param [initSettings] XMediator initialization settings object
    @param [initCallback] called when mediation platform initialization has finished. Parameter InitResult may indicate if the process was successful or not
    @param [mediationCallback] callback that receives the mediation result
     */
    @OptIn(ExperimentalXMediatorApi::class)
    @JvmOverloads
    @JvmStatic
    public fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings = InitSettings(),
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit = { }
    ) {
        // All initialization work, including calling initCallback and mediationCallback, is handed
        // to the lifecycle state.
        XMediatorComponents.lifecycleState.initialize(activity, appKey, initSettings, initCallback, mediationCallback)
    }

    /**
    Open a debugging suite activity which is intended to help with testing and configuration options
    @param [context] Context used to launch the debugging suite
     */
    @JvmStatic
    public fun openDebuggingSuite(context: Context) {
        // The debugging suite needs an app key, so without one it only logs an error and opens
        // nothing.
        if (!XMediatorComponents.isAppKeySet()) {
            Log.e(
                "[XMed:DebuggingSuite]",
                "XMediator SDK is not initialized yet. Please initialize XMediator SDK before opening the Debugging Suite"
            )
            return
        }

        // The repository is initialized and marked as opened before the launch, so the choice of
        // activity below reads its current state.
        XMediatorComponents.debuggingSuiteRepository.init()
        XMediatorComponents.debuggingSuiteRepository.setDebuggingSuiteOpened()

        // Which debugging suite activity opens depends on the repository's scope.
        if (XMediatorComponents.debuggingSuiteRepository.isLoomitScope()) {
            LoomitDebuggingSuiteActivity.launch(context)
        } else {
            DebuggingSuiteActivity.launch(context)
        }
    }
}
