/*
 * Coordinates an ad sequence with a blocking background activity through shared companion state.
 * resetState clears both flags and creates a fresh sequenceSignal before each launch. On first
 * creation, onPostCreate completes that signal, which releases awaitActivityFinished. It then
 * waits for readyFlow, which signalReady sets. After that it finishes the activity on the main
 * thread and sets finishedFlow, which releases awaitReady.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.weldedor.android.xmediator.core.internal.LogHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Black, click-absorbing activity that stays open until the ad sequence finishes and then finishes itself.
 */
internal class IAFBackgroundActivity : ComponentActivity() {

    /**
     * Collector started in onPostCreate and cancelled in onDestroy, so a destroyed instance stops
     * waiting on readyFlow.
     */
    private var collectJob: Job? = null

    internal companion object {
        // Completed once the activity is created for the first time.
        var sequenceSignal: CompletableDeferred<Unit>? = null

        // Set when the ad sequence finishes; the running activity then finishes itself.
        val readyFlow = MutableStateFlow(false)

        // Set once the activity has been finished.
        val finishedFlow = MutableStateFlow(false)

        /**
         * Suspends until finishedFlow becomes true, which happens only after finish has been
         * called; returns at once if it is already true, since first checks the current value.
         */
        suspend fun awaitReady() {
            LogHelper.logDebug("IAFBackgroundActivity") { "#awaitReady()" }
            finishedFlow.first { it }
        }

        fun signalReady() {
            LogHelper.logDebug("IAFBackgroundActivity") { "#onSequenceFinished()" }
            readyFlow.value = true
        }

        /**
         * Must run before each launch: a leftover true in readyFlow would make the new activity
         * finish as soon as it starts collecting, and a leftover true in finishedFlow would
         * release awaitReady at once.
         */
        fun resetState() {
            LogHelper.logDebug("IAFBackgroundActivity") { "#prepareForLaunch()" }
            readyFlow.value = false
            finishedFlow.value = false
            sequenceSignal = CompletableDeferred()
        }

        /**
         * Returns once onPostCreate completes sequenceSignal; if resetState was never called the
         * field is null and this returns without suspending.
         */
        suspend fun awaitActivityFinished() {
            LogHelper.logDebug("IAFBackgroundActivity") { "#awaitActivityFinished()" }
            sequenceSignal?.await()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogHelper.logInfo("IAFBackgroundActivity") { "onCreate" }

        onBackPressedDispatcher.addCallback(BackPressHandler())
        setContentView(
            FrameLayout(this).apply {
                setBackgroundColor(android.graphics.Color.BLACK)
                // Clickable and focusable so touches land on this view and go to the logging-only
                // listener instead of anything behind it.
                isClickable = true
                isFocusable = true
                setOnClickListener { onBackgroundClick(it) }
            }
        )
    }

    override fun onDestroy() {
        collectJob?.cancel()
        collectJob = null
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so the signal is completed only
        // on the first creation.
        if (savedInstanceState == null) {
            LogHelper.logInfo("IAFBackgroundActivity") { "first time created, signal ready" }
            sequenceSignal?.complete(Unit)
        }
        // The job runs in its own scope rather than a lifecycle scope, so onDestroy must cancel
        // it; a recreated activity starts a new collector.
        collectJob = CoroutineScope(Dispatchers.Default).launch {
            LogHelper.logDebug("IAFBackgroundActivity") { "#onPostCreate() collectJob started" }
            readyFlow.first { it }
            LogHelper.logInfo("IAFBackgroundActivity") { "received sequence finished, finishing activity..." }
            // finish must run on the main thread; finishedFlow is set afterwards, so awaitReady
            // resumes only once finish has been requested.
            withContext(Dispatchers.Main) {
                finish()
                finishedFlow.value = true
            }
        }
    }

    // Back presses are only logged, so the activity cannot be dismissed by the user.
    private class BackPressHandler : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            LogHelper.logWarning("IAFBackgroundActivity") { "#onBackPressed()" }
        }
    }

    private fun onBackgroundClick(view: View) {
        LogHelper.logWarning("IAFBackgroundActivity") { "#onClick()" }
    }
}
