package com.weldedor.android.xmediator.core.internal

/**
 * Holds listeners for pairs of state and action and runs the ones that match when notified.
 */
internal class ActionDispatcher<Action>(
    state: ActionChain<Action>,
    private val isRepeatable: Boolean
) {
    private val listeners = mutableSetOf<(ActionChain<Action>, Action?) -> Unit>()
    private var state: ActionChain<Action> = state

    /**
     * Registers [listener] to run when [state] and [action] are notified together.
     */
    fun register(state: ActionChain<Action>, action: Action?, listener: () -> Unit) {
        // Each registration wraps the listener in a new lambda, so registering the same pair twice
        // runs the listener twice.
        listeners.add { currentState, currentAction ->
            if (state == currentState && action == currentAction) {
                listener()
            }
        }
    }

    /**
     * Passes [state] and [action] to every registered listener.
     */
    fun notifyListeners(state: ActionChain<Action>, action: Action?) {
        // Every wrapper is called on each notification and filters for its own pair.
        listeners.forEach { it(state, action) }
    }

    /**
     * A state of the dispatcher.
     */
    interface ActionChain<Action> {
        /**
         * Returns the state reached by [next], or null when this state does not handle it.
         */
        fun then(next: Action): ActionChain<Action>? = null
    }
}
