/*
 * Produces a value on demand for a numeric case id. Most cases wrap a permission check in
 * mutableStateOf, so the result can back Compose state seeded with the current grant status. Case
 * 8 returns the preferences DataStore file for "presentation.datastore". Case 10 sends an
 * onboarding-complete tracking event, and any unlisted id opens a feedback email. Both of those
 * return Unit. Nothing is cached, so each invoke repeats the check or side effect.
 */
package app.transfer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.preferencesDataStoreFile
import com.talnevia.billing.LaunchMetrics
import com.talnevia.billing.ServedContent
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

internal class LazyStateProvider(
    private val context: Context,
    private val caseId: Int,
) : () -> Any? {
    override fun invoke(): Any {
        return when (caseId) {
            0 -> mutableStateOf(PermissionChecks.hasWifiPermissionsGroup(context))
            1 -> mutableStateOf(PermissionChecks.hasWifiPermissionsGroup(context))
            2 -> mutableStateOf(PermissionChecks.hasMediaPermissions(context))
            3 -> mutableStateOf(PermissionChecks.hasBluetoothPermissions(context))
            4 -> mutableStateOf(PermissionChecks.hasContactsAndCalendarPermissions(context))
            5 -> mutableStateOf(PermissionChecks.hasWifiPermissions(context))
            6 -> mutableStateOf(PermissionChecks.hasLocationPermissions(context))
            7 -> com.inmobi.media.q.a(context)
            8 -> context.preferencesDataStoreFile("presentation.datastore")
            9 -> com.moloco.sdk.internal.publisher.nativead.parser.c.a(context)
            10 -> {
                // Uses the served-content value and the launch timings from LaunchMetrics; a null
                // reported attempt is passed through as null via the safe call.
                TalneviaEventTracker.trackOnboardingComplete(
                    2,
                    "legacy_video",
                    context,
                    ServedContent.NATIVE.value,
                    LaunchMetrics.reportedOnboardingAttempt?.value,
                    "",
                    LaunchMetrics.timeToNativeOnboardingMs(),
                    LaunchMetrics.timeToFirstScreenMs(),
                )
                // Unit is returned so this branch still yields a value for the `when` expression.
                Unit
            }
            11 -> {
                // Below API 33 (TIRAMISU) notifications need no runtime permission, so the result
                // is true without a check; on 33 and above, POST_NOTIFICATIONS must be granted.
                mutableStateOf(
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || listOf(
                        Manifest.permission.POST_NOTIFICATIONS,
                    ).all {
                        context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
                    },
                )
            }
            else -> {
                // Every caseId not matched above, including negative ones, ends here and opens a
                // mailto link with a prefilled, percent-encoded subject.
                context.openEmail("mailto:support@company.example?subject=%5BCopy%20My%20Data%20Feedback%5D%20-%20Android")
                Unit
            }
        }
    }
}
