/*
 * One wait on the consent prompt: its activity held weakly, its onDone callback, whether it is
 * resolved, and its pending timeout task.
 */
package ads

import android.app.Activity
import java.lang.ref.WeakReference

class ConsentPromptRequest(
    activity: Activity,
    val onDone: () -> Unit
) {
    val activityRef: WeakReference<Activity> = WeakReference(activity)
    var resolved: Boolean = false
    var timeoutTask: TimeoutRunnable? = null
}
