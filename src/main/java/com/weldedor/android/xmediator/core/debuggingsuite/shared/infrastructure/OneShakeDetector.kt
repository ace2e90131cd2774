/*
 * Watches the accelerometer for a back-and-forth shake and then shows a floating launch button on
 * the most recently tracked activity. A lifecycle callback registered at construction points the
 * weak activity reference at each resumed activity, and start() seeds that reference and registers
 * the sensor listener. Each sensor event is reduced to a magnitude and an x sign, compared with
 * the last strong reading, then possibly stored. The repository scope picks which button layout
 * and suite activity are used.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.app.Activity
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.GestureDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.FloatingButton
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.sqrt

@Suppress("MagicNumber")
internal class OneShakeDetector(
    private val application: Application,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
) : GestureDetector {

    /**
     * Held weakly so a finished activity can be collected; once the reference is cleared, onShake
     * does nothing.
     */
    private var activityReference: WeakReference<Activity> = WeakReference(null)

    /**
     * Each resume replaces the reference, so the button goes to the last resumed activity even if
     * start() received another one.
     */
    init {
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    activityReference = WeakReference(activity)
                }

                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            },
        )
    }

    /**
     * The XMediatorComponents repository is initialised and marked opened before any button is
     * shown, while the scope check uses the repository passed to the constructor.
     */
    private fun onShake() {
        XMediatorLogger.debug(Category.debuggingSuite) { "Gesture detected, attempting to show button..." }

        activityReference.get()?.let { activity ->
            XMediatorComponents.debuggingSuiteRepository.let {
                it.init()
                it.setDebuggingSuiteOpened()
            }

            if (debuggingSuiteRepository.isLoomitScope()) {
                showLoomitLaunchButton(activity)
            } else {
                showLaunchButton(activity)
            }
        }
    }

    /**
     * The shake state lives in locals captured by this listener, so each start() call registers a
     * listener with its own separate state.
     */
    override fun start(activityWeakReference: WeakReference<Activity>) {
        XMediatorLogger.info(Category.debuggingSuite) { "Gesture detection initialized" }
        activityReference = activityWeakReference

        val sensorManager: SensorManager =
            application.getSystemService(android.content.Context.SENSOR_SERVICE) as SensorManager

        val acceleration = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Starts at standard gravity, which is below the 30 threshold, so the first strong reading
        // is only recorded and never counts as a shake.
        var lastX = SensorManager.GRAVITY_EARTH
        var signX = 0
        sensorManager.registerListener(
            object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    event?.values?.let {

                        // Yields +1 or -1; when x is exactly zero, 0/0 is NaN and toInt() gives 0.
                        val currentSignX = (it[0] / abs(it[0])).toInt()
                        val currentAcceleration = calculateAcceleration(it[0], it[1], it[2])

                        // Checked before the update, so the current reading is compared with the
                        // previous strong one. Example: x=30, y=10, z=0 gives sqrt(1000)≈31.6 with
                        // sign +1 and is stored; a later x=-30, y=10, z=0 also gives 31.6 but with
                        // sign -1, so onShake runs.
                        if (isShaking(currentAcceleration, lastX, currentSignX, signX)) {
                            onShake()
                        }

                        // Weaker readings leave the state untouched, so two strong readings
                        // separated by weak ones still pair up.
                        if (currentAcceleration > 30f) {
                            signX = currentSignX
                            lastX = currentAcceleration
                        }
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    // no-op
                }
            },
            acceleration,
            SensorManager.SENSOR_DELAY_NORMAL,
        )
    }

    /**
     * The magnitude includes gravity, so a device at rest reads about 9.8.
     */
    private fun calculateAcceleration(x: Float, y: Float, z: Float): Float =
        sqrt(
            x * x + y * y + z * z,
        )

    // A shake is two strong accelerations in a row with the x direction flipped
    private fun isShaking(currentAcceleration: Float, lastAcceleration: Float, currentSignX: Int, lastSignX: Int): Boolean =
        currentAcceleration > 30f && lastAcceleration > 30f && currentSignX != lastSignX

    private fun showLaunchButton(activity: Activity) {
        FloatingButton().showIn(activity, R.layout.com_weldedor_layout_button_debugger_x3m_launch) {
            launchDebuggingSuite(this)
        }
    }

    private fun showLoomitLaunchButton(activity: Activity) {
        FloatingButton().showIn(
            activity,
            R.layout.com_weldedor_layout_button_debugger_loomit_launch,
        ) {
            launchLoomitDebuggingSuite(this)
        }
    }

    private companion object {
        fun launchDebuggingSuite(oneShakeDetector: OneShakeDetector) {
            DebuggingSuiteActivity.launch(oneShakeDetector.application)
        }

        private fun launchLoomitDebuggingSuite(oneShakeDetector: OneShakeDetector) {
            LoomitDebuggingSuiteActivity.launch(oneShakeDetector.application)
        }
    }
}
