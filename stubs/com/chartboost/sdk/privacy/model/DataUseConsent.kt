// Stand-in for the Chartboost SDK's privacy model (outside code, not served by the registry).
package com.chartboost.sdk.privacy.model

abstract class DataUseConsent(val privacyStandard: String, val consent: Any)

class GDPR(consent: GDPR_CONSENT) : DataUseConsent("gdpr", consent.value) {
    enum class GDPR_CONSENT(val value: String) { NON_BEHAVIORAL("0"), BEHAVIORAL("1") }
}

class CCPA(consent: CCPA_CONSENT) : DataUseConsent("us_privacy", consent.value) {
    enum class CCPA_CONSENT(val value: String) { OPT_OUT_SALE("1YN-"), OPT_IN_SALE("1NN-") }
}

class COPPA(isChildDirected: Boolean) : DataUseConsent("coppa", isChildDirected)
