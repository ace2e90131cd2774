/*
 * Helpers for tests that run against a local ad server. awaitUntil keeps draining the Robolectric
 * main looper and pauses 10 ms between checks so that background threads can make progress, and it
 * fails with "timed out" once the limit passes. bid builds a one-bid OpenRTB body. AdServer is a
 * MockWebServer Dispatcher that logs every path and serves its queued responses to "/ads" requests
 * in order.
 */
package com.tappx.sdk.android

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper (and lets the SDK's request threads work) until [done] holds. */
fun awaitUntil(timeoutMs: Long = 5_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    // One last drain runs whatever the work that made done() true posted to the main looper.
    ShadowLooper.idleMainLooper()
}

/** An OpenRTB answer with one bid carrying [adm]. */
fun bid(adm: String, width: Int = 0, height: Int = 0): String =
    JSONObject().put("seatbid", JSONArray().put(JSONObject().put("bid", JSONArray().put(
        JSONObject().put("adm", adm).put("w", width).put("h", height))))).toString()

/** The ad server: answers "/ads" with [ads] in turn (204 once they run out), anything else with [other]. */
class AdServer(vararg ads: MockResponse, private val other: (RecordedRequest) -> MockResponse = { MockResponse() }) : Dispatcher() {
    private val queue = ArrayDeque(ads.toList())
    val paths = java.util.Collections.synchronizedList(mutableListOf<String>())

    override fun dispatch(request: RecordedRequest): MockResponse {
        paths += request.path.orEmpty()
        return if (request.path.orEmpty().startsWith("/ads")) {
            // MockWebServer can dispatch from more than one thread, so the queue is read under its
            // lock. removeFirstOrNull gives null once the queue is empty, and that becomes the
            // 204: with two queued responses, the third "/ads" request gets 204.
            synchronized(queue) { queue.removeFirstOrNull() } ?: MockResponse().setResponseCode(204)
        } else other(request)
    }
}
