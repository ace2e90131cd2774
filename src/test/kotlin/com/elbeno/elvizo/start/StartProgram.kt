/*
 * Boots the app under Robolectric the way the launcher would, by resolving the manifest's launch
 * intent to its activity class. The activity is created first, so a pre-draw listener can be
 * attached before anything draws. That listener keeps the first frame whose Screen has items, and
 * the lifecycle is then driven to visible. Afterwards the main looper and the real clock both
 * advance for about six seconds, the current Screen is printed, and the decor view is drawn into a
 * bitmap saved as a PNG.
 */
package com.elbeno.elvizo.start

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Starts the program as Android starts it, with Robolectric as the host: the application named in
 * the manifest is created and started (robolectric.properties of this package), then the
 * manifest's launcher activity; prints what its screen shows and saves a picture of it as
 * target/start-screen.png. Run it with the command in README.md.
 */
// Real drawing (Robolectric's native graphics) on a phone-sized screen.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("Application: ${app.javaClass.name}")
        // The !! fails the run when the package has no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // Only create() here: the listener has to be registered before start/resume/visible
        // trigger the first draw.
        val controller = Robolectric.buildActivity(activityClass, launch).create()
        val activity = controller.get()
        println("Launcher: ${activityClass.name}")
        // The first frame drawn is what the user sees first.
        var first: Screen? = null
        // Runs before every draw. takeIf turns an item-less screen into null, so blank frames are
        // skipped until one shows something. Returning true lets the draw go ahead.
        activity.window.decorView.viewTreeObserver.addOnPreDrawListener {
            if (first == null) first = Screen.of(activity).takeIf { it.items.isNotEmpty() }
            true
        }
        // visible() attaches the decor view to the window, which is what makes layout and the
        // first draw happen.
        controller.start().postCreate(null).resume().visible()
        // Prints "null" when no drawn frame had any Compose items.
        println("First frame:\n$first")
        // The host's clock and the real one run on: the splash ends its bounded wait (timed on the real
        // clock, since Compose effects delay there) and routes on.
        repeat(60) {
            // 60 rounds of 100 ms of looper time plus a 100 ms real sleep give 6 s on each clock,
            // matching the "after 6 s" label.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        val screen = Screen.of(activity)
        println("Screen after 6 s:\n$screen")
        val view = activity.window.decorView
        // Sized to the laid-out decor view, which takes its size from the w360dp-h800dp
        // qualifiers.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        File("target/start-screen.png").also { file ->
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality value of 100 is ignored.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.let { println("Saved ${it.absolutePath}") }
    }
}
