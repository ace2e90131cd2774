/*
 * Carries a launch classification plus an optional push provider, notification id and string
 * extras.
 */
package com.talnevia.elysiumsdk.launch

data class AppLaunchSourceResult(
    val source: AppLaunchSource,
    val pushProvider: String? = null,
    val notificationId: String? = null,
    val metadata: Map<String, String> = emptyMap(),
)
