package com.drabenex.xmediator.core.api

/**
 * Acción de la máquina de estados del banner.
 *
 * Delega a [Banner.notifyLoadErrorAlreadyUsed].
 */
private fun Banner.notifyLoadErrorAlreadyUsedAction() {
    // Wrapper so the state machine can reference an action with this name.
    notifyLoadErrorAlreadyUsed()
}
