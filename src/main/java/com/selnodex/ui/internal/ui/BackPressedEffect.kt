/*
 * Builds a disposable-effect body that adds an enabled back callback to the dispatcher and removes
 * it on dispose. While the view model is notifying close, back presses pass through to the next
 * handler. Otherwise the highest-order navigator that has an entry is chosen, and its screen's
 * system-back actions, or the navigator's if the screen has none, are dispatched as messages. With
 * no actions, the context-aware listener can let the press pass on by returning false.
 */
package com.selnodex.ui.internal.ui

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.store.Message

@Suppress("FunctionName")
private fun BackPressedEffect(
    backDispatcher: OnBackPressedDispatcher?,
    viewModel: FlowViewModel,
    viewConfig: SelnodexUI.FlowConfiguration,
    navigatorConfigs: Map<String, SelnodexUI.FlowConfiguration.NavigatorConfig>,
    dispatch: (Message) -> Unit,
): DisposableEffectScope.() -> DisposableEffectResult = {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.isNotifyingClose) {
                // Disable this callback so the dispatcher passes the back press on to the next handler
                isEnabled = false
                backDispatcher?.onBackPressed()
                isEnabled = true
            } else {
                // Entries whose navigator has no config are skipped; with configs of order 1 and
                // 3, the order-3 navigator wins.
                val target = viewModel.state?.navigation?.entries?.entries?.mapNotNull { (navId, entry) ->
                    navigatorConfigs[navId]?.let { Triple(navId, it, entry) }
                }?.maxByOrNull { it.second.order }
                val actions = target?.let { (navId, config, entry) ->
                    (viewConfig.screens.screens[entry.screenType]?.onSystemBack ?: config.onSystemBack)
                        ?.let { it to navId }
                }
                // With no actions and a null listener, neither branch runs and the press is
                // consumed.
                if (actions != null) {
                    val (actionList, navId) = actions
                    isEnabled = false
                    actionList.forEach { dispatch(backActionToMessage(it, navId)) }
                    isEnabled = true
                } else if (viewModel.contextAwareListener?.let { it.onBackPressed(it.context) } == false) {
                    isEnabled = false
                    backDispatcher?.onBackPressed()
                    isEnabled = true
                }
            }
        }
    }
    backDispatcher?.addCallback(callback)
    onDispose {
        callback.remove()
    }
}
