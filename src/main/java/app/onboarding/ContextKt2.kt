/*
 * Walks the chain of context wrappers to reach the hosting ComponentActivity, or returns null when
 * there is none.
 */
package app.onboarding

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
