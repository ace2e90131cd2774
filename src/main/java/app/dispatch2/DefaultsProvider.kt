/*
 * Maps an integer kind to a zero-argument supplier, so one class can stand in for many lambdas.
 * Each invoke runs the selected branch again and caches nothing. Kinds 7–17, 22–24 and 28 return
 * Unit, kind 26 always throws, and any kind not listed, including negatives, returns null.
 */
package app.dispatch2

import android.os.Handler
import android.os.Looper
import androidplatform.AndroidPlatform
import appcontext.AppContextProvider
import callables.IndexedCallable
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.w6_2
import com.inmobi.media.xi
import logformat.LogFormatter
import logging.AndroidLogWriter
import logging.LoggerSettings
import mediapicker.MediaPickerDefaults
import org.koin.compose.KoinApplicationKt
import platform.PlatformRegistry
import remotesettings.ConfigComponent
import remotesettings.ConfigSettings
import remotesettings.ConfigSettingsBuilder

/** Supplies the value selected by [kind]. */
class DefaultsProvider(
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> w6_2.e()
        1 -> w6_2.b()
        2 -> w6_2.d()
        3 -> w6_2.f()
        4 -> xi.A()
        5 -> xi.y()
        6 -> xi.f()
        7 -> Unit
        8 -> Unit
        9 -> Unit
        10 -> Unit
        11 -> Unit
        12 -> Unit
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> Unit
        17 -> Unit
        18 -> com.bumptech.glide.d_2.b("io.ktor.client.plugins.SaveBody")
        19 -> KoinApplicationKt.a()
        20 -> KoinApplicationKt.c()
        // The Handler is bound to the main looper, so work posted to it runs on the UI thread
        // whichever thread invoked this. A new Handler is built on every call.
        21 -> Handler(Looper.getMainLooper())
        22 -> Unit
        23 -> Unit
        24 -> Unit
        // also returns the component itself, so the caller gets it right away. The settings update
        // is only scheduled on the component's executor through Tasks.call, and it may not have
        // finished yet.
        25 -> AppContextProvider.instance().get(ConfigComponent::class.java).get("firebase").also { database ->
            val configBuilder = ConfigSettingsBuilder()
            configBuilder.setFetchInterval(3_600L)
            val config = ConfigSettings(configBuilder)
            Tasks.call(
                database.executor,
                IndexedCallable(9, database, config),
            )
        }
        // error throws IllegalStateException, so kind 26 never yields a value and callers must
        // supply their own review manager.
        26 -> error("No InAppReviewManager provided")
        27 -> {
            val uiProvider = LogFormatter(21)
            // The platform writer is used only when android.util.Log exists and the platform is Android.
            try {
                val logClass = Class.forName("android.util.Log")
                if (PlatformRegistry.instance().current() is AndroidPlatform) {
                    LoggerSettings(writer = AndroidLogWriter(logClass, uiProvider))
                } else {
                    LoggerSettings(writer = uiProvider)
                }
            } catch (e: ClassNotFoundException) {
                LoggerSettings(writer = uiProvider)
            }
        }
        28 -> Unit
        else -> {
            // The property is read and its value discarded, and the branch yields null.
            MediaPickerDefaults.compositionLocal
            null
        }
    }
}
