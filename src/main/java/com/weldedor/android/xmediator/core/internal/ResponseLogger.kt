package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.apiRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Logs every response and passes it on; failed responses are rebuilt so their body can be read
 * here and still be read by the caller.
 */
internal object ResponseLogger : Interceptor {
    /**
     * Builds a success message for HTTP response logging.
     *
     * @param response HTTP response that was successful
     * @return Formatted success message
     */
    fun successMessage(response: Response): String {
        return "Request successful: ${response.code} url: ${response.request.url}"
    }

    /**
     * Builds a failure message for HTTP response logging.
     *
     * @param response HTTP response that failed
     * @param errorBody Error body content
     * @return Formatted failure message
     */
    fun failureMessage(response: Response, errorBody: String?): String {
        return "Request failed: code=${response.code} url: ${response.request.url}, $errorBody"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) {
            XMediatorLogger.debug(Category.apiRequest) { successMessage(response) }
            return response
        } else {
            val body = response.body
            // An OkHttp body can be read only once, so the text is captured here and a fresh body
            // is built from it below.
            val bodyString = body?.string()
            val newResponse = response.newBuilder()
            if (body != null && bodyString != null) {
                // Keeps the original content type; if there was no body, the rebuilt response is
                // left without one.
                newResponse.body(bodyString.toByteArray().toResponseBody(body.contentType()))
            }
            // Logging must never turn a failed response into a thrown exception, so any error
            // while formatting is swallowed.
            try {
                logErrorBody(response, bodyString)
            } catch (e: Exception) {
                // We don't do anything special here Ignore it.
            }
            // The original body is already consumed, so it is closed to release the connection.
            body?.close()
            return newResponse.build()
        }
    }

    private fun logErrorBody(response: Response, bodyString: String?) {
        bodyString?.let {
            var responseString = "no data"
            try {
                val builder = StringBuilder()
                // A body that is not a JSON object makes this throw, and the log then shows "no
                // data".
                val json = JSONObject(bodyString)
                builder.append("Error: [")
                for (key in json.keys()) {
                    // Each key and value is followed by a comma, so {"a":1} logs as "Error:
                    // [a=1,]".
                    builder.append("$key=${json.get(key)}")
                    builder.append(",")
                }
                builder.append("]")
                responseString = builder.toString()
            } catch (e: JSONException) {
                // Ignore the exception, we'll log no data
            }
            XMediatorLogger.info(Category.apiRequest) { failureMessage(response, responseString) }
        }
    }
}
