/*
 * Runs one of several fixed calls chosen by an integer kind, passing up to three stored arguments
 * cast to the types that call expects. Kinds 0 through 10 each forward to a single call, and any
 * other kind records a request: it writes the url, encoded headers and timestamp as a row in the
 * "items" table, then pushes an in-memory item carrying the new row id onto the store's queue and
 * signals that the items changed. The instance holds no state of its own beyond its constructor
 * values, so it can be posted to any executor or handler.
 */
package app.bridge

import android.content.ContentValues
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler

import com.vungle.ads.internal.w2_2
import com.yandex.div.core.images.DivImageDownloadCallback
import com.yandex.div.internal.util.Clock

import core.AnimationFinishListener
import core.LazyValue2

import io.appmetrica.analytics.impl.H0_2
import io.appmetrica.analytics.impl.N0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.iab.mraid.MraidPlacementType
import io.bidmachine.media3.exoplayer.audio.AudioSink
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import io.bidmachine.rendering.internal.adform.html.a_2
import io.bidmachine.rendering.internal.h
import io.bidmachine.util.Executable

import java.io.File

import org.json.JSONObject

import queue.KDurationUnit
import queue.QueueRequest
import queue.QueueSource
import queue.QueueStore

import yads.io2
import yads.pd2
import yads.pm1
import yads.sm1
import yads.tm1
import yads.u9_2
import yads.yh0
import yads.yl1

/**
 * The casts in run decide which argument types are legal, so target and the three args must match
 * the kind given here, or run throws ClassCastException when it executes.
 */
class ActionTask(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Negative kinds and any value above 10 fall to the queue branch, not just 11.
        when (kind) {
            0 -> (target as sm1).a((arg1 as tm1), arg2 as pm1, arg3 as yl1)
            1 -> u9_2.a(target as pd2, arg1 as String, arg2 as Map<*, *>, arg3 as io2)
            2 -> yh0.a(target as kotlin.jvm.internal.S_2, arg1 as yh0, arg2 as String, arg3 as DivImageDownloadCallback)
            3 -> H0_2.a(target as H0_2, arg1 as String, arg2 as String, arg3 as String)
            4 -> N0_2.a(target as N0_2, arg1 as String, arg2 as String, arg3 as PluginErrorDetails)
            5 -> DefaultAudioSink.a(target as AudioTrack, arg1 as AudioSink.Listener, arg2 as Handler, arg3 as AudioSink.AudioTrackConfig)
            6 -> a_2.C(target as a_2, arg1 as MraidPlacementType, arg2 as String, arg3 as String)
            7 -> h.b(target as h, arg1 as Context, arg2 as Uri, arg3 as Executable)
            8 -> w2_2.a(target as w2_2, arg1 as Context, arg2 as String, arg3 as LazyValue2)
            // Kinds 9 and 10 call two overloads of the same method, told apart only by the order
            // and types of their arguments.
            9 -> com.vungle.ads.internal.load.c.a(
                target as com.vungle.ads.internal.downloader.k,
                arg1 as com.vungle.ads.internal.load.g,
                arg2 as com.vungle.ads.internal.load.c,
                arg3 as com.vungle.ads.internal.downloader.b
            )

            10 -> com.vungle.ads.internal.load.c.a(target as File, arg1 as com.vungle.ads.internal.load.c, arg2 as com.vungle.ads.internal.downloader.k, arg3 as com.vungle.ads.internal.load.g)

            else -> {
                val queueSource = target as QueueSource
                // One timestamp is read and reused for both the database row and the queued item,
                // so the two always agree.
                val currentTimeMs = Clock.get().currentTimeMs
                val animationFinishListener: AnimationFinishListener = queueSource.storage.store
                val queueStore = animationFinishListener.value as QueueStore
                val defaultRetryPolicyEvaluator = queueStore.dbHelper
                // The initial capacity of 3 matches the three columns put below.
                val contentValues = ContentValues(3)
                contentValues.put("url", (arg1 as Uri).toString())
                val map = arg2 as Map<String?, String?>
                val str: String?
                if (map.isEmpty()) {
                    str = null
                } else {
                    // Each header is stored as key, tab, value, followed by a NUL character.
                    val sb = StringBuilder()
                    for ((key, value) in map) {
                        sb.append(key)
                        sb.append('\t')
                        sb.append(value)
                        sb.append('\u0000')
                    }
                    str = sb.toString()
                }
                contentValues.put("headers", str)
                contentValues.put("add_timestamp", currentTimeMs)
                // insert returns the new row id, or -1 if the insert fails, and use closes the
                // database once the insert returns or throws.
                val j = defaultRetryPolicyEvaluator.getWritableDatabase().use { it.insert("items", null, contentValues) }
                // The row id is kept in the item so it can be matched to its stored row later.
                val storedItems = KDurationUnit(arg1 as Uri, map, arg3 as JSONObject, currentTimeMs, j)
                val pushableQueue = queueStore.items
                // The item is pushed before onItemsChanged so any listener that reacts sees it
                // already queued.
                pushableQueue.push(storedItems)
                queueStore.onItemsChanged()
                animationFinishListener.value as QueueStore
                QueueRequest(storedItems.url, storedItems.headers, storedItems.payload, null).url.toString()
            }
        }
    }
}
