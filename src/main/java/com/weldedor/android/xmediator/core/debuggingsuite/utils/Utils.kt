/*
 * These are standalone helpers for the debugging suite's activities. They stop an activity opened
 * before the SDK is initialized, colour the action bar and status bar, share plain text through a
 * chooser, emit periodic ticks, pretty-print objects as JSON and convert dp to pixels. They share
 * no state.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.utils

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.GsonBuilder
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * Logs to Logcat, tagged with the category string, and to XMediatorLogger. It then finishes the
 * activity and returns false, so callers must stop their setup when it returns false.
 */
internal fun Activity.checkSdkInitializedOrFinish(): Boolean {
    if (!XMediatorComponents.isAppKeySet()) {
        Log.e(
            Category.debuggingSuite.toString(),
            "${javaClass.simpleName} opened before SDK initialization. Finishing activity.",
        )
        XMediatorLogger.error(Category.debuggingSuite) {
            "${javaClass.simpleName} opened before SDK initialization. Finishing activity."
        }
        finish()
        return false
    }
    return true
}

internal fun Activity.configureActionBar(
    titleResourceId: Int,
    isLoomit: Boolean = false,
    isLogoEnabled: Boolean = false,
) {
    // Every actionBar call is a safe call, so nothing is styled when the activity has no action
    // bar. isLoomit picks loomit_blue; otherwise x3m_red is used.
    actionBar?.setTitle(titleResourceId)
    actionBar?.setHomeAsUpIndicator(R.drawable.com_weldedor_drawable_baseline_arrow_back)
    actionBar?.setBackgroundDrawable(
        ColorDrawable(
            if (isLoomit) {
                ContextCompat.getColor(this, R.color.com_weldedor_color_loomit_blue)
            } else {
                ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
            },
        ),
    )
    if (isLogoEnabled) {
        actionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setLogo(R.drawable.com_weldedor_drawable_action_bar_logo)
            setDisplayUseLogoEnabled(true)
        }
    }
    // On releases before VANILLA_ICE_CREAM, the status bar also gets the same colour as the action
    // bar.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        if (isLoomit) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_loomit_blue)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
        }
    }
}

internal fun Activity.share(
    title: String,
    content: String,
) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, content)
    intent.type = "text/plain"
    startActivity(Intent.createChooser(intent, title))
}

/**
 * This is a cold flow: it emits once after initialDelay and then after every period, until its
 * collector is cancelled. Emit suspends while the collector runs, so slow collectors stretch the
 * gaps. With period 1s and no initial delay, it ticks at about 0, 1 and 2 seconds.
 */
internal fun tickerFlow(
    period: Duration,
    initialDelay: Duration = Duration.ZERO,
): Flow<Unit> = flow {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}

/**
 * A new pretty-printing Gson instance is built on every call.
 */
internal fun Any.toJsonString(): String = GsonBuilder().setPrettyPrinting().create().toJson(this)

/**
 * The result is truncated toward zero. For example, 10 at density 1.5 gives 15, and 16 at density
 * 2.75 gives 44.
 */
internal fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
