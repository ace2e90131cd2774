package com.talnevia.elysiumsdk.deeplink

import android.content.Context
import android.net.Uri
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * AppsFlyer OneLink URL generation for share links.
 *
 * Uses the global [AppsFlyerLib.setAppInviteOneLink] template, then builds the share URL via
 * [ShareInviteHelper]. The request parameters are sent both as a JSON `deep_link_value` and as
 * individual key/value parameters.
 */
object TalneviaOneLink {

    /** Default time budget for AppsFlyer OneLink URL generation (ms). */
    const val DEFAULT_TIMEOUT_MS: Long = 15_000L

    private const val TAG = "TalneviaOneLink"

    private const val SCHEME_SEPARATOR = "://"
    private const val PATH_SEPARATOR = '/'

    /**
     * Activates an AppsFlyer OneLink template globally so all share URLs route through it.
     * Does nothing when no template id can be extracted.
     */
    @JvmStatic
    fun setTemplate(templateIdOrBaseLink: String) {
        val templateId = templateIdFrom(templateIdOrBaseLink) ?: return
        AppsFlyerLib.getInstance().setAppInviteOneLink(templateId)
        Log.d(TAG, "OneLink template set to $templateId")
    }

    /**
     * Extracts the AppsFlyer OneLink template id from a bare id (e.g. `AbCd`) or a
     * `https://<sub>.onelink.me/<id>` base link.
     */
    @JvmStatic
    fun templateIdFrom(templateIdOrBaseLink: String): String? {
        val trimmed = templateIdOrBaseLink.trim()
        if (trimmed.isEmpty()) return null
        // Input without :// is taken as a bare id as-is.
        if (!trimmed.contains(SCHEME_SEPARATOR)) return trimmed
        return runCatching {
            Uri.parse(trimmed).path.orEmpty().trimEnd(PATH_SEPARATOR).substringAfterLast(PATH_SEPARATOR)
        }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    /**
     * Generates a share OneLink URL for the template in [request].
     * Returns `null` on failure, timeout, or when no template id is configured.
     */
    suspend fun generate(
        context: Context,
        request: TalneviaOneLinkRequest,
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
    ): String? {
        val templateId = templateIdFrom(request.templateId) ?: run {
            Log.w(TAG, "No OneLink template id; cannot generate share link")
            return null
        }
        val appContext = context.applicationContext
        return withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine { cont ->
                runCatching {
                    // The template is set globally again on every call, so the last generate or
                    // setTemplate call decides the template for later share URLs built elsewhere.
                    AppsFlyerLib.getInstance().setAppInviteOneLink(templateId)
                    val linkGenerator = ShareInviteHelper.generateInviteUrl(appContext)
                    linkGenerator.setChannel(request.channel)
                    if (request.referrerName.isNotBlank()) {
                        linkGenerator.setReferrerName(request.referrerName)
                    }
                    if (request.referrerId.isNotBlank()) {
                        linkGenerator.setReferrerCustomerId(request.referrerId)
                    }
                    // The same map is sent twice: once as one JSON string under deep_link_value
                    // and once as separate parameters, so a key named deep_link_value in the map
                    // is also added as its own parameter.
                    val deepLinkValueJson = JSONObject(request.parameters.toMap()).toString()
                    linkGenerator.addParameter("deep_link_value", deepLinkValueJson)
                    request.parameters.forEach { (key, value) -> linkGenerator.addParameter(key, value) }
                    linkGenerator.generateLink(
                        appContext,
                        object : LinkGenerator.ResponseListener {
                            override fun onResponse(link: String?) {
                                // Resuming only while active drops callbacks that arrive after a
                                // timeout or cancellation, and a second callback cannot resume
                                // twice. A blank link is reported as null.
                                if (cont.isActive) cont.resume(link?.takeIf { it.isNotBlank() })
                            }

                            override fun onResponseError(error: String?) {
                                Log.w(TAG, "OneLink generation error: $error")
                                if (cont.isActive) cont.resume(null)
                            }
                        },
                    )
                }.onFailure { throwable ->
                    Log.e(TAG, "OneLink generation failed", throwable)
                    // Anything thrown while building the request ends the call with null instead
                    // of propagating, so callers see the same result as a generation error.
                    if (cont.isActive) cont.resume(null)
                }
            }
        }.also { url ->
            if (url == null) {
                // Null here covers timeout, an error callback, a thrown exception and a blank link
                // alike.
                Log.w(TAG, "OneLink generation timed out or returned empty")
            }
        }
    }
}
