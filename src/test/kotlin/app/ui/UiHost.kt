/*
 * A Robolectric harness that builds an activity, puts a screen under a Voyager Navigator in a
 * MaterialTheme, then reads and taps the composition through its semantics tree. State shared
 * between tests lives in the companion: the list of shown hosts, the global Koin, and Koin's
 * Compose locals. show starts Koin and repoints those locals before composing, and stopAppKoin
 * must run after every test to drain the looper, dispose the screens' models and stop Koin. Time
 * moves only through runMainLooper, which every idle, click and wait goes through.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import cafe.adriel.voyager.core.model.ScreenModelStore
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.elbeno.elvizo.appModules
import org.junit.Assert.fail
import org.koin.android.ext.koin.androidContext
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A screen of the app hosted as MainActivity hosts it (a Voyager navigator in a MaterialTheme) in
 * a plain activity, with the app's Koin graph; what it shows is read from its Compose semantics.
 */
class UiHost(val activity: Activity) {
    /**
     * Set from inside the Navigator's content on each composition, so it can only be read after
     * show's first idle has composed.
     */
    lateinit var navigator: Navigator

    /** The screen on top of the navigator. */
    val top: Screen get() = navigator.lastItem

    /** Runs the main looper, moving the clock on by [millis]. */
    fun idle(millis: Long = 500) = runMainLooper(millis) {
        // The host draws no frames, so the layout a frame would do (pagers, lazy lists) is done here.
        composeRoot()?.measureAndLayoutForTest()
    }

