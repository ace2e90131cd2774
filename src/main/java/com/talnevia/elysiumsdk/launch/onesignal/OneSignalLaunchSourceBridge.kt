/*
 * Reports app opens that come from tapping a OneSignal notification to AppLaunchSourceTracker.
 * register() attaches one click listener. Each click passes the notification id and its additional
 * data, flattened to a string map, under a fixed provider label.
 */
package com.talnevia.elysiumsdk.launch.onesignal

import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener

import android.util.Log

import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker

import org.json.JSONObject

object OneSignalLaunchSourceBridge {

    private const val PROVIDER = "onesignal"
    private const val TAG = "OneSignalLaunchBridge"

    @Volatile
    private var registered = false

    @JvmStatic
    fun register() {
        // Once the flag is set, later calls return here, so calls made one after another add the
        // listener only once.
        if (registered) return
        registered = true
        OneSignal.Notifications.addClickListener(ClickListener)
        Log.d(TAG, "Push launch click listener registered")
    }

    object ClickListener : INotificationClickListener {
        override fun onClick(event: INotificationClickEvent) {
            val notification = event.notification
            // The metadata is converted at click time, and a notification without additional data
            // sends an empty map.
            AppLaunchSourceTracker.markOpenedFromPush(
                provider = PROVIDER,
                notificationId = notification.notificationId,
                metadata = notification.additionalData.toStringMap()
            )
            Log.d(TAG, "Notification opened: id=${notification.notificationId}")
        }
    }

}

// Converts every value to its string form; missing values become "".
private fun JSONObject?.toStringMap(): Map<String, String> {
    // A null payload gives an empty map instead of failing.
    if (this == null) return emptyMap()
    return buildMap {
        val iterator = keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            put(key, opt(key)?.toString().orEmpty())
        }
    }
}
