package com.selnodex.ui.internal.script

import com.selnodex.ui.internal.utils.log
import com.selnodex.utils.SelnodexLogLevel

/** Runs when the JS sandbox dies: notifies the listener and sets the bridge functions up again. */
internal fun recoverSandboxBridge(machine: JSStateMachine): suspend () -> Unit = {
    log(SelnodexLogLevel.WARN) { "UI v4.1.1: Sandbox died \u2014 re-setting up bridge functions" }
    machine.onEngineStateLost?.invoke()
    machine.setupBridgeFunctions()
}