    /** Waits (host time, the clock moving on) until [condition] holds. */
    fun waitUntil(what: String, seconds: Int = 10, condition: () -> Boolean) {
        // The deadline counts seconds times 1000 ms; e.g. the default 10 allows 10 000 ms before
        // the failure lists what the screen shows.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what; the screen shows ${texts()}")
            // Each round moves the looper clock 50 ms, then sleeps 5 ms so work on other threads
            // can post its results.
            idle(50)
            Thread.sleep(5)
        }
    }

    /**
     * Depth-first search of the decor view for the first ViewRootForTest, the Compose root;
     * returns null before any content is set.
     */
    private fun composeRoot(): ViewRootForTest? {
        fun find(view: View): ViewRootForTest? {
            if (view is ViewRootForTest) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)
    }

    /**
     * Reads the unmerged tree, so the texts inside a button are separate nodes that labels and
     * nodes can reach.
     */
    private fun root(): SemanticsNode? = composeRoot()?.semanticsOwner?.unmergedRootSemanticsNode

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        // Pre-order walk: each node is listed before its children.
        fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
        root()?.let(::walk)
        return all
    }

    /**
     * Text and content description joined with spaces; empty when the node has neither.
     */
    private fun label(n: SemanticsNode): String = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")

    /**
     * A node's label and all its descendants' labels, with blanks dropped; click compares the
     * lengths of these.
     */
    private fun labels(n: SemanticsNode): String =
        (listOf(label(n)) + n.children.map(::labels)).filter { it.isNotBlank() }.joinToString(" ")

    /** Whether [n] is not beside the window (a pager's other pages lie beside it; a long list runs below it). */
    private fun onScreen(n: SemanticsNode): Boolean {
        // With no Compose root, every node counts as on screen.
        val size = root()?.size ?: return true
        val b = n.boundsInRoot
        // Only horizontal bounds are tested, so rows below the window still count. E.g. with a
        // width of 1080, a pager page spanning 1080 to 2160 is off screen, because its left edge
        // is not below 1080; a zero-width node counts even at x 0.
        return b.left < size.width && (b.right > 0 || b.width == 0f)
    }

    /** The texts and image descriptions on the screen. */
    fun texts(): List<String> = nodes().filter(::onScreen).map(::label).filter { it.isNotBlank() }

    /**
     * Case-insensitive substring: "start" matches "Start transfer".
     */
    fun shows(text: String): Boolean = texts().any { it.contains(text, ignoreCase = true) }

    /** Clicks the clickable node, not beside the window, whose own or inner texts contain [text] and the fewest others. */
    fun click(text: String) {
        // The innermost match: a clickable page or card around the button also holds its text.
        val node = nodes().filter {
            // Candidates are nodes with an OnClick action, on screen, whose subtree text holds the
            // wanted text.
            it.config.getOrNull(SemanticsActions.OnClick) != null && onScreen(it) && labels(it).contains(text, ignoreCase = true)
        }.minByOrNull { labels(it).length } ?: fail("No button '$text' on the screen; it shows ${texts()}").let { return }
        // Invokes the OnClick action directly, with no touch event, then idles so the result is
        // composed.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    companion object {
        /** Starts the app's Koin graph on the test application (as ElviZoApp starts it). */
        fun startAppKoin() {
            // Returns if a Koin already runs, so a test may start it early and load extra modules
            // before show.
            if (GlobalContext.getOrNull() != null) return
            val app = ApplicationProvider.getApplicationContext<Application>()
            // ElviZoApp hands WorkManager its configuration; a plain test application has a test one.
            if (app !is Configuration.Provider) WorkManagerTestInitHelper.initializeTestWorkManager(app)
            startKoin {
                androidContext(app)
                modules(appModules)
            }
        }

        /**
         * Runs the main looper's tasks due within [millis] from now, the clock following them, and
         * [eachFrame] every 16 ms of it. Robolectric draws a frame as soon as one is asked for, moving
         * the clock on, and a screen's endless animation asks for one after each frame: so the looper is
         * never run until it is empty, and no more than a bounded number of tasks are run.
         */
        private fun runMainLooper(millis: Long, eachFrame: () -> Unit) {
            // The clock is SystemClock's uptime, which Robolectric moves only as tasks run or as
            // it is set below.
            val looper = shadowOf(Looper.getMainLooper())
            val end = SystemClock.uptimeMillis() + millis
            var frameAt = 0L
            // Capped at 20 000 tasks, so endless frame requests cannot keep the loop going
            // forever.
            for (task in 0 until 20_000) {
                val next = looper.nextScheduledTaskTime.toMillis()
                // Stops once the clock reaches end, or once the looper is idle with nothing
                // scheduled (time 0) or nothing due before end.
                if (SystemClock.uptimeMillis() >= end || looper.isIdle && (next == 0L || next > end)) break
                looper.runOneTask()
                // eachFrame runs at the first task, then whenever 16 ms have passed since the last
                // call; e.g. tasks at 0, 10 and 20 ms give frames at 0 and 20.
                if (SystemClock.uptimeMillis() >= frameAt) {
                    eachFrame()
                    frameAt = SystemClock.uptimeMillis() + 16
                }
            }
            // If the tasks ran out early, the clock is set to end, so the caller's full duration
            // always passes.
            if (SystemClock.uptimeMillis() < end) SystemClock.setCurrentTimeMillis(end)
            // A final frame, so layout reflects the last task run.
            eachFrame()
        }

        /**
         * Every host shown since the last stopAppKoin: show blanks their content, and stopAppKoin
         * disposes their screens' models.
         */
        private val shown = mutableListOf<UiHost>()

        /** Ends the screens' work and models (Voyager keeps them by screen key for the process) and stops Koin. */
        fun stopAppKoin() {
            // Work the screens started on the main thread (prefetches, timeouts) ends before the next test.
            runMainLooper(10_000) {}
            // runCatching covers a host whose lateinit navigator was never set; each remaining
            // screen's models are disposed, so a screen with the same key in a later test gets new
            // ones.
            shown.forEach { host -> runCatching { host.navigator.items }.getOrNull()?.forEach(ScreenModelStore::onDispose) }
            shown.clear()
            // Stopped last, after the screens' work and models that may still use Koin.
            stopKoin()
        }

        /**
         * Koin's Compose locals keep, for the process, the first Koin they read; each test starts its
         * own, so their defaults are pointed at the running one, read anew each time (a later start's
         * own activity, such as MainActivity's, then reads its Koin too).
         */
        @OptIn(KoinInternalApi::class)
        fun pointKoinLocalsAtRunningKoin() {
            fun point(local: CompositionLocal<*>, read: () -> Any) {
                // Reflection reads the private defaultValueHolder of the CompositionLocal.
                val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder")
                    .apply { isAccessible = true }.get(local)
                // A Lazy that claims to be initialized but reads anew on every access, so it never
                // holds on to a stopped Koin.
                val current = object : Lazy<Any> { override val value get() = read(); override fun isInitialized() = true }
                // Replaces the holder's lazily computed default by writing its current$delegate
                // field.
                holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }.set(holder, current)
            }
            point(LocalKoinApplication) { GlobalContext.get() }
            point(LocalKoinScope) { GlobalContext.get().scopeRegistry.rootScope }
        }

        /** Shows [screen] in a new activity of [activityClass] under a navigator. */
        fun <A : ComponentActivity> show(screen: Screen, activityClass: Class<A>): UiHost {
            // Koin must run before the locals point at it, and both must happen before setContent
            // composes.
            startAppKoin()
            pointKoinLocalsAtRunningKoin()
            // The activity's start runs the main looper until it is empty (which an endless animation never
            // lets be): so the screens shown before are given up, and this one is set once the activity is shown.
            shown.forEach { it.activity.findViewById<ViewGroup>(android.R.id.content).removeAllViews() }
            // Only create runs here, so the content MainActivity sets can be removed before the
            // activity starts.
            val controller = Robolectric.buildActivity(activityClass).create()
            val activity = controller.get()
            val host = UiHost(activity)
            shown += host
            // An activity that sets content of its own (MainActivity's splash) gives it up before it is shown.
            activity.findViewById<ViewGroup>(android.R.id.content).removeAllViews()
            // The rest of the lifecycle up to a visible window, which gives composeRoot a decor
            // view to search.
            controller.start().postCreate(null).resume().visible()
            activity.setContent {
                MaterialTheme {
                    Navigator(screen) { nav ->
                        host.navigator = nav
                        CurrentScreen()
                    }
                }
            }
            // The first idle composes the screen, which sets navigator before the host is
            // returned.
            host.idle()
            return host
        }

        /**
         * A plain ComponentActivity, so no content or behaviour of the app's own activities takes
         * part.
         */
        fun show(screen: Screen): UiHost = show(screen, ComponentActivity::class.java)
    }
}
