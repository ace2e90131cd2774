// Stand-in for the Chartboost SDK's events and errors (outside code, not served by the registry).
package com.chartboost.sdk.events

import com.chartboost.sdk.ads.Ad

open class AdEvent(val adID: String?, val ad: Ad)
class CacheEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class ShowEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class ClickEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class ImpressionEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class DismissEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class ExpirationEvent(adID: String?, ad: Ad) : AdEvent(adID, ad)
class RewardEvent(adID: String?, ad: Ad, val reward: Int) : AdEvent(adID, ad)

class StartError(val code: Code) {
    enum class Code { INVALID_CREDENTIALS, NETWORK_FAILURE, SERVER_ERROR, INTERNAL }
}

class CacheError(val code: Code) {
    enum class Code { INTERNAL, INTERNET_UNAVAILABLE, NO_AD_FOUND, SESSION_NOT_STARTED }
}

class ShowError(val code: Code) {
    enum class Code { INTERNAL, NO_CACHED_AD, SESSION_NOT_STARTED, AD_ALREADY_VISIBLE }
}

class ClickError(val code: Code) {
    enum class Code { INTERNAL, URI_INVALID, URI_UNRECOGNIZED }
}
