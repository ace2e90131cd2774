/*
 * Launches the notification permission request only when notifications are required, the device
 * runs API 33 or above, the permission is not granted and push_asked is unset; otherwise it runs
 * the completion callback directly. The flag is written before launching, so a repeat call will
 * not prompt again. The rationale state records whether a rationale was due at request time, which
 * PermissionResultHandler reads to detect a lasting denial.
 */
package app.transfer4

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit

private suspend fun requestNotificationPermission(
    notificationsRequired: Boolean,
    activity: Activity,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onComplete: State<() -> Unit>,
    rationaleState: MutableState<Boolean>
) {
    if (notificationsRequired
        && Build.VERSION.SDK_INT >= 33
        && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        && !activity.getSharedPreferences("post_onboarding_prompts", 0).getBoolean("push_asked", false)
    ) {
        val prefs = activity.getSharedPreferences("post_onboarding_prompts", 0)
        prefs.edit {
            putBoolean("push_asked", true)
        }
        rationaleState.value = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
        permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
    } else {
        onComplete.value.invoke()
    }
}
