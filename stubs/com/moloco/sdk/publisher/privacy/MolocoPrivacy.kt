// Stand-in for the Moloco SDK's privacy settings (outside code, not served by the registry).
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    class PrivacySettings(val isUserConsent: Boolean?, val isAgeRestrictedUser: Boolean?, val isDoNotSell: Boolean?)

    @Volatile
    var privacySettings: PrivacySettings = PrivacySettings(null, null, null)
        private set

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }
}
