package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.unity3d.mediation.LevelPlay
import com.weldedor.android.xmediator.core.api.ConsentUtils

/**
 * Utility class for managing LevelPlay consent configurations.
 *
 * This class handles the application of user consent settings to LevelPlay
 * based on TCF vendor ID and consent status.
 */
internal object LevelPlayConsentUtils {

    /**
     * Stores the last applied consent value to avoid unnecessary updates.
     */
    private var lastConsent: Boolean? = null

    /**
     * Applies user consent configuration to LevelPlay.
     *
     * This method:
     * - Reads the TCF vendor ID stored in [Consent]
     * - Checks if the consent value has changed since last application
     * - Applies the consent setting to LevelPlay using LevelPlay.setConsent
     */
    fun applyConsent() {
        // Nothing is applied until a TCF vendor id has been parsed from params. Until then each
        // call only logs and returns.
        val vendorId = Consent.vendorId
        if (vendorId == null) {
            XMediatorLogger.debug(Category.levelPlay) { "No vendor id to set the consent of" }
            return
        }

        val builder = StringBuilder("")
        // The result may be null. A null result is remembered in lastConsent but never passed to
        // LevelPlay.
        val hasConsent = ConsentUtils.hasAcConsent(vendorId)

        // lastConsent starts as null, so a first result of null is treated as unchanged and
        // skipped. A first true or false is always applied.
        if (hasConsent == lastConsent) {
            builder.append("Skipping setHasUserConsent because it has not changed")
        } else {
            builder.append("Setting setHasUserConsent of vendorId: $vendorId")
            builder.append(" with value: $hasConsent")
            lastConsent = hasConsent
            if (hasConsent != null) {
                LevelPlay.setConsent(hasConsent)
            }
        }

        XMediatorLogger.debug(Category.levelPlay) { builder.toString() }
    }
}
