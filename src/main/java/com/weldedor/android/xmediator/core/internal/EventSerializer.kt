/*
 * Turns an error report into a JSON string by reading a device snapshot from the consent provider,
 * then copying the report fields, the global toggles, optional device details and A/B test entries
 * into one object. putOpt is used for optional values, so a null field is left out of the output
 * rather than written. The device and ab_tests blocks appear only when their sources are non-null.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.json.JSONArray
import org.json.JSONObject

internal class EventSerializer internal constructor(
    private val consentProvider: ConsentProvider
) {

    suspend fun serialize(report: ErrorReport2): String {
        // Fetched before building the JSON because execute is a suspend call; a null result drops
        // the whole device block.
        val consentSnapshot = consentProvider.execute()
        val id = report.id; val type = report.type; val timestamp = report.timestamp; val component = report.component
        val message = report.message; val threadCount = report.threadCount; val stacktrace = report.stacktrace; val abTests = report.abTests

        return JSONObject().apply {
            put("id", id)
            put("type", type)
            put("timestamp", timestamp)
            putOpt("component", component)
            putOpt("message", message)
            putOpt("threads_count", threadCount)
            // Whatever XMediatorToggles.all holds at the moment of serialization goes into every
            // report.
            put("toggles", XMediatorToggles.all)
            putOpt("stacktrace", stacktrace)

            if (consentSnapshot != null) {
                val device = JSONObject()

                device.apply {
                    putOpt("make", consentSnapshot.make)
                    putOpt("model", consentSnapshot.model)
                    putOpt("os", consentSnapshot.os)
                    putOpt("osv", consentSnapshot.osv)
                    putOpt("osvr", consentSnapshot.osvr)
                    putOpt("memory_free", consentSnapshot.memoryFree)
                    putOpt("memory_threshold", consentSnapshot.memoryThreshold)
                    putOpt("memory_total", consentSnapshot.memoryTotal)
                    putOpt("web_view_package", consentSnapshot.webViewPackage)
                    putOpt("web_view_version", consentSnapshot.webViewVersion)
                }

                putOpt("device", device)
            }

            if (abTests != null) {
                val experimentArray = JSONArray()

                // Each test becomes an object with id, type, name and group; an empty list still
                // yields an empty ab_tests array.
                abTests.forEach {
                    val experimentObject = JSONObject()
                    experimentObject.put("id", it.testId)
                    experimentObject.put("type", it.type)
                    experimentObject.put("name", it.name)
                    experimentObject.put("group", it.group)

                    experimentArray.put(experimentObject)
                }

                putOpt("ab_tests", experimentArray)
            }
        }.toString()
    }
}
