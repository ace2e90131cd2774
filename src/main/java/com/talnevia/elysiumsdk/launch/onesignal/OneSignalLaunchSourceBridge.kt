package com.talnevia.elysiumsdk.launch.onesignal

import pushapi.PushClickEvent
import pushapi.PushClickListener

import pushsdk.PushSdkEntry

import android.util.Log

import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.onesignal.notifications.internal.e
import com.onesignal.notifications.internal.f

import org.json.JSONObject

object OneSignalLaunchSourceBridge {

    private const val PROVIDER = "onesignal"
    private const val TAG = "OneSignalLaunchBridge"

    @Volatile
    private var registered = false

    @JvmStatic
    fun register() {
        // Later calls return here, so the listener is added at most once per process.
        if (registered) return
        registered = true
        PushSdkEntry.getInstance().notifications.addClickListener(ClickListener)
        Log.d(TAG, "Push launch click listener registered")
    }

    object ClickListener : PushClickListener {
        override fun onClick(event: PushClickEvent) {
            // The event must be an f whose notification is an e; any other type throws
            // ClassCastException inside the click callback.
            val notification = (event as f).notification as e
            AppLaunchSourceTracker.markOpenedFromPush(
                provider = PROVIDER,
                notificationId = notification.notificationId,
                payload = notification.additionalData.toStringMap()
            )
            Log.d(TAG, "Notification opened: id=${notification.notificationId}")
        }
    }

}

// Converts every value to its string form; missing values become "".
private fun JSONObject?.toStringMap(): Map<String, String> {
    // A notification without additional data reports an empty payload rather than null.
    if (this == null) return emptyMap()
    return buildMap {
        val iterator = keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            put(key, opt(key)?.toString().orEmpty())
        }
    }
}
