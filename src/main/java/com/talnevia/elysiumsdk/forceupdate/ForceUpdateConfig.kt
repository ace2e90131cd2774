package com.talnevia.elysiumsdk.forceupdate

/**
 * What the Talnevia payload says about forced updates: the lowest version allowed, the day from
 * which it is enforced (`yyyy-MM-dd`, none means at once) and the store page to send users to.
 */
data class ForceUpdateConfig(
    val minimumAppVersion: String?,
    val forceUpdateDate: String?,
    val storePage: String?,
)
