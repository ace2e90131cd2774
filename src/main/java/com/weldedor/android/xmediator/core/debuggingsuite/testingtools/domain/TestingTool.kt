/*
 * Defines the mediation debugging tools that can be opened from the debugging suite. Each tool is
 * tied to an adapter class name and a display string resource. isAvailable checks whether that
 * class can be loaded. open calls a static helper in the adapter by reflection, so a missing
 * adapter, class or method ends in a caught exception that is logged as a warning. Only the Google
 * tool has a second path: if the adapter helper fails, it calls MobileAds.openAdInspector directly
 * and passes a proxy listener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

sealed class TestingTool(val classname: String, val displayNameResource: Int) {
    /**
     * Builds the exception class name and message on one line, followed by one "\tat frame" line
     * per stack element. For example, an IllegalStateException with message "x" and two frames
     * gives three lines. Inside let, this is still the Throwable, and a null message prints as
     * "null".
     */
    internal fun Throwable.getStackTraceString(): String =
        stackTrace.fold(StringBuilder()) { sb: StringBuilder, stackTraceElement: StackTraceElement ->
            sb.append("\tat ").append(stackTraceElement).append("\n")
        }.let { sb: StringBuilder ->
            "${this::class.java.name}: $message\n$sb"
        }

    /**
     * Class.forName also initializes the class it loads, so static initializers of the adapter run
     * here the first time.
     */
    fun isAvailable(): Boolean =
        try {
            Class.forName(classname)
            // The class loaded, so the adapter is present.
            true
        } catch (e: ClassNotFoundException) {
            // A ClassNotFoundException means the adapter is absent. Other loading errors are not
            // caught here.
            false
        }

    abstract fun open(activity: Activity)

    object GoogleTestingTool : TestingTool(
        "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork",
        R.string.com_weldedor_string_button_testing_tools_google,
    ) {
        // invoke with a null receiver means openAdInspector must be static. A failure thrown
        // inside it arrives wrapped in InvocationTargetException, which is also caught and leads
        // to the fallback.
        override fun open(activity: Activity) {
            try {
                Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
                    .getMethod("openAdInspector", Context::class.java, java.lang.Runnable::class.java)
                    .invoke(null, activity, createFallbackRunnable())
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${e.getStackTraceString()}" }
                openAdInspectorFallback(activity)
            }
        }

        // The runnable is called when the inspector closes, and it only logs.
        private fun createFallbackRunnable(): Runnable =
            Runnable {
                logInspectorClosed()
            }

        private fun logInspectorClosed() {
            XMediatorLogger.debug(Category.debuggingSuite) { "Google's AdInspector closed." }
        }

        private fun openAdInspectorFallback(activity: Activity) {
            try {
                XMediatorLogger.debug(Category.debuggingSuite) { "Attempting to open Google's AdInspector using fallback" }
                // The proxy implements OnAdInspectorClosedListener at runtime, and it routes every
                // interface call to handleInspectorCallback.
                val adInspectorCloseListener = Proxy.newProxyInstance(
                    OnAdInspectorClosedListener::class.java.classLoader,
                    arrayOf(OnAdInspectorClosedListener::class.java),
                    InvocationHandler(::handleInspectorCallback),
                )
                // Only the method is looked up by reflection, since MobileAds itself is referenced
                // directly. A failure here is logged and not rethrown.
                MobileAds::class.java.getMethod(
                    "openAdInspector",
                    Context::class.java,
                    OnAdInspectorClosedListener::class.java,
                ).invoke(null, activity, adInspectorCloseListener)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Google's AdInspector using fallback: ${e.message}" }
            }
        }

        // Only onAdInspectorClosed triggers the close log. Any other method called on the proxy
        // does nothing and returns null.
        private fun handleInspectorCallback(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
            if (method.name == "onAdInspectorClosed") {
                createFallbackRunnable().run()
            }
            return null
        }
    }

    object MaxTestingTool : TestingTool(
        "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
        R.string.com_weldedor_string_button_testing_tools_max,
    ) {
        /**
         * Same pattern as the Google tool but with no fallback, so a failure leaves the debugger
         * closed and only logs.
         */
        override fun open(activity: Activity) {
            try {
                Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                    .getMethod("openMediationDebugger", Context::class.java)
                    .invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${e.getStackTraceString()}" }
            }
        }
    }

    object LevelPlayTestingTool : TestingTool(
        "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation",
        R.string.com_weldedor_string_button_testing_tools_levelplay,
    ) {
        override fun open(activity: Activity) {
            try {
                Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                    .getMethod("openIntegrationTestSuite", Context::class.java)
                    .invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${e.getStackTraceString()}" }
            }
        }
    }

    object FairBidTestingTool : TestingTool(
        "com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidPostbidMediationNetwork",
        R.string.com_weldedor_string_button_testing_tools_fairbid,
    ) {
        /**
         * getMethod matches exact parameter types, so the adapter's openTestSuite must declare an
         * Activity parameter, not a Context.
         */
        override fun open(activity: Activity) {
            try {
                Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                    .getMethod("openTestSuite", Activity::class.java)
                    .invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open FairBid Test Suite through adapter: ${e.message}, stacktrace: ${e.getStackTraceString()}" }
            }
        }
    }
}
