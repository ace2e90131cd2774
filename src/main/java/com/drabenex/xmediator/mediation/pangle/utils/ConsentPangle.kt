/*
 * Logs Pangle consent state and copies the mediation consent flag into Pangle's configuration.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.Consent
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal object ConsentPangle {
    /**
     * The vendor part is appended only for a non-null vendorId, and both Pangle log categories get
     * identical text.
     */
    fun logConsent() = "Setting setHasUserConsent of vendorId:${Consent.vendorId?.toInt()?.let {
        " $it with value: ${ConsentUtils.hasAcConsent(it)}"} ?: ""}".let {
            XMediatorLogger.debug(Category.tag) { it }
            XMediatorLogger.debug(Category.c2sTag) { it }
        }

    fun applyConsent(consent: Consent) {
        consent.hasUserConsent?.let {
            // true sends 0 and false sends 1, while a null flag leaves the setting untouched.
            PAGConfig.setPAConsent(if (it) 0 else 1)
        }
    }
}
