/*
 * OkHttp interceptor that answers waterfall requests locally while their placement is pacing, and
 * records pacing windows that responses announce. A request is paced when it carries an
 * x3m-placement-id header, its last path segment equals the endpoint's last segment, and the key
 * store contains that placement. A paced request waits through the delay callback and gets a
 * synthetic 801 response with an empty body. Any other request proceeds, and a response with both
 * pacing headers saves its placement id with the x3m-pacing value.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class PacingInterceptor(
    private val sdkInfoProvider: SdkInfoProvider = WaterfallConfigRegistry.INSTANCE,
    private val keyTimestampStore: KeyTimestampStore = ExpiringKeyStore(),
    private val delayCallback: DelayCallback = SleepMillisDefault(),
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val placement = request.header("x3m-placement-id")

        // Only the last segment is compared, so any path ending in /waterfall matches, and a
        // trailing slash leaves an empty segment that never matches.
        val requestPath = request.url.encodedPath.split("/").last()
        val endpointPath = "xmediator/waterfall".split("/").last()

        if (
            placement != null &&
            requestPath == endpointPath &&
            keyTimestampStore.contains(placement)
        ) {
            XMediatorLogger.warning(Category.pacing) {
                val delay = sdkInfoProvider.logger.pacingSleepDuration
                "Pacing applied sleep duration: $delay"
            }
            delayCallback.onDelay(sdkInfoProvider.logger.pacingSleepDuration)

            // Placement is still pacing: answer locally instead of hitting the network
            return Response.Builder()
                .code(801)
                .message("pacing")
                .protocol(Protocol.HTTP_2)
                .body("".toResponseBody())
                .request(request)
                .build()
        }

        val response = chain.proceed(request)

        response.headers.pacingHeaders()?.let {
            keyTimestampStore.saveTimestamp(it.first, it.second)
        }

        return response
    }

    private fun Headers.pacingHeaders(): Pair<String, Long>? {
        // A missing or non-numeric x3m-pacing value gives null, so nothing is saved.
        val pacingTimeout = this["x3m-pacing"]?.toLongOrNull()
        val placementId = this["x3m-placement-id"]
        return if (pacingTimeout != null && placementId != null) {
            XMediatorLogger.warning(Category.pacing) {
                "Pacing headers: pacingTimeout = $pacingTimeout, placementId = $placementId"
            }
            Pair(placementId, pacingTimeout)
        } else {
            null
        }
    }
}
