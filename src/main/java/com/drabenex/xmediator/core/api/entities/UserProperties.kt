/*
 * Mutable holder of user attributes in which every field has a default, so customProperties starts
 * empty rather than null.
 */
package com.drabenex.xmediator.core.api.entities

import java.util.Date

class UserProperties(
    var userId: String? = null,
    var installDate: Date? = null,
    var purchaseSummary: InAppPurchaseSummary? = null,
    var customProperties: CustomProperties = CustomProperties()
) {
    /**
     * Gives Java callers, who cannot use default arguments here, a two-argument form in which
     * installDate and purchaseSummary stay null.
     */
    constructor(userId: String?, customProperties: CustomProperties) : this(
        userId,
        null,
        null,
        customProperties
    )

    override fun toString(): String {
        return "[userId = $userId, installDate = $installDate, " +
            "purchaseSummary = $purchaseSummary, customProperties = $customProperties]"
    }
}
