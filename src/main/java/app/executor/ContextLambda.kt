/*
 * Runs one of several small behaviours chosen by arity, casting the argument and the captured
 * value to whatever that branch needs. Branches rename or list files, filter tagged strings, match
 * weak references, turn an EventRecord into a TrackingEvent for EventTracker, flag FileCache or
 * FileStore errors, copy attributes into a map, read a JSON id, notify consent listeners and build
 * a fade transition. A wrong type for the chosen arity fails at the cast.
 */
package app.executor

import analytics.EventRecord
import android.app.Activity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import app.events.EventScope
import app.events.PendingData
import app.util3.TagFilter
import cache.FileCache
import com.google.gson.JsonObject
import consent.ConsentListener
import consent.ConsentState
import consent.EventUploader
import events.TrackingEvent
import httpinternal.InternalUtil
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.collections.g0_2
import kotlin.text.C_2
import kotlin.text.StringsKt
import navigation.Screen
import store.FileStore
import tracking.EventTracker

class ContextLambda(val captured: Any?, val arity: Int) : Function1<Any?, Any?> {

  override fun invoke(it: Any?): Any? {
    return when(arity) {
      14 -> {
        val f = it as File
        
        // The lambda returns the Boolean from renameTo, so a failed rename yields false rather
        // than an exception.
        f.renameTo(captured as File)
      }
      13 -> {
        val f = it as File
        
        // A null captured filter lists every entry, and the result is null when f cannot be
        // listed.
        f.listFiles(captured as FileFilter?)
      }
      12 -> {
        it as String
        captured as TagFilter
        
        val i = StringsKt.T(it, ':', 0, false, 6)
        
        // When i is zero or negative, s stays null and the string is kept unchanged.
        var s = if (i > 0) it.substring(startIndex = 0, endIndex = i) else null
        
        // Only a prefix found in TagFilter.reservedKeys drops the string by returning null.
        if (s == null || s !in TagFilter.reservedKeys)
          it
        else 
          null
      }
      11 -> {
        it as Throwable?
        
        (captured as Function0<*>).invoke()
        
        Unit
      }
      10 -> {
        val reference = it as WeakReference<*>
        
        // Both a cleared reference and one holding the captured activity count as a match.
        reference.get() == null || reference.get() == (captured as Activity?)
      }
      9 -> {
        val record = it as EventRecord
        
        val event = TrackingEvent()
        
        event.eventType = record.eventType
        
        // A null property map leaves the field null instead of converting it.
        event.fields = record.eventProperties?.let { properties -> g0_2.v(properties) }
        
        event.tags = record.userProperties?.let { properties -> g0_2.v(properties) }
        
        EventTracker.track(captured as EventTracker, event)
        
        Unit
      }
      8 -> {
        (it as IOException)
        
        // touches InternalUtil so that its static state is initialized
        InternalUtil.BYTES
        
        (captured as FileCache).hasErrors = true
        
        Unit
      }
      7 -> {
        it as MutableMap<Any?, Any?>
        
        captured as PendingData
        
        // putAll overwrites any existing keys with the pending attributes.
        it.putAll(captured.attributes().asMap())
      }
      6 -> {
        it as MutableMap<Any?, Any?>
        
        captured as EventScope
        
        it.putAll(captured.attributes.asMap())
      }
      5 -> {
        it as String
        
        (captured as JsonObject).getAsJsonObject(it).getAsJsonPrimitive("id").getAsString()
      }
      4 -> {
        it as IOException?
        
        captured as FileStore
        
        captured.hasErrors = true
        
        Unit
      }
      3 -> {
        // Listeners are called in list order, each with the same argument and its own state's tag.
        for (state in (captured as EventUploader).entries as ArrayList<ConsentState>) {
          (state.listener as ConsentListener).onEvent(it, state.tag)
        }
        
        Unit
      }
      2 -> {
        it as AnimatedContentTransitionScope<*>
        val spec = captured as FiniteAnimationSpec<Float>
        
        // The same spec drives both fades, so they share timing.
        fadeIn(spec) togetherWith fadeOut(spec)
      }
      1 -> {
        C_2.v(it as String, (captured as Screen).key, false)
      }
      0 -> {
        // A null element fails here through the not-null assertion.
        BackpressureQueue.handleElement(captured as BackpressureQueue, it!!)
      }
      else -> {
        // Any arity not listed above compares the entry's key with the captured string.
        val entry = it as Map.Entry<*, *>
        
        C_2.v(entry.key as String?, captured as String?, false)
      }
    }
  }
}
