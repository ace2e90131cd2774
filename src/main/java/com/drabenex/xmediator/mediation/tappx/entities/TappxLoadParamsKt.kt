/*
 * Builds a Tappx AdRequest from parsed load params and, as a side effect, pushes consent signals
 * into the Tappx SDK. The request itself carries only the test flag, SDK type and endpoint. GDPR,
 * vendor consent and US privacy go to the SDK-wide privacy manager, and COPPA to a global setting,
 * so they stay in effect for later requests.
 */
package com.drabenex.xmediator.mediation.tappx.entities

import android.content.Context

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.utils.SharedPreferencesProvider
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.Tappx
import com.weldedor.android.xmediator.core.api.ConsentUtils

fun TappxLoadParams.toAdRequest(
    applicationContext: Context,
): AdRequest {
    val adRequest = AdRequest()
    adRequest.useTestAds(test)
    adRequest.sdkType("weldedor_android")
    adRequest.setEndpoint(endpoint)
    val sharedPreferencesProvider = SharedPreferencesProvider(applicationContext)
    XMediatorLogger.info(Category.category) { "Consent: $consent" }

    val privacyManager = Tappx.getPrivacyManager(applicationContext)!!

    val consentStatus = StringBuilder("Consent status of vendorId:")
    // With no vendor id parsed, the grant or deny step is skipped and the log shows only the
    // prefix.
    Consent.tcfVendorId?.let { vendorId ->
        consentStatus.append(" $vendorId")
        val vendorConsent = ConsentUtils.hasTcConsent(vendorId)
        consentStatus.append(" with value: $vendorConsent")
        // A withdrawn consent (false) revokes an earlier grant; null (no answer) leaves it as it was.
        if (vendorConsent == true) {
            privacyManager.grantPersonalInfoConsent()
        } else if (vendorConsent == false) {
            privacyManager.denyPersonalInfoConsent()
        }
    }
    XMediatorLogger.debug(Category.category) { consentStatus.toString() }

    // The TC string is forwarded only when ConsentUtils returns one.
    ConsentUtils.getTcString()?.let { privacyManager.setGDPRConsent(it) }
    // A US privacy string stored in shared preferences under that key wins over the fixed string
    // chosen from doNotSell; neither is set when doNotSell is null.
    consent.doNotSell?.let { doNotSell ->
        sharedPreferencesProvider.getString("IABUSPrivacy_String")?.let { uspPrivacy ->
            privacyManager.setUSPrivacy(uspPrivacy)
        } ?: privacyManager.setUSPrivacy(if (doNotSell) "1-Y-" else "1-N-")
    }
    consent.isChildDirected?.let { isChildDirected ->
        Tappx.setCoppaCompliance(
            /* context = */ applicationContext,
            /* enabled = */ isChildDirected,
        )
    }

    return adRequest
}
