// Stand-in for the BidMachine SDK (outside code, not served by the registry): initializes without
// a network and keeps the settings and consent it is given; bid requests need its auction server,
// so offline they fail with a connection error and no ad ever loads.
package io.bidmachine

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

enum class AdContentType { All, Static, Video }

class TargetingParams {
    var storeUrl: String? = null
        private set

    fun setStoreUrl(url: String) = apply { storeUrl = url }
}

object BidMachine {
    @Volatile var sellerId: String? = null
        private set
    @Volatile var testMode = false
        private set
    @Volatile var loggingEnabled = false
        private set
    @Volatile var targetingParams: TargetingParams? = null
        private set
    @Volatile var subjectToGDPR: Boolean? = null
        private set
    @Volatile var hasConsent: Boolean? = null
        private set
    @Volatile var consentString: String? = null
        private set
    @Volatile var usPrivacyString: String? = null
        private set
    @Volatile var coppa: Boolean? = null
        private set

    /**
     * True as soon as initialize has run; the BidMachine SDK reports true only after its own
     * initialization completes.
     */
    @JvmStatic fun isInitialized(): Boolean = sellerId != null

    @JvmStatic fun initialize(context: Context, sellerId: String) {
        this.sellerId = sellerId
    }

    @JvmStatic fun setTestMode(enabled: Boolean) { testMode = enabled }
    @JvmStatic fun setLoggingEnabled(enabled: Boolean) { loggingEnabled = enabled }
    @JvmStatic fun setTargetingParams(params: TargetingParams?) { targetingParams = params }
    @JvmStatic fun setSubjectToGDPR(subject: Boolean?) { subjectToGDPR = subject }
    @JvmStatic fun setConsentConfig(hasConsent: Boolean, consentString: String?) {
        this.hasConsent = hasConsent
        this.consentString = consentString
    }
    @JvmStatic fun setUSPrivacyString(value: String?) { usPrivacyString = value }
    @JvmStatic fun setCoppa(coppa: Boolean?) { this.coppa = coppa }
}

/** The common shape of BidMachine's banner, interstitial and rewarded requests. */
abstract class AdRequest<Self : AdRequest<Self>> {
    var placementId: String? = null
        internal set
    /**
     * Never assigned here, so it stays null; the SDK sets it when a request wins an auction.
     */
    var auctionResult: AuctionResult? = null
        private set
    var isDestroyed = false
        private set

    internal abstract fun notifyFailed(error: BMError)

    /** The auction server is out of reach offline. */
    fun request(context: Context): Self {
        val error = if (BidMachine.isInitialized()) BMError.connection() else BMError.notInitialized()
        Handler(Looper.getMainLooper()).post { notifyFailed(error) }
        @Suppress("UNCHECKED_CAST")
        return this as Self
    }

    fun destroy() {
        isDestroyed = true
    }
}

/** The common shape of BidMachine's full-screen ads: without an auction result nothing loads. */
abstract class FullscreenAd<Self, L>(val context: Context) {
    protected var listener: L? = null
    var auctionResult: AuctionResult? = null
        private set

    fun setListener(listener: L?): Self {
        this.listener = listener
        @Suppress("UNCHECKED_CAST")
        return this as Self
    }

    /**
     * Always false here; the SDK returns true for a loaded ad that has not expired.
     */
    fun canShow(): Boolean = false

    fun destroy() {
        listener = null
    }
}
