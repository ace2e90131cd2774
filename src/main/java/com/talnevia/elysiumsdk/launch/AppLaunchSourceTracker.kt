/*
 * Classifies how the app was opened, giving a recently recorded push open priority over clues in
 * the launch intent. markOpenedFromPush stores a timestamped pending record and notifies
 * pushOpenListener at once. resolve later consumes that record, so the mark must happen before
 * resolve for it to count. Without a fresh record, resolve checks the intent for push extras, then
 * for a VIEW deeplink, then for a launcher start, and falls back to UNKNOWN. The pending record
 * and the listener are volatile fields that different threads may read and write.
 */
package com.talnevia.elysiumsdk.launch

import android.content.Intent

object AppLaunchSourceTracker {
    /**
     * This is 30 seconds, so a push marked 31 s before resolve is discarded and the intent decides
     * the source instead.
     */
    private const val PUSH_PENDING_TTL_MS = 30_000L

    @Volatile
    private var pendingPushOpen: PendingPushOpen? = null

    @Volatile
    var pushOpenListener: ((AppLaunchSourceResult) -> Unit)? = null

    data class PendingPushOpen(
        val provider: String,
        val notificationId: String?,
        val metadata: Map<String, String>,
        val recordedAtMs: Long,
    )

    // Takes the recorded push open once; it is dropped if older than the TTL.
    private fun consumePendingPush(): PendingPushOpen? {
        val pending = pendingPushOpen ?: return null
        /**
         * The record is cleared before the age check, so even a stale record is used up and cannot
         * affect a later resolve.
         */
        pendingPushOpen = null
        return if (System.currentTimeMillis() - pending.recordedAtMs <= PUSH_PENDING_TTL_MS) pending else null
    }

    // Recognises push-opened launches from the intent extras: OneSignal ("onesignalData" or any
    // key containing "onesignal"), FCM ("google."/"gcm." keys) or a generic "androidNotificationId".
    private fun detectPushFromIntent(intent: Intent?): AppLaunchSourceResult? {
        val extras = intent?.extras ?: return null
        val keys = extras.keySet()
        if (keys.isEmpty()) return null
        // The OneSignal checks come first, so an intent carrying both OneSignal and FCM keys
        // reports "onesignal".
        val providerHint: String = when {
            keys.contains(IntentExtraKeys.ONESIGNAL_DATA) -> "onesignal"
            keys.any { it.contains("onesignal", ignoreCase = true) } -> "onesignal"
            keys.contains(IntentExtraKeys.FCM_MESSAGE_ID) ||
                keys.contains(IntentExtraKeys.GCM_NOTIFICATION_BODY) -> "fcm"
            keys.any { it.startsWith("google.") || it.startsWith("gcm.") } -> "fcm"
            keys.contains(IntentExtraKeys.ANDROID_NOTIFICATION_ID) -> "push"
            else -> return null
        }
        // Prefers the OneSignal "i" id; if that is absent or unparseable, it falls back to the FCM
        // message id, and otherwise the id is null.
        val notificationId = extras.getString(IntentExtraKeys.ONESIGNAL_DATA)
            ?.let { extractOneSignalNotificationId(it) }
            ?: extras.getString(IntentExtraKeys.FCM_MESSAGE_ID)
        // Every other extra is converted to a string, and null or empty values are dropped, so
        // metadata may end up empty.
        val metadata = keys.filterNot { it == IntentExtraKeys.ONESIGNAL_DATA }
            .associateWith { extras.get(it)?.toString().orEmpty() }
            .filterValues { it.isNotEmpty() }
        return AppLaunchSourceResult(
            source = AppLaunchSource.PUSH,
            pushProvider = providerHint,
            notificationId = notificationId,
            metadata = metadata,
        )
    }

    object IntentExtraKeys {
        const val ONESIGNAL_DATA = "onesignalData"
        const val FCM_MESSAGE_ID = "google.message_id"
        const val GCM_NOTIFICATION_BODY = "gcm.notification.body"
        const val ANDROID_NOTIFICATION_ID = "androidNotificationId"
    }

    // "onesignalData" holds a JSON string; the notification id ("i") is read by plain substring search.
    private fun extractOneSignalNotificationId(onesignalData: String): String? {
        val idKey = "\"i\":\""
        val start = onesignalData.indexOf(idKey)
        if (start < 0) return null
        val valueStart = start + idKey.length
        val valueEnd = onesignalData.indexOf('"', valueStart)
        // An empty value such as "i":"" makes valueEnd equal valueStart, so the function returns
        // null. For {"i":"abc"}, the key is found at index 1, valueStart is 6 and valueEnd is 9,
        // which yields "abc".
        if (valueEnd <= valueStart) return null
        return onesignalData.substring(valueStart, valueEnd)
    }

    private fun isDeeplinkIntent(intent: Intent?): Boolean {
        val uri = intent
            ?.takeIf { it.action == Intent.ACTION_VIEW }
            ?.data
            ?: return false
        // Only ACTION_VIEW with a non-blank data URI counts as a deeplink.
        return uri.toString().isNotBlank()
    }

    /**
     * A null intent counts as organic, as does a MAIN intent in the LAUNCHER category.
     */
    private fun isOrganicIntent(intent: Intent?): Boolean =
        intent == null ||
            (
                intent.action == Intent.ACTION_MAIN &&
                    intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true
                )

    @JvmStatic
    internal fun markOpenedFromPush(
        provider: String,
        notificationId: String? = null,
        metadata: Map<String, String> = emptyMap(),
    ) {
        val result = AppLaunchSourceResult(
            source = AppLaunchSource.PUSH,
            pushProvider = provider,
            notificationId = notificationId,
            metadata = metadata,
        )
        // Overwrites any earlier pending open, so resolve only ever sees the latest push.
        pendingPushOpen = PendingPushOpen(provider, notificationId, metadata, System.currentTimeMillis())
        pushOpenListener?.invoke(result)
    }

    @JvmStatic
    fun resolve(launchIntent: Intent?): AppLaunchSourceResult {
        // The checks run in priority order. A VIEW intent that carries FCM extras still resolves
        // to PUSH, because push detection runs before the deeplink test.
        consumePendingPush()?.let { pending ->
            return AppLaunchSourceResult(
                source = AppLaunchSource.PUSH,
                pushProvider = pending.provider,
                notificationId = pending.notificationId,
                metadata = pending.metadata,
            )
        }
        detectPushFromIntent(launchIntent)?.let { return it }
        if (isDeeplinkIntent(launchIntent)) return AppLaunchSourceResult(AppLaunchSource.DEEPLINK)
        if (isOrganicIntent(launchIntent)) return AppLaunchSourceResult(AppLaunchSource.ORGANIC)
        return AppLaunchSourceResult(AppLaunchSource.UNKNOWN)
    }
}
