package app.ui

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.elbeno.elvizo.appModules
import org.junit.Assert.fail
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A screen of the app hosted as MainActivity hosts it (a Voyager navigator in a MaterialTheme) in
 * a plain activity, with the app's Koin graph; what it shows is read from its Compose semantics.
 */
class UiHost private constructor(val activity: Activity) {
    lateinit var navigator: Navigator

    /** The screen on top of the navigator. */
    val top: Screen get() = navigator.lastItem

    /** Runs the main looper, moving the clock on by [millis] in frame steps. */
    fun idle(millis: Long = 500) {
        var left = millis
        while (left > 0) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            left -= 16
        }
        ShadowLooper.idleMainLooper()
    }

    /** Waits (host time, the clock moving on) until [condition] holds. */
    fun waitUntil(what: String, seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what; the screen shows ${texts()}")
            idle(50)
            Thread.sleep(5)
        }
    }

    private fun root(): SemanticsNode? {
        fun find(view: View): ViewRootForTest? {
            if (view is ViewRootForTest) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode
    }

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
        root()?.let(::walk)
        return all
    }

    private fun label(n: SemanticsNode): String = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")

    private fun labels(n: SemanticsNode): String =
        (listOf(label(n)) + n.children.map(::labels)).filter { it.isNotBlank() }.joinToString(" ")

    /** The texts and image descriptions on the screen. */
    fun texts(): List<String> = nodes().map(::label).filter { it.isNotBlank() }

    fun shows(text: String): Boolean = texts().any { it.contains(text, ignoreCase = true) }

    /** Clicks the first clickable node whose own or inner texts contain [text]. */
    fun click(text: String) {
        val node = nodes().firstOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null && labels(it).contains(text, ignoreCase = true)
        } ?: fail("No button '$text' on the screen; it shows ${texts()}").let { return }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    companion object {
        /** Starts the app's Koin graph on the test application (as ElviZoApp starts it). */
        fun startAppKoin() {
            if (GlobalContext.getOrNull() != null) return
            val app = ApplicationProvider.getApplicationContext<Application>()
            startKoin {
                androidContext(app)
                modules(appModules)
            }
        }

        fun stopAppKoin() = stopKoin()

        /** Shows [screen] in a new activity of [activityClass] under a navigator. */
        fun <A : ComponentActivity> show(screen: Screen, activityClass: Class<A>): UiHost {
            startAppKoin()
            val activity = Robolectric.buildActivity(activityClass).setup().get()
            val host = UiHost(activity)
            activity.setContent {
                MaterialTheme {
                    Navigator(screen) { nav ->
                        host.navigator = nav
                        CurrentScreen()
                    }
                }
            }
            host.idle()
            return host
        }

        fun show(screen: Screen): UiHost = show(screen, ComponentActivity::class.java)
    }
}
