// Stand-in for the IAB Open Measurement SDK's ad sessions (outside code, not served by the registry).
package com.iab.omid.library.tappx.adsession

import android.view.View
import android.webkit.WebView
import com.iab.omid.library.tappx.Omid
import com.iab.omid.library.tappx.adsession.media.VastProperties
import java.net.URL

enum class CreativeType { HTML_DISPLAY, NATIVE_DISPLAY, VIDEO }

enum class ImpressionType { BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE }

enum class Owner { NATIVE, JAVASCRIPT, NONE }

enum class FriendlyObstructionPurpose { CLOSE_AD, VIDEO_CONTROLS, NOT_VISIBLE, OTHER }

class Partner private constructor(val name: String, val version: String) {
    companion object {
        @JvmStatic
        fun createPartner(name: String, version: String): Partner {
            require(name.isNotBlank() && version.isNotBlank()) { "Partner name and version are required" }
            return Partner(name, version)
        }
    }
}

class VerificationScriptResource private constructor(val url: URL) {
    companion object {
        @JvmStatic
        fun createVerificationScriptResourceWithoutParameters(url: URL): VerificationScriptResource = VerificationScriptResource(url)
    }
}

class AdSessionConfiguration private constructor(
    val creativeType: CreativeType,
    val impressionOwner: Owner,
    val mediaEventsOwner: Owner,
) {
    companion object {
        @JvmStatic
        fun createAdSessionConfiguration(
            creativeType: CreativeType,
            impressionType: ImpressionType,
            impressionOwner: Owner,
            mediaEventsOwner: Owner,
            isolateVerificationScripts: Boolean,
        ): AdSessionConfiguration {
            // impressionType and isolateVerificationScripts are dropped in this stub, while the
            // SDK keeps both in the configuration.
            require(impressionOwner != Owner.NONE) { "Impression owner is none" }
            return AdSessionConfiguration(creativeType, impressionOwner, mediaEventsOwner)
        }
    }
}

class AdSessionContext private constructor(
    val partner: Partner,
    val webView: WebView?,
    val verificationScripts: List<VerificationScriptResource>,
) {
    companion object {
        @JvmStatic
        fun createHtmlAdSessionContext(partner: Partner, webView: WebView, contentUrl: String?, customReferenceData: String?): AdSessionContext =
            AdSessionContext(partner, webView, emptyList())

        /**
         * Both factories here drop contentUrl and customReferenceData, and this one also drops the
         * OM SDK script; the SDK keeps them in the context.
         */
        @JvmStatic
        fun createNativeAdSessionContext(
            partner: Partner,
            omidJsScriptContent: String,
            verificationScriptResources: List<VerificationScriptResource>,
            contentUrl: String?,
            customReferenceData: String?,
        ): AdSessionContext = AdSessionContext(partner, null, verificationScriptResources)
    }
}

/** One measured ad: start once, then finish; views are only registered before finish. */
class AdSession private constructor(val configuration: AdSessionConfiguration, val context: AdSessionContext) {
    var adView: View? = null
        private set
    val obstructions = mutableListOf<Pair<View, FriendlyObstructionPurpose>>()
    var started = false
        private set
    var finished = false
        private set
    internal var impressions = 0

    fun registerAdView(view: View?) {
        check(!finished) { "AdSession is finished" }
        adView = view
    }

    fun addFriendlyObstruction(view: View, purpose: FriendlyObstructionPurpose, detailedReason: String?) {
        check(!finished) { "AdSession is finished" }
        if (obstructions.none { it.first === view }) obstructions += view to purpose
    }

    fun start() {
        if (!finished) started = true
    }

    fun finish() {
        if (started) finished = true
    }

    companion object {
        @JvmStatic
        fun createAdSession(configuration: AdSessionConfiguration, context: AdSessionContext): AdSession {
            check(Omid.isActive()) { "Method called before OM SDK activation" }
            return AdSession(configuration, context)
        }
    }
}

class AdEvents private constructor(private val session: AdSession) {
    var loaded = false
        private set

    fun loaded() {
        check(session.started) { "AdSession is not started" }
        loaded = true
    }

    /**
     * The VAST properties are dropped in this stub, while the SDK sends them with the load event.
     */
    fun loaded(vastProperties: VastProperties) = loaded()

    /** Counted once per session, as the SDK does. */
    fun impressionOccurred() {
        check(session.started && !session.finished) { "AdSession is not started" }
        if (session.impressions == 0) session.impressions = 1
    }

    companion object {
        @JvmStatic
        fun createAdEvents(session: AdSession): AdEvents = AdEvents(session)
    }
}
